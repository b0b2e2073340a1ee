/*
 * Exercises the landscape vod player activity against the backend's album data. open() first
 * passes through the splash and then the router to build NBVodPlayerLandscapeActivity; the tests
 * then wait on its fields and views with until and idle. Some tests change album JSON taken from
 * the static sBackend through album() and put it back in finally, since later tests read the same
 * data. The tests cover the mobile-data tip and automatic next episode, range boxes for long
 * episode lists, outro skipping, the completion page, offline retry, and full-screen gestures and
 * rotation.
 */
package com.cyvenor.newbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.newbee.bcal.player.NBPlayer;
import com.cyvenor.newbee.common.NBGlobalSetting;
import com.cyvenor.newbee.common.NBPrivacyPolicyVersion;
import com.cyvenor.newbee.common.NBSetting;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.ui.activity.NBFilmFormActivity;
import com.cyvenor.newbee.ui.activity.NBSplashActivity;
import com.cyvenor.newbee.ui.activity.NBVodPlayerLandscapeActivity;
import com.cyvenor.newbee.ui.fragment.vod.NBVodPlayerFullScreenFragment;
import com.cyvenor.newbee.ui.view.player.NBControlPanel;
import com.cyvenor.newbee.ui.view.xtoast.NBToast;
import com.cyvenor.newbeeimpls.player.NBMgtvPlayerService;
import com.cyvenor.noah.BackendTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The landscape player, its full-screen controls, gestures and state screens. */
@RunWith(RobolectricTestRunner.class)
public class LandscapePlayerTest extends BackendTest {

    /**
     * With autoplay on mobile data turned off, the player waits at the no-WiFi tip. The test
     * checks that episode 1 is marked playing, that the tip holds playback, that the resume click
     * starts it, and that v100102 follows without further input.
     */
    @Test
    public void anAlbumOpensWithItsDetailAndEpisodesAndPlaysThemInTurnAfterTheMobileDataTip() throws Exception {
        NBSetting.setAutoPlayInMobileNet(false);
        NBVodPlayerLandscapeActivity page = open("a1001");
        until(() -> page.mSeriesAdapter.getData().size() == 6);
        assertEquals("星光下的约定", ((TextView) page.mAlbumDetailView.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(page.mSeriesAdapter.getData().get(0).getPlaying());
        // On mobile data the player waits behind the tip until the user goes on.
        until(() -> page.mNoWiFiTipsView.getVisibility() == View.VISIBLE);
        // A further 100 ms idle shows the player stays stopped while the tip is up, not merely
        // that it has not started yet.
        idle(100);
        assertFalse(page.mPlayer.isPlaying());
        page.mNoWiFiTipsView.findViewById(R.id.fl_vod_no_wifi_tips_resume).performClick();
        assertEquals(View.GONE, page.mNoWiFiTipsView.getVisibility());
        until(() -> page.mPlayer.isPlaying());
        // 5 s before the end (the stand-in's video plays 2 s) the next episode is announced, and played when it ends.
        // (The shared toast may first show a page of an earlier test in this process, still ticking.)
        until(() -> NBToast.sToast != null && NBToast.sToast.isShowing() && page.getString(R.string.newbee_play_event_next_episodes_prefix)
                .equals(NBToast.sToast.mPrefixView.getText().toString()));
        // The next episode becomes the current video, and the adapter moves the playing flag from
        // item 0 to item 1.
        until(() -> "v100102".equals(page.mVideo.getVid()) && page.mPlayer.isPlaying());
        assertTrue(page.mSeriesAdapter.getData().get(1).getPlaying());
        assertFalse(page.mSeriesAdapter.getData().get(0).getPlaying());

        // Holding the picture plays at 3x until released.
        View panel = page.mControlPanel;
        // The UP event below reuses this down time, so both events belong to one gesture.
        long down = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // 700 ms of holding is enough for the panel to switch to 3x; the return to 1x is checked
        // right after UP, with no idle.
        idle(700);
        assertEquals(3f, speed(page.mPlayer), 0f);
        panel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 50, 50, 0));
        assertEquals(1f, speed(page.mPlayer), 0f);
    }

    /**
     * a1010 is padded to 25 episodes by cloning its first episode with new vid and serialno
     * values. For example, with 3 originals the loop adds serialno 4 to 25 and vids v10104 to
     * v101025.
     */
    @Test
    public void moreThanTwentyEpisodesGetRangeBoxesAndATagOpensItsFilmList() throws Exception {
        JsonObject album = album("a1010");
        // kept is a deep copy of the original list for the finally block; add() under the same key
        // replaces the grown array with it.
        JsonArray kept = album.getAsJsonArray("episodes").deepCopy();
        for (int n = kept.size() + 1; n <= 25; n++) {
            JsonObject copy = kept.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("vid", "v1010" + n);
            copy.addProperty("serialno", n);
            album.getAsJsonArray("episodes").add(copy);
        }
        try {
            NBVodPlayerLandscapeActivity page = open("a1010");
            until(() -> page.mSeriesAdapter.getData().size() == 25);
            // Two boxes, 1-20 and 21-25, the first selected; a tap selects the other range.
            assertEquals(View.VISIBLE, page.mSeriesBoxGroup.getVisibility());
            assertEquals(2, page.mSeriesBoxGroup.getChildCount());
            // The expected text uses the app's own format string with 21 and 25, so the check
            // follows any change to its wording.
            assertEquals(page.getString(R.string.newbee_series_box_from_to_format, 21, 25),
                    ((TextView) page.mSeriesBoxGroup.getChildAt(1)).getText().toString());
            assertTrue(page.mSeriesBoxGroup.getChildAt(0).isSelected());
            page.mSeriesBoxGroup.getChildAt(1).performClick();
            assertTrue(page.mSeriesBoxGroup.getChildAt(1).isSelected());
            assertFalse(page.mSeriesBoxGroup.getChildAt(0).isSelected());

            // The album's first tag opens the film list of that tag.
            ViewGroup tags = page.mAlbumDetailView.findViewById(R.id.fl_tab);
            tags.getChildAt(0).performClick();
            // The tag click starts NBFilmFormActivity with the tag id t01 under TAB_ID_KEY.
            Intent films = shadowOf(page).getNextStartedActivity();
            assertEquals(NBFilmFormActivity.class.getName(), films.getComponent().getClassName());
            assertEquals("t01", films.getStringExtra("TAB_ID_KEY"));
            // The episode's source comes in this test, not in the set-up of the next one.
            until(() -> page.mPlayer.isConfigUrl);
        } finally {
            // Restores the episode list even when an assertion fails, because album() hands out
            // the element of the shared backend data.
            album.add("episodes", kept);
        }
    }

    /**
     * The setting starts off, so the skip offer shows once v100202 passes its footerPoint of 1 s.
     * Accepting turns the setting on and moves to another episode, which must start at or past
     * 1000 ms.
     */
    @Test
    public void theOutroToastTurnsSkippingOnAndThenIntrosAreSkipped() throws Exception {
        // The stand-in's v100202 ends its story at 1 s; every episode of a1002 has its intro up to 1 s.
        JsonObject second = album("a1002").getAsJsonArray("episodes").get(1).getAsJsonObject();
        // footerPoint exists only for this test and is removed in finally, so other tests see the
        // album unchanged.
        second.addProperty("footerPoint", 1);
        try {
            NBSetting.setAutoSeekHeaderFooter(false);
            NBVodPlayerLandscapeActivity page = open("a1002");
            // Past the outro of the second episode the toast offers to skip; its action turns the setting on and
            // moves on to an episode, which then starts after its intro.
            until(() -> page.mVideo != null && "v100202".equals(page.mVideo.getVid()));
            until(() -> NBToast.sToast != null && NBToast.sToast.isShowing()
                    && page.getString(R.string.newbee_not_set_auto_seek_prefix).equals(NBToast.sToast.mPrefixView.getText().toString()));
            NBToast.sToast.mActionView.performClick();
            assertTrue(NBSetting.isAutoSeekHeaderFooter());
            // Right after the click the player is not yet playing; it starts only once the next
            // episode has loaded.
            assertFalse(page.mPlayer.isPlaying());
            until(() -> page.mPlayer.isPlaying());
            // A start position of at least 1000 ms shows that the intro, which ends at 1 s, was
            // skipped.
            assertTrue(page.mPlayer.getCurrentPosition() >= 1000);
        } finally {
            second.remove("footerPoint");
        }
    }

    /**
     * The qualifiers fix a 360x640 dp screen at xxhdpi, and native graphics gives real text
     * measurement, so the button bounds checked below come from that layout.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterTheLastEpisodeTheCompletePageOffersTheNextAlbumWhichThenPlays() throws Exception {
        NBVodPlayerLandscapeActivity page = open("a1006");
        // Waiting for mNextRecommendAlbum as well makes sure the recommendation has loaded before
        // its id is read.
        until(() -> page.mSeriesAdapter.getData().size() == 3 && page.mNextRecommendAlbum != null);
        String next = page.mNextRecommendAlbum.getAlbumId();
        until(() -> page.mVideoCompleteView.getVisibility() == View.VISIBLE);
        // The complete page follows the third and last episode, v100603.
        assertEquals("v100603", page.mVideo.getVid());
        assertEquals(page.mNextRecommendAlbum.getAlbumTitle(),
                ((TextView) page.mVideoCompleteView.findViewById(R.id.title)).getText().toString());
        // On the start runner's screen (and fonts) its button shows whole in its card.
        View card = page.mVideoCompleteView.mRecommendView;
        View button = page.mVideoCompleteView.mNextView;
        until(() -> button.getHeight() > 0);
        // The button must lie inside the card's padded area: its top at or below paddingTop, and
        // its bottom at or above the height minus paddingBottom.
        assertTrue(button.getTop() >= card.getPaddingTop() && button.getBottom() <= card.getHeight() - card.getPaddingBottom());
        page.mVideoCompleteView.findViewById(R.id.next).performClick();
        assertEquals(View.GONE, page.mVideoCompleteView.getVisibility());
        // The expected count comes from the backend data for whichever album was recommended, so
        // the check holds for any recommendation.
        int episodes = album(next).getAsJsonArray("episodes").size();
        until(() -> next.equals(page.mAlbum.getAlbumId()) && page.mSeriesAdapter.getData().size() == episodes
                && page.mPlayer.isPlaying());
    }

    /**
     * Without an active network, loading fails and a retry fails again. Once the saved network
     * info is restored, a retry hides the error view and plays the first episode, v100901.
     */
    @Test
    public void aSourceThatFailsOfflineShowsTheLoadErrorWhoseRetryPlaysOnceOnline() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Saved so the same online info can be put back later in the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NBVodPlayerLandscapeActivity page = open("a1009");
        until(() -> page.mVideoLoadErrView.getVisibility() == View.VISIBLE);
        View retry = page.mVideoLoadErrView.findViewById(R.id.tv_vod_video_load_err_retry);
        retry.performClick();
        // After 500 ms the error view is still shown, so a retry without a network does not
        // recover.
        idle(500);
        assertEquals(View.VISIBLE, page.mVideoLoadErrView.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        retry.performClick();
        // With the network back, the click hides the error view at once, before playback starts.
        assertEquals(View.GONE, page.mVideoLoadErrView.getVisibility());
        until(() -> page.mPlayer.isPlaying());
        assertEquals("v100901", page.mVideo.getVid());
    }

    @Test
    public void fullScreenControlsPlayPauseStepChooseSeekByGestureAndRotateBack() throws Exception {
        // The controller is kept so that configurationChange can be applied to this same activity
        // later.
        ActivityController<NBVodPlayerLandscapeActivity> controller =
                Robolectric.buildActivity(NBVodPlayerLandscapeActivity.class, route(0, "a1004")).setup();
        NBVodPlayerLandscapeActivity page = controller.get();
        // Full screen is entered only once playback and the orientation switcher are ready; the
        // click then requests landscape.
        until(() -> page.mPlayer.isPlaying() && page.mOrientationSwitcherRegistered);
        page.mControlPanel.findViewById(R.id.fullscreen_mode).performClick();
        until(() -> page.mFullScreenFragment != null && page.mFullScreenFragment.isResumed());
        NBVodPlayerFullScreenFragment fs = page.mFullScreenFragment;
        NBControlPanel panel = fs.mFsControlPanel;
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        // The device turns as asked: the page takes the change itself and keeps its player in full screen.
        NBPlayer player = page.mPlayer;
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // These assertSame checks show configurationChange neither recreated the activity nor
        // replaced NBPlayer, and that the player stays on the full-screen container.
        assertSame(page, controller.get());
        assertSame(player, page.mPlayer);
        assertTrue(fs.isResumed() && fs.getView().isShown());
        assertSame(fs.mFsVideoContainer, page.mPlayer.getAttachedInfo());

        // A position above zero means the later check for 0 measures the seek-back drag, not a
        // fresh start.
        until(() -> page.mPlayer.isPlaying() && page.mPlayer.getCurrentPosition() > 0);
        panel.controlLayer().playOrPauseCheckBox().performClick();
        assertFalse(page.mPlayer.isPlaying());

        // Gestures: up on the left half brightens, up on the right half turns the volume up, a drag left seeks back.
        View surface = panel.rootView();
        // Drags are placed as fractions of the screen: x at 25% is in the left half and 75% in the
        // right, and each vertical drag moves 200 px up from 60% of the height.
        int w = page.getResources().getDisplayMetrics().widthPixels;
        int h = page.getResources().getDisplayMetrics().heightPixels;
        drag(surface, w * 0.25f, h * 0.6f, w * 0.25f, h * 0.6f - 200);
        assertTrue(page.getWindow().getAttributes().screenBrightness > 0.5f);
        AudioManager audio = page.getSystemService(AudioManager.class);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        drag(surface, w * 0.75f, h * 0.6f, w * 0.75f, h * 0.6f - 200);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
        // From the middle to 10% of the width is a long drag to the left, which must seek back to
        // 0 while paused.
        drag(surface, w * 0.5f, h * 0.5f, w * 0.1f, h * 0.5f);
        idle(50);
        assertEquals(0, page.mPlayer.getCurrentPosition());
        panel.controlLayer().playOrPauseCheckBox().performClick();
        assertTrue(page.mPlayer.isPlaying());

        // Next and previous episode.
        java.util.List<com.cyvenor.newbee.model.video.VideoBean> all = page.mAlbum.getAnthologies();
        // at is the current episode's index in the album's list; next and previous must each move
        // by exactly one, so at must not be the last index.
        int at = all.indexOf(page.mVideo);
        panel.controlLayer().playNextView().performClick();
        assertSame(all.get(at + 1), page.mVideo);
        panel.controlLayer().playFrontView().performClick();
        assertSame(all.get(at), page.mVideo);
        until(() -> page.mPlayer.isPlaying());
        // The episode chooser shrinks the video and lists the episodes; a tap plays one.
        panel.findViewById(R.id.choose_episodes_container).performClick();
        until(() -> fs.mChooseSeriesAdapter != null && fs.mChooseSeriesAdapter.getData().size() == 8);
        // The shrunk container is compared to a fixed scale within 0.001; a tap on the video plus
        // 1000 ms of idle bring it back to 1.
        assertEquals(0.542f, fs.mFsVideoContainer.getScaleX(), 0.001f);
        // Calls onItemClick directly with position 5, the sixth of eight episodes (v100406); the
        // page, the danmu helper and the page's series adapter must all follow.
        fs.onItemClick(fs.mChooseSeriesAdapter, 5);
        assertEquals("v100406", page.mVideo.getVid());
        assertEquals("v100406", page.mDanmuHelper.mVideoId);
        assertTrue(page.mSeriesAdapter.getData().get(5).getPlaying());
        until(() -> page.mPlayer.isPlaying());
        fs.mFsVideoContainer.performClick();
        idle(1000);
        assertEquals(1f, fs.mFsVideoContainer.getScaleX(), 0.001f);

        // Back rotates to portrait and the player returns to the page.
        fs.findViewById(R.id.fs_btn_back).performClick();
        idle(100);
        // Back leaves full screen: the fragment is removed, portrait is requested, and the player
        // is attached to the page's own container again.
        assertFalse(page.mInFullScreen);
        assertFalse(fs.isAdded());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertSame(page.mVideoContainer, page.mPlayer.getAttachedInfo());
    }

    /** One finger from (x0, y0) to (x1, y1) in two moves. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // Calls the registered touch listener directly, so only that listener sees the events;
        // they do not pass through view dispatch.
        View.OnTouchListener touch = shadowOf(view).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        touch.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // A midpoint MOVE at t+20, the end MOVE at t+40 and UP at t+60; for example, from
        // (100,300) to (100,100) the path goes through (100,200).
        touch.onTouch(view, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        touch.onTouch(view, MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x1, y1, 0));
        touch.onTouch(view, MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** The agreed app's start, then the router's way into the landscape player for the album. */
    static NBVodPlayerLandscapeActivity open(String albumId) {
        // Passes orientation 0 to route(), the same value the full-screen test builds its intent
        // with.
        return Robolectric.buildActivity(NBVodPlayerLandscapeActivity.class, route(0, albumId)).setup().get();
    }

    static Intent route(int orientation, String albumId) {
        Application app = RuntimeEnvironment.getApplication();
        // These settings must be in place before the splash activity below is built.
        NBSetting.setAgreePrivacy(true);
        NBPrivacyPolicyVersion.setVersion(2);
        NBGlobalSetting.setVideoSplash(false);
        // The splash is set up from the launcher intent only for its side effects; its controller
        // is dropped.
        Robolectric.buildActivity(NBSplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        SupPageRouter.INSTANCE.navigationToVodPlayer(app, orientation, albumId);
        // The router starts the player through the application, so the intent is read from the
        // shadow application; null means the router started nothing.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    static JsonObject album(String id) {
        // Linear search by albumId that returns the element of the array data() gives, not a copy,
        // so callers that change it must restore it.
        for (JsonElement a : sBackend.data().getAsJsonArray("albums")) {
            if (id.equals(a.getAsJsonObject().get("albumId").getAsString())) {
                return a.getAsJsonObject();
            }
        }
        // An unknown id fails the test with the id as the message.
        throw new AssertionError(id);
    }

    static float speed(NBPlayer player) {
        // Casts NBPlayer's service to NBMgtvPlayerService and goes down to the media player to
        // read its playback speed; the cast throws if another service is in use.
        return ((NBMgtvPlayerService) player.mService).mPlayer.mMediaPlayer.getPlaybackSpeed();
    }
}
