/*
 * Checks two flows through the landscape player against the backend shared from BackendTest:
 * marking an album as a favourite, stored locally when signed out and sent to the server when
 * signed in, and play history, recorded while an episode plays and listed under time headings with
 * pages loaded as the list scrolls. Screens are opened the way the app opens them: a SupPageRouter
 * call starts an intent, and started or player builds it with Robolectric. Every controller built
 * this way goes into sOpened and is paused and stopped after each test. record seeds history
 * through HistoryRecorder, and rows flattens the history adapter into headings and album ids.
 */
package com.cyvenor.newbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.db.NewBeeDatabase;
import com.cyvenor.newbee.db.tb.PlayHistory;
import com.cyvenor.newbee.model.vault.NBRecordEntity;
import com.cyvenor.newbee.model.video.VideoAlbumInfoEnhance;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.ui.activity.NBVodPlayerLandscapeActivity;
import com.cyvenor.newbee.ui.adapter.NBVaultCollectAdapter;
import com.cyvenor.newbee.ui.adapter.NBVaultRecordAdapter;
import com.cyvenor.newbee.ui.fragment.vault.NBVaultRecordFragment;
import com.cyvenor.newbee.utils.user_behavior.HistoryRecorder;
import com.cyvenor.newbee.vm.NBPlayHistoryVM;
import com.cyvenor.newbee.vm.NBStateData;
import com.cyvenor.noah.BackendTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Play history (recorded while the player plays, listed by time) and favourites (marked in the player). */
@RunWith(RobolectricTestRunner.class)
public class HistoryFavouritesTest extends BackendTest {
    /**
     * 24 × 3600 × 1000 = 86,400,000 ms; the long last factor makes the product a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /** The screens a test opened: left (paused, stopped) after it, so that their players and lists do not run on. */
    private static final List<ActivityController<? extends Activity>> sOpened = new ArrayList<>();

    @After
    public void leaveScreens() {
        // Newest first, so the screen on top is paused before the ones beneath it.
        for (int i = sOpened.size() - 1; i >= 0; i--) {
            sOpened.get(i).pause().stop();
        }
        sOpened.clear();
    }

    @Test
    public void anAlbumMarkedInThePlayerIsInTheFavouritesLocalSignedOutOnTheServerSignedIn() throws Exception {
        // player returns only once the album and its mark status are loaded, so the first click
        // toggles from a known state.
        NBVodPlayerLandscapeActivity player = player("a1001");
        mark(player);
        until(() -> NewBeeDatabase.getDatabase().markDao().query("a1001") != null);
        assertEquals(Arrays.asList("a1001"), favourites(player));
        // The sent body holds the album id followed by an encoded comma.
        assertTrue(sBackend.bodies().contains("albumIds=a1001%2C"));
        // Unmarked, it leaves the local favourites.
        mark(player);
        until(() -> NewBeeDatabase.getDatabase().markDao().query("a1001") == null);

        signIn();
        NBVodPlayerLandscapeActivity signedIn = player("a1002");
        mark(signedIn);
        String uuid = NBSessionManager.getSession().getUserInfo().getUuid();
        // When signed in, the mark goes to the server as a collect/add request carrying the user's
        // uuid.
        until(() -> sBackend.requests().contains("GET /newbee/collect/add?uniqId=" + uuid + "&albumId=a1002"));
        assertEquals(Arrays.asList("a1002"), favourites(signedIn));
        String token = NBSessionManager.getSession().getUserInfo().getToken();
        assertTrue(sBackend.bodies().stream().anyMatch(b -> b.contains("token=" + token)));
        // Opened again, the player shows the server's mark.
        CheckBox again = player("a1002").mAlbumDetailView.findViewById(R.id.mark);
        until(again::isChecked);
    }

    @Test
    public void aPlayedEpisodeIsInTheHistoryUnderItsTimeHeadingAndOlderPagesLoadMore() throws Exception {
        // Earlier plays, twenty a page: nine albums of the catalogue, yesterday back to twenty days
        // ago, among thirty-one of albums the server no longer offers (they drop out of the list).
        record("a1002", "v100201", System.currentTimeMillis() - DAY);
        // Eleven gone albums at two days back and twenty at thirty, each i seconds older so no two
        // timestamps match.
        for (int i = 0; i < 31; i++) {
            record("gone" + i, "gone" + i, System.currentTimeMillis() - (i < 11 ? 2 : 30) * DAY - i * 1000L);
        }
        // a1003 to a1009 are 3 to 9 days back and a1010 is 20; with a1002 and the 31 gone entries
        // that makes 40.
        for (int i = 3; i <= 10; i++) {
            record(String.format("a10%02d", i), "", System.currentTimeMillis() - (i == 10 ? 20 : i) * DAY);
        }
        until(() -> NewBeeDatabase.getDatabase().playHistoryDao().count() == 40);

        NBVodPlayerLandscapeActivity player = player("a1001");
        // Ten seconds of play record the episode locally and in a heartbeat to the records host.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        until(() -> NewBeeDatabase.getDatabase().playHistoryDao().query("a1001") != null);
        PlayHistory played = NewBeeDatabase.getDatabase().playHistoryDao().query("a1001");
        until(() -> sBackend.requests().stream().anyMatch(q -> q.startsWith("GET /playHistory/v2/heartbeat?")
                && q.contains("vid=" + played.getVideoId()) && q.contains("cid=a1001")));

        SupPageRouter.INSTANCE.navigationToHistory(player);
        Activity history = started(player);
        RecyclerView list = history.findViewById(R.id.rv_record);
        NBVaultRecordAdapter adapter = (NBVaultRecordAdapter) list.getAdapter();
        until(() -> adapter.getData().size() > 2);
        // The gone albums are left out, so the first page starts with a1001 under the first
        // heading and a1002 under the second.
        assertEquals(Arrays.asList("今天", "a1001", "一天前", "a1002"), rows(adapter).subList(0, 4));
        // The second page is loaded when the list reaches its end.
        list.scrollToPosition(adapter.getItemCount() - 1);
        until(() -> rows(adapter).contains("a1010"));
        // a1008 and a1009, 8 and 9 days back, share one week heading; 9 headings and 10 albums
        // give 19 rows.
        assertEquals(Arrays.asList("今天", "a1001", "一天前", "a1002", "3天前", "a1003", "4天前", "a1004",
                "5天前", "a1005", "6天前", "a1006", "7天前", "a1007", "1周前", "a1008", "a1009", "2周前", "a1010"), rows(adapter));
        // The third page has none the server knows: the list stays in sight.
        list.scrollToPosition(adapter.getItemCount() - 1);
        // The records fragment is the ViewModel owner, so the provider returns the view model the
        // list already uses.
        Fragment records = ((FragmentActivity) history).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NBVaultRecordFragment).findFirst().get();
        NBPlayHistoryVM vm = new ViewModelProvider(records).get(NBPlayHistoryVM.class);
        until(() -> vm.mAlbumInfosLiveData.getValue().status == NBStateData.DataStatus.FAIL);
        // The failed third page must leave the error mask hidden and the 19 loaded rows in place.
        assertEquals(View.GONE, history.findViewById(R.id.error_mask).getVisibility());
        assertEquals(19, adapter.getData().size());
    }

    private static void record(String albumId, String vid, long when) {
        PlayHistory history = new PlayHistory();
        history.setAlbumId(albumId);
        history.setVideoId(vid);
        history.setSerialNo(1);
        history.setTimestamp(when);
        // The extra params carry a test uid and the video id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", "d-test");
        params.put("vid", vid);
        HistoryRecorder.INSTANCE.recordPlayHistory(history, params);
    }

    private static List<String> rows(NBVaultRecordAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (NBRecordEntity e : adapter.getData()) {
            // Title rows give their heading text and record rows their album id.
            rows.add(e.getItemType() == NBRecordEntity.TITLE ? e.getTiming() : e.getAlbumInfo().getAlbumId());
        }
        return rows;
    }

    private static NBVodPlayerLandscapeActivity player(String albumId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SupPageRouter.INSTANCE.navigationToVodPlayer(app, 0, albumId);
        // The router only starts the intent; building that intent is what opens the player.
        ActivityController<NBVodPlayerLandscapeActivity> controller = Robolectric.buildActivity(NBVodPlayerLandscapeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        sOpened.add(controller);
        NBVodPlayerLandscapeActivity player = controller.get();
        // The album's detail (with the mark) is drawn and its mark status known.
        until(() -> player.mAlbum != null && player.mCollectBean != null);
        return player;
    }

    private static void mark(NBVodPlayerLandscapeActivity player) {
        player.mAlbumDetailView.findViewById(R.id.mark).performClick();
        // 100 ms of main-looper time let work posted by the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static List<String> favourites(Activity from) throws Exception {
        SupPageRouter.INSTANCE.navigationToCollect(from);
        Activity collect = started(from);
        NBVaultCollectAdapter adapter = (NBVaultCollectAdapter) ((RecyclerView) collect.findViewById(R.id.rv_collect)).getAdapter();
        // Waits until the favourites list has at least one album.
        until(() -> !adapter.getData().isEmpty());
        List<String> ids = new ArrayList<>();
        for (VideoAlbumInfoEnhance album : adapter.getData()) {
            ids.add(album.getAlbumId());
        }
        return ids;
    }

    private static Activity started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class is resolved from the intent, so whichever screen the router started is
            // built; an unknown class fails the test as an AssertionError.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            sOpened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
