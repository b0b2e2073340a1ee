/*
 * Exercises the data paths behind the screens against the backend in sBackend, calling the app's
 * own view models, repositories and database directly. setUp stores consent for policy version 2
 * before each test. Tests watch LiveData through record, which collects the non-null values posted
 * after the call, or they wait until the backend's request log shows a call, using asked. Tests
 * that change sBackend.data() restore it in a finally block. draw renders a view at 10×10 pixels
 * so its colour can be read, and findText finds a view by its exact text.
 */
package com.cyvenor.noah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.cyvenor.newbee.bcal.kv.NBKV;
import com.cyvenor.newbee.common.NBGlobalSetting;
import com.cyvenor.newbee.common.NBPrivacyPolicyVersion;
import com.cyvenor.newbee.common.NBSetting;
import com.cyvenor.newbee.db.NewBeeDatabase;
import com.cyvenor.newbee.db.tb.PlayHistory;
import com.cyvenor.newbee.model.NBPlayerConfig;
import com.cyvenor.newbee.model.me.SpeedBoxBean;
import com.cyvenor.newbee.model.user.NBUserInfo;
import com.cyvenor.newbee.model.video.NBFeedListEntity;
import com.cyvenor.newbee.model.video.VideoAlbumInfo;
import com.cyvenor.newbee.model.video.VideoAlbumInfoEnhanceWrapper;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.ui.activity.NBSettingActivity;
import com.cyvenor.newbee.ui.activity.NBSplashActivity;
import com.cyvenor.newbee.vm.NBCollectVM;
import com.cyvenor.newbee.vm.NBFeedVM;
import com.cyvenor.newbee.vm.NBPlayHistoryVM;
import com.cyvenor.newbee.vm.NBSearchVM;
import com.cyvenor.newbee.vm.NBStateData;
import com.cyvenor.newbee.vm.NBVodPlayerVM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import skin.support.widget.GrayModelHelper;
import skin.support.widget.SkinCompatTextView;

/**
 * The data paths every screen rests on, against the backend stand-in:
 * the app's own view models and repos, pointed at it by the setting noah.backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackendDataTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        // Consent to the current policy, version 2, lets the splash load data at once without
        // showing the notice.
        NBSetting.setAgreePrivacy(true);
        NBPrivacyPolicyVersion.setVersion(2);
    }

    @Test
    public void theStartLoadsTheConfigsAndTheFirstFeedPage() throws Exception {
        // The test later reads the feed through fresh NBFeedVM instances, so their live data is
        // shared; clearing it first means a value seen afterwards came from this start.
        new NBFeedVM().liveData().setValue(null);
        // The stored player config is emptied, so the "accurate_seek" checked below must come from
        // this start's fetch.
        NBKV.putString("player_config", "");
        Robolectric.buildActivity(NBSplashActivity.class).setup();

        // Remote config, nav config and player config as the stand-in's data gives them.
        until(() -> NBGlobalSetting.getNavTitle().equals("发现好剧") && NBPlayerConfig.obtain() != null
                && NBGlobalSetting.tabImagesSelect[0].startsWith(sBackend.baseUrl() + "/img/nav/home_on")
                && new NBFeedVM().liveData().getValue() != null);
        // The landscape flag comes from the remote config loaded during the start.
        assertTrue(NBGlobalSetting.sAllowLandscapeFeed);
        // The player config is stored in the key-value store as raw text.
        assertTrue(NBKV.getString("player_config", "").contains("accurate_seek"));
        // Feed page 1: six cards, more to come.
        NBStateData<NBFeedListEntity> page = new NBFeedVM().liveData().getValue();
        // The first page is marked as a refresh with more pages available, which are the flags the
        // paging test below depends on.
        assertEquals(NBStateData.DataStatus.SUCCESS, page.getStatus());
        assertEquals(6, page.getData().getList().size());
        assertTrue(page.getData().isMore());
        assertTrue(page.getData().isRefresh());
        // The launch is reported.
        assertTrue(AppStartTest.logged("tag='CollectData'", "\"logtype\":\"st\""));
    }

    @Test
    public void theFeedPagesOnUntilTheServerHasNoMore() throws Exception {
        NBFeedVM vm = new NBFeedVM();
        // Recording starts before the first request, so pages.get(i) is the i-th page the view
        // model delivers.
        List<NBStateData<NBFeedListEntity>> pages = record(vm.liveData());
        // The first call asks for a refresh and the later ones do not, so every page after the
        // first must arrive with isRefresh false.
        vm.getFeedList(null, true, true);
        until(() -> pages.size() == 1);
        for (int i = 1; vm.isHasMore(); i++) {
            vm.getFeedList(null, false, false);
            // A new final copy of the expected count is needed because the lambda cannot capture
            // the changing loop variable i.
            final int count = i + 1;
            until(() -> pages.size() == count);
            assertFalse(pages.get(i).getData().isRefresh());
        }
        assertTrue(pages.size() > 1);
        NBFeedListEntity last = pages.get(pages.size() - 1).getData();
        assertFalse(last.isMore());
        // The request count is taken after the last page, so any further call to the server would
        // increase it.
        int asked = sBackend.requests().size();
        vm.getFeedList(null, false, false);
        // Instead of waiting on a condition, idle gives about half a second for a request that
        // should never be sent.
        idle();
        assertEquals("no page is asked for past the end", asked, sBackend.requests().size());
    }

    @Test
    public void withoutAValidTokenTheUsersCallsFail() throws Exception {
        NBFeedVM vm = new NBFeedVM();
        // Signed out: the promo box fails without asking the server.
        List<NBStateData<SpeedBoxBean>> boxes = record(vm.boxLiveData());
        // With no session, the promo box call fails, and no /speed/ball/info request is sent.
        vm.speedBoxConfig();
        until(() -> !boxes.isEmpty());
        assertEquals(NBStateData.DataStatus.FAIL, boxes.get(0).getStatus());
        assertFalse(asked("/speed/ball/info"));

        // A token the server no longer knows: the feed fails with the server's code.
        NBUserInfo user = new NBUserInfo();
        user.setToken("expired-token");
        user.setUuid("u-expired");
        // The session is filled as after a sign-in, so later calls carry this token in their
        // query.
        NBSessionManager.getSession().handleSuccess(user);
        List<NBStateData<NBFeedListEntity>> pages = record(vm.liveData());
        vm.getFeedList(null, true, false);
        until(() -> !pages.isEmpty());
        assertTrue(asked("token=expired-token"));
        assertEquals(NBStateData.DataStatus.FAIL, pages.get(0).getStatus());
        // The server's 401 code reaches the view model's state unchanged.
        assertEquals(401, pages.get(0).getCode());
    }

    @Test
    public void searchFindsByKeywordAndNothingForAWordNoAlbumHas() throws Exception {
        NBSearchVM vm = new NBSearchVM();
        List<NBStateData<List<VideoAlbumInfo>>> results = record(vm.searchRetLiveData());
        vm.search("长安", 0, true);
        // The wait is on the last recorded value being SUCCESS, so values recorded before the
        // result don't end it.
        until(() -> !results.isEmpty() && results.get(results.size() - 1).getStatus() == NBStateData.DataStatus.SUCCESS);
        List<VideoAlbumInfo> hits = results.get(results.size() - 1).getData();
        assertEquals(1, hits.size());
        assertTrue(hits.get(0).getTitle().contains("长安"));

        // The list is cleared so the wait below cannot be met by the first search's result.
        results.clear();
        vm.search("没有这样的剧", 0, true);
        until(() -> !results.isEmpty() && results.get(results.size() - 1).getStatus() == NBStateData.DataStatus.SUCCESS);
        assertTrue(results.get(results.size() - 1).getData().isEmpty());
    }

    @Test
    public void aFavouriteIsAddedListedAndRemoved() throws Exception {
        NBVodPlayerVM player = new NBVodPlayerVM();
        NBCollectVM favourites = new NBCollectVM();
        List<NBStateData<VideoAlbumInfoEnhanceWrapper>> lists = record(favourites.getCollectLiveData());

        player.mark("a1002");
        // Marking posts collect/add with the album id in the query; both parts are checked
        // separately.
        until(() -> asked("/newbee/collect/add?") && asked("albumId=a1002"));
        favourites.collectList(true);
        until(() -> !lists.isEmpty());
        assertEquals(NBStateData.DataStatus.SUCCESS, lists.get(0).getStatus());
        // The listed favourite is the album marked above.
        assertEquals("a1002", lists.get(0).getData().getList().get(0).getAlbumId());

        player.unmark("a1002");
        until(() -> asked("/newbee/collect/remove?"));
        favourites.collectList(true);
        until(() -> lists.size() == 2);
        // After the removal, the refreshed list reports fail status -1002 instead of success.
        assertEquals(-1002, lists.get(1).getFailStatus());
    }

    @Test
    public void aPlayIsRecordedAndListedInTheHistory() throws Exception {
        PlayHistory history = new PlayHistory();
        history.setAlbumId("a1001");
        history.setVideoId("v100102");
        history.setSerialNo(2);
        history.setTimestamp(System.currentTimeMillis());
        history.setPosition(30000);
        // The parameters as the VOD player sends them.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", "device");
        params.put("vid", "v100102");
        params.put("cid", "a1001");
        params.put("watchTime", 30000);
        params.put("from", 2);
        params.put("ticket", "device");
        params.put("isEnd", 0);
        params.put("videoType", 2);
        params.put("duration", 94);
        params.put("appId", 2);
        // The history row and the heartbeat parameters are passed together; one call both sends
        // the heartbeat and writes the row.
        new NBVodPlayerVM().insertOrUpdatePlayHistory(history, params);
        // The wait covers both effects: the heartbeat request and the row stored for album a1001.
        until(() -> asked("/playHistory/v2/heartbeat?") && NewBeeDatabase.getDatabase().playHistoryDao().query("a1001") != null);

        NBPlayHistoryVM vm = new NBPlayHistoryVM();
        List<NBStateData<VideoAlbumInfoEnhanceWrapper>> lists = record(vm.albumInfosLiveData());
        vm.getHistory(true);
        until(() -> !lists.isEmpty());
        assertEquals(NBStateData.DataStatus.SUCCESS, lists.get(0).getStatus());
        // The history list built by the view model starts with the album just played.
        assertEquals("a1001", lists.get(0).getData().getList().get(0).getAlbumId());
    }

    @Test
    public void theRemoteGrayFlagTurnsTheWholeAppGray() throws Exception {
        SkinCompatTextView view = new SkinCompatTextView(RuntimeEnvironment.getApplication());
        view.setBackgroundColor(Color.RED);
        // isAsh is set in the backend's live config data, and the finally block sets it back to
        // "0".
        sBackend.data().getAsJsonObject("config").addProperty("isAsh", "1");
        try {
            new NBFeedVM().remoteConfig();
            until(() -> GrayModelHelper.getInstance().isAllGrayModel());
            // In gray mode, red drawn on the view reads back with equal red, green and blue
            // channels.
            int pixel = draw(view);
            assertEquals(Color.red(pixel), Color.green(pixel));
            assertEquals(Color.red(pixel), Color.blue(pixel));

            sBackend.data().getAsJsonObject("config").addProperty("isAsh", "0");
            new NBFeedVM().remoteConfig();
            until(() -> !GrayModelHelper.getInstance().isAllGrayModel());
            // With the flag back at "0", the same view draws plain red again.
            assertEquals(Color.RED, draw(view));
        } finally {
            sBackend.data().getAsJsonObject("config").addProperty("isAsh", "0");
            // The helper's global flag is also cleared, so later tests don't draw in gray.
            GrayModelHelper.getInstance().setAllGrayModel(false);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h900dp")
    public void theSettingsShowANewVersionAndReportTheClick() throws Exception {
        // The tall screen size leaves room for the settings list to lay out the version row, so
        // the row can be found as a view.
        NBSettingActivity settings = Robolectric.buildActivity(NBSettingActivity.class).setup().get();
        until(() -> asked("/newbee/common/check/version?") && findText(settings.getWindow().getDecorView(), "发现新版本") != null);
        // The version check sends the app's own version, 1.0.0.
        assertTrue(sBackend.requests().stream().anyMatch(r -> r.contains("appVersion=1.0.0")));
        // The "about" row is clicked: the click goes to the analytics v1 report.
        View row = findText(settings.getWindow().getDecorView(), "发现新版本");
        // The walk stops at the direct child of the RecyclerView, which is the row itself, because
        // the row holds the click listener and the text view inside it does not.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The click is logged as a v1 click report with position 68.
        assertTrue(AppStartTest.logged("tag='CollectData'", "\"logtype\":\"click\"", "\"pos\":68"));
        assertNotNull(shadowOf(settings).getNextStartedActivity());
    }

    /** The values the live data gets from now on. */
    private static <T> List<T> record(MutableLiveData<T> liveData) {
        List<T> values = new ArrayList<>();
        // observeForever delivers the current value at once; setting null first means that first
        // delivery is skipped, so only later values are collected.
        liveData.setValue(null);
        // The observer is never removed, so it keeps collecting for the rest of the test.
        liveData.observeForever(value -> {
            if (value != null) {
                values.add(value);
            }
        });
        return values;
    }

    private static boolean asked(String text) {
        // Searches the whole request log, including requests from earlier tests that used the same
        // backend.
        return sBackend.requests().stream().anyMatch(r -> r.contains(text));
    }

    private static void idle() throws InterruptedException {
        // 25 rounds of running queued main-looper work with a 20 ms sleep between them, about half
        // a second of real time.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static int draw(View view) {
        // The view is measured and laid out at exactly 10×10, so drawing fills the bitmap, and
        // pixel (5, 5) lies inside its background.
        view.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 10, 10);
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(5, 5);
    }

    private static View findText(View view, String text) {
        // Exact text match, with no check on visibility; the first match in depth-first order
        // wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
