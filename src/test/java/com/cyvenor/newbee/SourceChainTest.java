package com.cyvenor.newbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.cyvenor.newbee.db.NewBeeDatabase;
import com.cyvenor.newbee.db.tb.PlayHistory;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.NBGetSourceEntity;
import com.cyvenor.newbee.repo.feed.NBFeedRepo;
import com.cyvenor.newbee.repo.feed.video.NBVideoSourceTaskManager;
import com.cyvenor.newbee.repo.source_chain.Response;
import com.cyvenor.newbee.repo.source_chain.SourceCacheInterceptor;
import com.cyvenor.newbee.ui.VodVideoSourcePool;
import com.cyvenor.newbee.vm.NBStateData;
import com.cyvenor.newbee.vm.NBVodPlayerVM;
import com.cyvenor.noah.BackendTest;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.function.Predicate;

/**
 * A video's play source resolved through the source chain and the VOD source pool, from
 * the prefetch cache, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
// The cache item reads System.currentTimeMillis(); instrumented, it reads the host's clock.
@Config(instrumentedPackages = "com.cyvenor.newbee.model.video.NBVideoSourceCacheItem")
public class SourceChainTest extends BackendTest {

    @Test
    public void aPrefetchedSourceIsServedFromTheCacheWithItsIntro() throws Exception {
        // The feed prefetches its cards' sources; episode 1 of a1002 has a 1 s intro.
        new NBFeedRepo().submitBackgroundVideoSourceTask(Collections.singletonList("v100201"));
        NBVodPlayerVM vm = new NBVodPlayerVM();
        vm.getSource(album("v100201"), 7L, 0, false);
        Response card = await(vm.getResponseLiveData(), r -> true);
        assertTrue(card.isSuccess());
        assertTrue(card.getPlayCacheItem().getM3u8Content().contains("/media/v100201/3.mp4"));
        assertEquals(1000, card.getPosition());
        assertEquals("320", card.getVideoInfo().getVideoHeight());

        // The VOD player's source of the same video, and of its album resumed from history.
        vm.sendFetchVideoSourceRequest(8L, null, "v100201", 3);
        VodVideoSourcePool.Source vod = await(vm.mSourceLiveData, s -> s.seqId == 8L);
        assertEquals(card.getPlayCacheItem().getM3u8Content(), ((VodVideoSourcePool.FastSource) vod).sourceContent);
        assertEquals(1, vod.headerPoint.getPointStart());
        PlayHistory history = new PlayHistory();
        history.setAlbumId("a1002");
        history.setVideoId("v100201");
        history.setPosition(5000);
        NewBeeDatabase.getDatabase().playHistoryDao().insert(history);
        vm.sendFetchVideoSourceRequest(9L, "a1002", "v100202", 3);
        VodVideoSourcePool.Source resumed = await(vm.mSourceLiveData, s -> s.seqId == 9L);
        assertEquals(5000, ((VodVideoSourcePool.HistoryFastSource) resumed).position);
        assertEquals("v100201", resumed.vid);
        assertTrue(resumed.hasHeaderPoint());
        assertEquals(1, fetches("v100201"));
    }

    @Test
    public void aSourceWithoutDispatchInfoStillGivesItsInlinePlaylist() {
        NBGetSourceEntity entity = new Gson().fromJson("{\"videoSources\":[{\"fileSourceType\":2,"
                + "\"m3u8\":\"#EXTM3U\",\"seekSourceType\":1}]}", NBGetSourceEntity.class);
        assertEquals("#EXTM3U", new SourceCacheInterceptor().getNbVideoSourceCacheItem("d1", 3, entity)
                .getPlayCacheItem().getM3u8Content());
        assertEquals("#EXTM3U", new NBVideoSourceTaskManager.VideoSourceCallable("d1", 3)
                .getNbVideoSourceCacheItem(entity).getPlayCacheItem().getM3u8Content());
    }

    /** A feed card of the video, as the feed list gives it (definition 3). */
    private static AlbumBean album(String vid) {
        return new Gson().fromJson("{\"video\":{\"vid\":\"" + vid + "\",\"definition\":3}}", AlbumBean.class);
    }

    /** How often the stand-in was asked for the video's source. */
    private static long fetches(String vid) {
        return sBackend.requests().stream()
                .filter(r -> r.contains("/v8/video/getSource") && r.contains("videoId=" + vid)).count();
    }

    /** The first successful reply that matches, as the app's observers see it. */
    private static <T> T await(LiveData<NBStateData<T>> data, Predicate<T> match) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            NBStateData<T> state = data.getValue();
            if (state != null && state.getStatus() == NBStateData.DataStatus.SUCCESS && match.test(state.getData())) {
                return state.getData();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no reply");
    }
}
