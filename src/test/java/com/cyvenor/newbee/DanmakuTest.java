package com.cyvenor.newbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.cyvenor.newbee.danmu.NBDanmuHelper;
import com.cyvenor.newbee.danmu.datasrc.NBDanmakuSource;
import com.cyvenor.newbee.danmu.entity.NBDanmakusEntity;
import com.cyvenor.newbee.danmu.entity.NBDanmakusRawEntity;
import com.cyvenor.newbee.danmu.entity.PureColor;
import com.cyvenor.newbee.danmu.entity.TextColor;
import com.cyvenor.newbee.danmu.ui.BarrageInputDialog;
import com.cyvenor.newbee.ui.activity.NBVodPlayerLandscapeActivity;
import com.cyvenor.newbee.ui.view.pop.NBAuthPop;
import com.cyvenor.newbee.utils.app_status.AppStatusManager;
import com.cyvenor.newbeeimpls.player.NBMgtvPlayerService;
import com.cyvenor.noah.BackendTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Danmaku in the landscape player (album a1001; its third episode v100103 has a comment at
 * 1.5 s of its 2 s clip in the stand-in's data): fetched for the episode that plays and drawn as
 * playback reaches their time, the on/off switch, sending (sign-in first) for the episode that plays.
 */
@RunWith(RobolectricTestRunner.class)
public class DanmakuTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        // As the splash leaves it: the app's state is set up.
        AppStatusManager.sAppStatus = 1;
        // On Wi-Fi the player plays on without the mobile-data tip.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void aCommentIsDrawnWhenPlaybackReachesItsTime() throws Exception {
        long asked = configs("v100101");
        NBVodPlayerLandscapeActivity player = open();
        // The player goes on to the third episode by itself; its first fetch is made at its first
        // progress tick; once it is asked, paused until it is back.
        until(() -> apiFetches("v100103") > 0);
        // The first episode's config was asked once, as the album opened.
        assertEquals(asked + 1, configs("v100101"));
        player.onPlayPauseChange(false);
        until(() -> fetched(player.mDanmuHelper));
        // The user drags to where the next tick comes at 1.1 s: it hands over the comments of 1.1-2.1 s.
        long toTick = ((NBMgtvPlayerService) player.mPlayer.mService).mTicker.mRemainingMs;
        player.onProgressChange((int) (1100 - toTick));
        idle(10);
        player.onPlayPauseChange(true);
        playTo(player, 1200);
        assertEquals(Collections.emptyList(), drawn(player));
        int shownAt = -1;
        for (int i = 0; i < 200 && shownAt < 0 && player.mPlayer.isPlaying(); i++) {
            idle(20);
            if (drawn(player).contains("第三集名场面")) {
                shownAt = player.mPlayer.getCurrentPosition();
            }
        }
        assertTrue("shown at " + shownAt, shownAt >= 1500);
        assertEquals(Collections.singletonList("第三集名场面"), drawn(player));
        assertEquals("v100103", player.mVideo.getVid());
    }

    @Test
    public void theSwitchHidesTheCommentsAndIsKeptForTheNextPlayer() throws Exception {
        ActivityController<NBVodPlayerLandscapeActivity> first = start();
        NBVodPlayerLandscapeActivity player = first.get();
        until(() -> player.mDanmuHelper.isDanmakuViewPrepared());
        View entry = player.mBarrageEntryView.findViewById(R.id.barrage_entry);
        assertTrue(entry.isShown());
        player.mBarrageEntryView.findViewById(R.id.barrage_switch).performClick();
        assertFalse(entry.isShown());
        assertFalse(player.mDanmuView.isShown());
        first.pause().stop().destroy();

        NBVodPlayerLandscapeActivity next = open();
        until(() -> next.mDanmuHelper.isDanmakuViewPrepared());
        View nextEntry = next.mBarrageEntryView.findViewById(R.id.barrage_entry);
        assertFalse(nextEntry.isShown());
        next.mBarrageEntryView.findViewById(R.id.barrage_switch).performClick();
        assertTrue(nextEntry.isShown());
        assertTrue(next.mDanmuView.isShown());
    }

    @Test
    public void writingACommentAsksForSignInThenSendsUpToFortyCharacters() throws Exception {
        NBVodPlayerLandscapeActivity player = open();
        until(() -> player.mDanmuHelper.isDanmakuViewPrepared());
        View entry = player.mBarrageEntryView.findViewById(R.id.barrage_entry);
        entry.performClick();
        idle(20);
        assertNotNull(find(player.getWindow().getDecorView(), NBAuthPop.class));

        signIn();
        // Written while the third episode plays.
        until(() -> "v100103".equals(player.mVideo.getVid()) && player.mDanmuHelper.isDanmakuViewPrepared());
        entry.performClick();
        idle(20);
        BarrageInputDialog dialog = (BarrageInputDialog) player.getSupportFragmentManager()
                .findFragmentByTag(BarrageInputDialog.class.getName());
        View form = dialog.getDialog().getWindow().getDecorView();
        EditText edit = form.findViewById(R.id.dt_input_barrage_edit);
        edit.setText("这集太好看了这集太好看了这集太好看了这集太好看了这集太好看了这集太好看了这集太好看了");
        form.findViewById(R.id.tv_input_barrage_send_btn).performClick();
        edit.setText("这集太好看了");
        form.findViewById(R.id.tv_input_barrage_send_btn).performClick();
        // The echo is drawn at once, before the two-second stand-in video ends and the next
        // episode clears the comments.
        until(() -> drawn(player).contains("这集太好看了"));
        until(() -> sBackend.requests().stream().anyMatch(r -> r.startsWith("POST /newbee/play/page/add/barrage")));
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < sBackend.requests().size(); i++) {
            if (sBackend.requests().get(i).startsWith("POST /newbee/play/page/add/barrage")) {
                Uri body = Uri.parse("?" + sBackend.bodies().get(i));
                sent.add(body.getQueryParameter("content") + " " + body.getQueryParameter("vid"));
            }
        }
        assertEquals(Collections.singletonList("这集太好看了 v100103"), sent);
    }

    @Test
    public void aCommentBoxOpenWhenThePlayerIsRecreatedLeavesItWorking() throws Exception {
        signIn();
        ActivityController<NBVodPlayerLandscapeActivity> controller = start();
        until(() -> controller.get().mDanmuHelper.isDanmakuViewPrepared());
        controller.get().mBarrageEntryView.findViewById(R.id.barrage_entry).performClick();
        idle(20);
        // The system rebuilds the activity and its shown dialog, e.g. after the process was stopped;
        // the player closes the rebuilt box as it resumes, and a tap opens a new one.
        controller.recreate();
        idle(20);
        controller.get().mBarrageEntryView.findViewById(R.id.barrage_entry).performClick();
        idle(20);
        BarrageInputDialog dialog = (BarrageInputDialog) controller.get().getSupportFragmentManager()
                .findFragmentByTag(BarrageInputDialog.class.getName());
        assertTrue(dialog.getDialog().isShowing());
        assertNotNull(dialog.mCallback);
    }

    @Test
    public void whenOnePathBringsNoCommentsTheOtherPathsCommentsAreKept() {
        NBDanmakuSource source = new NBDanmakuSource("v100101", "a1001");
        NBDanmakusEntity empty = new NBDanmakusEntity();
        empty.items = new ArrayList<>();
        NBDanmakusEntity api = new NBDanmakusEntity();
        api.items = new ArrayList<>();
        NBDanmakusEntity.ItemInfo item = new NBDanmakusEntity.ItemInfo();
        item.id = 7;
        item.time = 61000;
        item.content = "刚发的弹幕";
        api.items.add(item);
        // The CDN file comes back first, empty; the API brings a comment.
        source.handleCDNBarrageSuccess(empty);
        source.handleBarrageSuccess(api);
        assertEquals(1, source.mAllBuffer.items.size());
        assertEquals("刚发的弹幕", source.mAllBuffer.items.get(0).content);
    }

    @Test
    public void aResponseWithItsBatchCanBeJavaSerialized() throws Exception {
        NBDanmakusRawEntity raw = new NBDanmakusRawEntity();
        raw.data = new NBDanmakusEntity();
        raw.data.items = new ArrayList<>();
        NBDanmakusEntity.ItemInfo item = new NBDanmakusEntity.ItemInfo();
        item.content = "彩色弹幕";
        item.v2_color = new TextColor();
        item.v2_color.color_left = new PureColor();
        item.v2_color.color_left.r = 255;
        raw.data.items.add(item);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(raw);
        NBDanmakusRawEntity back = (NBDanmakusRawEntity) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("彩色弹幕", back.data.items.get(0).content);
        assertEquals(255, back.data.items.get(0).v2_color.color_left.r);
    }

    private static NBVodPlayerLandscapeActivity open() {
        return start().get();
    }

    private static ActivityController<NBVodPlayerLandscapeActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NBVodPlayerLandscapeActivity.class);
        intent.putExtra("_album_id_", "a1001");
        return Robolectric.buildActivity(NBVodPlayerLandscapeActivity.class, intent).setup();
    }

    private static long configs(String vid) {
        return sBackend.requests().stream().filter(r -> r.startsWith("GET /getctlbarrage") && r.contains("vid=" + vid)).count();
    }

    private static long apiFetches(String vid) {
        return sBackend.requests().stream().filter(r -> r.startsWith("GET /cdn/opbarrage") && r.contains("vid=" + vid)).count();
    }

    /** Both fetch paths (API and CDN file) of the helper's current request have come back. */
    private static boolean fetched(NBDanmuHelper helper) {
        NBDanmakuSource source = helper.mLoader == null ? null : helper.mLoader.mDataSource;
        return source != null && source.isComplete && source.isCompleteCDN;
    }

    private static void playTo(NBVodPlayerLandscapeActivity player, int position) {
        for (int i = 0; i < 200 && player.mPlayer.getCurrentPosition() < position; i++) {
            idle(20);
        }
    }

    /** The texts a frame of the danmaku view draws. */
    private static List<String> drawn(NBVodPlayerLandscapeActivity player) {
        List<String> texts = new ArrayList<>();
        View view = player.mDanmuView;
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (!texts.contains(text)) {
                    texts.add(text);
                }
            }
        };
        view.draw(canvas);
        return texts;
    }

}
