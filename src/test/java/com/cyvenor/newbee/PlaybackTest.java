/*
 * Tests NBPlayer on Robolectric's host media player. The first test attaches a player to a
 * container in an activity, plays an mp4 from sBackend, and records listener callbacks as strings
 * in mEvents so it can compare whole sequences. device() reaches the ShadowMediaPlayer under the
 * player, to schedule a buffering stall and read volume. The second test signs a user in and
 * listens to the heartbeat broadcast next to PlayerHeartbeatReceiver. It checks that ticks advance
 * only during play and that the watch-time request reaches the backend after the sixtieth tick.
 */
package com.cyvenor.newbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvenor.newbee.bcal.player.INBMediaPlayerService;
import com.cyvenor.newbee.bcal.player.NBPlayer;
import com.cyvenor.newbee.bcal.player.PlayerHeartbeatReceiver;
import com.cyvenor.newbee.model.user.NBUserInfo;
import com.cyvenor.newbee.repo.feed.video.NBVideoSourceTaskManager;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbeeimpls.player.NBMgtvPlayerService;
import com.cyvenor.noah.BackendTest;
import com.rallerel.media.widget.MgtvVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The playback service (NBPlayer over the player view, on the host's media player), and
 * the 1 s playback heartbeat with the watch-time report it drives, against the backend
 * stand-in's media.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends BackendTest {
    /**
     * The local broadcast action that both receivers in the heartbeat test subscribe to.
     */
    private static final String HEARTBEAT = "com.cyvenor.newbee.player.heartbeat";
    /**
     * Filled by listen() in callback order; progress entries have the form current/total in ms,
     * for example 1000/2000.
     */
    private final List<String> mEvents = new ArrayList<>();

    @Test
    public void aPlayerInAnActivityPlaysAStandInVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        NBPlayer player = new NBPlayer(activity);
        player.attach(container, "v100101", 3);
        assertTrue(player.isAttach());
        listen(player);
        Bundle report = new Bundle();
        // The 16:9 picture checked below does not match this 180x320 size, so these values do not
        // set the picture's aspect.
        report.putInt("_video_width_", 180);
        report.putInt("_video_height_", 320);
        player.setReportParams(report);
        player.setRenderType(4);

        player.setVideoPath(sBackend.baseUrl() + "/media/v100101/3.mp4");
        // The host's network stalls 1.2 s in, for 0.3 s.
        device(player).getMediaInfo().scheduleBufferUnderrunAtOffset(1200, 300);
        // After 1000 ms of idle the events are start, first frame and one progress entry at 1000
        // of the 2000 ms duration.
        player.start();
        idle(1000);
        assertEquals(Arrays.asList("start", "first frame", "1000/2000"), mEvents);
        assertEquals(2000, player.getDuration());
        // The 16:9 aspect asked for, inside the container.
        View picture = ((MgtvVideoView) player.getPlayerView()).mRenderView;
        assertEquals(16f / 9f, (float) picture.getWidth() / picture.getHeight(), 0.01f);

        player.pause();
        idle(1000);
        assertFalse(player.isPlaying());
        // The position stays at 1000 through a second of idle while paused.
        assertEquals(1000, player.getCurrentPosition());
        player.resume();
        // From 500 ms, the stall at 1200 and the end at 2000 are expected within the 2000 ms idle
        // below.
        player.seekTo(500);
        player.setSpeed(2f);
        player.mute(true);
        // Muting sets the host player's volume to 0 and unmuting sets it back to 1, read from the
        // left channel.
        assertEquals(0f, device(player).getLeftVolume(), 0f);
        player.mute(false);
        assertEquals(1f, device(player).getLeftVolume(), 0f);
        // The speed is read from the inner media player after the resume, seek and mute calls.
        assertEquals(2f, ((NBMgtvPlayerService) player.mService).mPlayer.mMediaPlayer.getPlaybackSpeed(), 0f);
        idle(2000);
        // From 0.5 s on: the stall holds the position at 1.2 s for 0.3 s, then it plays to the end.
        assertEquals(Arrays.asList("start", "first frame", "1000/2000", "pause", "start", "buffering",
                "1200/2000", "buffered", "completion", "2000/2000"), mEvents);
        assertTrue(player.isCompletion());
    }

    @Test
    public void theHeartbeatTicksEachSecondOfPlayAndDrivesTheWatchTimeReport() throws Exception {
        // A signed-in session with token t-watch; reported() looks for the request carrying this
        // token.
        NBUserInfo user = new NBUserInfo();
        user.setToken("t-watch");
        user.setUuid("u-watch");
        NBSessionManager.getSession().handleSuccess(user);
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // As the discovery feed registers it.
        LocalBroadcastManager.getInstance(app).registerReceiver(new PlayerHeartbeatReceiver(), new IntentFilter(HEARTBEAT));
        List<Integer> ticks = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each tick is recorded as count times unit; with a unit of 1000, the first three
                // seconds give 1000, 2000 and 3000.
                ticks.add(intent.getIntExtra("_tick_count_", 0) * intent.getIntExtra("_tick_unit", 0));
            }
        }, new IntentFilter(HEARTBEAT));

        NBPlayer player = new NBPlayer(app);
        player.attach(new FrameLayout(app), "v100102", 3);
        // The video's play source as m3u8 text; the feed plays it again when it ends.
        player.setVideoDataSource(NBVideoSourceTaskManager.getSource("v100102", 3).getVideoSources().get(0).getM3u8());
        player.setOnCompletionListener(player::start);
        player.start();
        idle(3000);
        assertEquals(Arrays.asList(1000, 2000, 3000), ticks);
        player.pause();
        idle(3000);
        // Three seconds of pause add no ticks, so the count stays at 3.
        assertEquals(3, ticks.size());
        player.resume();
        idle(56000);
        // 3 s before the pause plus 56 s after it make 59 ticks, with no report yet; one more
        // second makes 60, and the report is then awaited for up to 100 rounds of 20 ms of real
        // time.
        assertFalse(reported());
        idle(1000);
        assertEquals(60, ticks.size());
        for (int i = 0; i < 100 && !reported(); i++) {
            Thread.sleep(20);
        }
        assertTrue(reported());
    }

    private static boolean reported() {
        // True once the backend has logged the watch-time GET carrying the session's token.
        return sBackend.requests().contains("GET /nb/gp/activity/user/report/watch/time?token=t-watch");
    }

    private void listen(NBPlayer player) {
        player.setOnFirstFrameListener(() -> mEvents.add("first frame"));
        player.setOnStartListener(changed -> mEvents.add("start"));
        player.setOnPauseListener(() -> mEvents.add("pause"));
        player.setOnCompletionListener(() -> mEvents.add("completion"));
        player.setOnProgressListener((current, total, tick, unit) -> mEvents.add(current + "/" + total));
        player.setOnBufferListener(new INBMediaPlayerService.OnBufferListener() {
            @Override
            public void onStartBuffer(int delay) {
                mEvents.add("buffering");
            }

            @Override
            public void onEndBuffer(int delay) {
                mEvents.add("buffered");
            }

            // Buffer percentages are ignored, so they never enter the compared event sequence.
            @Override
            public void onBufferUpdate(int percent) {
            }
        });
    }

    /** The host's media player under the player view. */
    private static ShadowMediaPlayer device(NBPlayer player) {
        // Goes from NBMgtvPlayerService through its player and two nested mMediaPlayer fields down
        // to the MediaPlayer that Robolectric shadows.
        return shadowOf(((NBMgtvPlayerService) player.mService).mPlayer.mMediaPlayer.mMediaPlayer);
    }
}
