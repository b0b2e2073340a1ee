/*
 * Exercises the home screen's shell: tab taps and double taps, back handling, the
 * continue-watching window, clipboard campaign codes, activity pop-ups and the pull-down second
 * floor. Each test builds the home with startHome, acts through synthetic touch events or direct
 * calls, and checks views, started intents and the requests sBackend recorded. The recommend-floor
 * test adds a floor to the shared data and removes it in a finally block. The helpers find tabs
 * and pages, build gestures, read web URLs from intents and count requests.
 */
package com.cyvenor.noah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.VideoBean;
import com.cyvenor.newbee.ui.activity.NBFeedV2Activity;
import com.cyvenor.newbee.ui.activity.NBVodPlayerPortraitActivityV2;
import com.cyvenor.newbee.ui.view.act_fake_dialog.ActCenterPop;
import com.cyvenor.newbee.ui.view.act_fake_dialog.ActSidePop;
import com.cyvenor.newbee.utils.SuspendedExt;
import com.cyvenor.newbee.webview.ui.NBWebActivity;
import com.cyvenor.newbee.webview.ui.NBWebFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The home shell's tabs, back, continue-watching window, campaign codes, pop-ups, second floor. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest extends BackendTest {

    @Test
    public void oneTapSwitchesTheTabAndTwoRefreshIt() throws Exception {
        ActivityController<NBFeedV2Activity> home = startHome();
        ViewPager pager = home.get().findViewById(R.id.vp_container);
        List<View> tabs = tabs(home.get());
        // The tab icons are the nav config's pictures: the selected one for the current tab.
        ImageView icon = tabs.get(0).findViewById(R.id.iv_tab);
        // Waits until the first tab's icon holds a bitmap and the selected icon's picture has been
        // requested.
        until(() -> icon.getDrawable() instanceof BitmapDrawable && requests("/img/nav/home_on.png", "") > 0);

        // Counted before the switch, so the wait below sees the request the new tab makes.
        int loaded = requests("/newbee/manage/page/chosen/module/data", "");
        tap(tabs.get(1), SystemClock.uptimeMillis());
        assertEquals(1, pager.getCurrentItem());
        until(() -> requests("/newbee/manage/page/chosen/module/data", "") > loaded);
        // Real time too, so that the first load's replies are handled before the double tap's refresh starts.
        for (int i = 0; i < 50; i++) {
            idle(40);
            Thread.sleep(20);
        }
        // The trailing & keeps a pageNum=10 or pageNum=12 request out of the count; a double tap
        // on the recommend tab must reload its module data and leave this count unchanged.
        int feed = requests("/newbee/play/page/feed/v3", "pageNum=1&");
        int recommend = requests("/newbee/manage/page/chosen/module/data", "");
        doubleTap(tabs.get(1));
        until(() -> requests("/newbee/manage/page/chosen/module/data", "") > recommend);
        assertEquals(feed, requests("/newbee/play/page/feed/v3", "pageNum=1&"));

        // Back on the first tab, its double tap must push the page-one feed count above the
        // snapshot.
        tap(tabs.get(0), SystemClock.uptimeMillis());
        assertEquals(0, pager.getCurrentItem());
        idle(2000);
        doubleTap(tabs.get(0));
        until(() -> requests("/newbee/play/page/feed/v3", "pageNum=1&") > feed);
    }

    @Test
    public void afterTheMePagesButtonTurnsToTheRecommendTabBackClosesThatTabsSecondFloorFirst() throws Exception {
        // The recommend tab (show page 2) gets a second floor too.
        JsonArray floors = sBackend.data().getAsJsonArray("secondFloor");
        // A deep copy, so setting id and showPage leaves the first floor unchanged; the finally
        // block removes it because sBackend is static and shared with later tests.
        JsonObject floor = floors.get(0).getAsJsonObject().deepCopy();
        floor.addProperty("id", 12);
        floor.addProperty("showPage", 2);
        floors.add(floor);
        try {
            ActivityController<NBFeedV2Activity> home = startHome();
            tap(tabs(home.get()).get(2), SystemClock.uptimeMillis());
            // With no favourites, the Me page's favourites strip offers a button to the recommend tab.
            View toRecommend = page(home.get(), 2).findViewById(R.id.collections_container).findViewById(R.id.no_more_view);
            until(toRecommend::isShown);
            toRecommend.performClick();
            assertEquals(1, ((ViewPager) home.get().findViewById(R.id.vp_container)).getCurrentItem());
            idle(2000);
            pullToTheSecondFloor(page(home.get(), 1).findViewById(R.id.srl_refresh));
            until(() -> home.get().getFragments().get(1).isSecondFloor());

            // The first back must close the recommend page's floor and keep the activity running.
            home.get().onBackPressed();
            until(() -> !home.get().getFragments().get(1).isSecondFloor());
            assertFalse(home.get().isFinishing());
        } finally {
            floors.remove(floor);
        }
    }

    @Test
    public void backTwiceWithinASecondExitsAndLeavingIsReported() throws Exception {
        ActivityController<NBFeedV2Activity> home = startHome();
        // Stopping the home must log app_exit and restarting it app_front, both checked through
        // AppStartTest.logged on the CollectDataNew tag.
        home.pause().stop();
        assertTrue(AppStartTest.logged("tag='CollectDataNew'", "\"action\":\"app_exit\""));
        home.restart().resume();
        assertTrue(AppStartTest.logged("tag='CollectDataNew'", "\"action\":\"app_front\""));

        // The first back only shows the exit-confirm toast; the second, with no idle between,
        // finishes the activity.
        home.get().onBackPressed();
        assertFalse(home.get().isFinishing());
        assertEquals(home.get().getString(R.string.newbee_exit_app_confirm), ShadowToast.getTextOfLatestToast());
        home.get().onBackPressed();
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void theLastPlayedEpisodeFloatsOffTheFirstTabAndOpensItsPlayer() throws Exception {
        JsonObject album = sBackend.data().getAsJsonArray("albums").get(0).getAsJsonObject();
        JsonObject episode = album.getAsJsonArray("episodes").get(0).getAsJsonObject();
        // The JSON album is reshaped before Gson binds it: its title is copied under albumTitle
        // and its episodes, tags and actors are dropped; the first episode is bound separately and
        // both go to SuspendedExt.inputVideo.
        album.addProperty("albumTitle", album.get("title").getAsString());
        album.remove("episodes");
        album.remove("tags");
        album.remove("actors");
        Gson gson = new Gson();
        SuspendedExt.INSTANCE.inputVideo(gson.fromJson(album, AlbumBean.class), gson.fromJson(episode, VideoBean.class));

        ActivityController<NBFeedV2Activity> home = startHome();
        View window = home.get().findViewById(R.id.sw_floating);
        // Hidden on the first tab; once the third tab is selected it must show the album's title
        // and the expected episode label.
        assertFalse(window.isShown());
        tap(tabs(home.get()).get(2), SystemClock.uptimeMillis());
        assertTrue(window.isShown());
        assertEquals(album.get("title").getAsString(), ((TextView) window.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("第1集", ((TextView) window.findViewById(R.id.tv_episodes)).getText().toString());

        window.performClick();
        Intent player = nextStarted(home.get());
        assertEquals(NBVodPlayerPortraitActivityV2.class.getName(), player.getComponent().getClassName());
        assertEquals(album.get("albumId").getAsString(), player.getStringExtra("_album_id_"));
    }

    @Test
    public void aCampaignCodeOnTheClipboardOpensTheCampaignPage() throws Exception {
        String link = sBackend.data().getAsJsonObject("config").getAsJsonObject("gpActivityConfig")
                .get("gpActHomePageLink").getAsString();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The code inside the third bracket pair must come back appended to the configured link as
        // tCode, and the clipboard must be empty afterwards.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "【大芒】【大芒创世合伙人】【0123456789abcdefghijABCDEFGHIJ_-】"));
        ActivityController<NBFeedV2Activity> home = startHome();
        assertEquals(link + "&tCode=0123456789abcdefghijABCDEFGHIJ_-", webUrl(nextStarted(home.get())));
        assertNull(clipboard.getPrimaryClip());

        // The second form is read on resume: its code ab+/=c is percent-encoded into iCode, + to
        // %2B, / to %2F and = to %3D, giving ab%2B%2F%3Dc.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "#大芒#创世助力#ab+/=c#"));
        home.pause().resume();
        assertEquals(link + "&iCode=ab%2B%2F%3Dc", webUrl(nextStarted(home.get())));
    }

    @Test
    public void activityPopupsShowOnTheirTabAndAOnceOnlyPopupOnlyOnce() throws Exception {
        ActivityController<NBFeedV2Activity> home = startHome();
        View discovery = page(home.get(), 0);
        // The discovery page gets both the centre and the side pop-up; the recommend page gets its
        // side pop-up only once its tab is selected.
        until(() -> find(discovery, ActCenterPop.class) != null);
        assertTrue(find(discovery, ActSidePop.class) != null);
        View recommend = page(home.get(), 1);
        assertNull(find(recommend, ActSidePop.class));
        tap(tabs(home.get()).get(1), SystemClock.uptimeMillis());
        assertTrue(find(recommend, ActSidePop.class) != null);

        find(discovery, ActCenterPop.class).findViewById(R.id.iv_act_center).performClick();
        assertEquals(sBackend.data().getAsJsonArray("popups").get(0).getAsJsonObject().get("jumpUrl").getAsString(),
                webUrl(nextStarted(home.get())));

        // The next start shows the once-only centre pop-up no more; the side one stays.
        home.pause().stop().destroy();
        // A new home after destroying the first; the side pop-up is awaited first, so the centre
        // one's absence is not just pop-ups not having loaded yet.
        ActivityController<NBFeedV2Activity> again = startHome();
        View discoveryAgain = page(again.get(), 0);
        until(() -> find(discoveryAgain, ActSidePop.class) != null);
        assertNull(find(discoveryAgain, ActCenterPop.class));
    }

    @Test
    public void theSecondFloorOpensOnALongPullAndBackClosesItFirst() throws Exception {
        ActivityController<NBFeedV2Activity> home = startHome();
        Fragment discovery = (Fragment) home.get().getFragments().get(0);
        View refresh = discovery.requireView().findViewById(R.id.srl_refresh);
        idle(2000);
        pullToTheSecondFloor(refresh);
        // An open floor puts an NBWebFragment in the discovery page's second container and hides
        // the tab indicator.
        until(() -> home.get().getFragments().get(0).isSecondFloor());
        assertTrue(discovery.getChildFragmentManager().findFragmentById(R.id.fl_second_container) instanceof NBWebFragment);
        assertEquals(View.GONE, home.get().findViewById(R.id.indicator).getVisibility());

        // Back closes the floor first: the indicator returns, the activity keeps running and the
        // exit-confirm toast is not the latest one.
        home.get().onBackPressed();
        until(() -> home.get().findViewById(R.id.indicator).getVisibility() == View.VISIBLE);
        assertFalse(home.get().isFinishing());
        assertFalse(home.get().getString(R.string.newbee_exit_app_confirm).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Tab title views under the indicator, gathered by collect; the tests use index 0 as
     * discovery, 1 as recommend and 2 as the Me page.
     */
    private static List<View> tabs(NBFeedV2Activity home) {
        List<View> tabs = new ArrayList<>();
        collect(home.findViewById(R.id.indicator), CommonPagerTitleView.class, tabs);
        return tabs;
    }

    /**
     * The root view of the home's fragment at that index; requireView throws if the fragment has
     * no view yet.
     */
    private static View page(NBFeedV2Activity home, int index) {
        return ((Fragment) home.getFragments().get(index)).requireView();
    }

    /** A long pull down, far enough to open a second floor. */
    private static void pullToTheSecondFloor(View refresh) {
        // Down at y 100, then 40 moves 40 px and 16 ms apart (y 140 up to 1700 by 640 ms), then up
        // at y 1700 at 700 ms: a 1600 px pull, all in synthetic event time.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 40; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, 100 + i * 40, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 1700, 0));
    }

    /**
     * Down and up at (10, 10) in the view's coordinates, 50 ms apart by event time.
     */
    private static void tap(View view, long down) {
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * The second tap's down is 150 ms after the first's by event time, though both taps are
     * dispatched back to back.
     */
    private static void doubleTap(View view) {
        long down = SystemClock.uptimeMillis();
        tap(view, down);
        tap(view, down + 150);
    }

    /**
     * Asserts the intent opens NBWebActivity and returns the url from its _params_ bundle; a
     * missing bundle throws NullPointerException.
     */
    private static String webUrl(Intent intent) {
        assertEquals(NBWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("_params_").getString("url");
    }

    /**
     * Counts recorded requests containing both substrings; an empty query matches every request
     * with the path, since contains("") is always true.
     */
    private static int requests(String path, String query) {
        int n = 0;
        for (String request : sBackend.requests()) {
            n += request.contains(path) && request.contains(query) ? 1 : 0;
        }
        return n;
    }}
