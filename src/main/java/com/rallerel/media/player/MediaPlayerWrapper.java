/*
 * Adapts the platform MediaPlayer to the Player interface. Construction creates the system player
 * and hooks one inner listener onto its seven callbacks. That listener forwards each system event
 * to the notify methods inherited from BasePlayer and fills in fixed values for arguments the
 * system player does not supply. Playback calls pass straight through, while getters that could
 * hit an illegal state catch it and return a default. A lock and a released flag keep setDisplay
 * and setSurface from touching the system player once release has begun.
 */
package com.rallerel.media.player;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.rallerel.media.player.libnative.IMGTVMediaDataSource;
import com.rallerel.media.player.libnative.IMediaDataSource;
import com.rallerel.media.player.pragma.DebugLog;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 封装android系统的MediaPlayer API
 */
public class MediaPlayerWrapper extends BasePlayer {
    // 同步MediaPlayer的创建与setDisplay
    public final Object lock = new Object();
    public MediaPlayerListener mMediaPlayerListener;
    /**
     * The system player and the state fields are public, so other code can reach them directly;
     * nothing in this class clears mReleased once it is set.
     */
    public MediaPlayer mMediaPlayer;
    public boolean mReleased;
    /**
     * Last percent reported by the system buffering callback; reset to zero on a new data source,
     * stop, reset and release.
     */
    public int mBufferedPercent;
    public String mDataSource;

    // 构造
    public MediaPlayerWrapper() {
        init();
    }

    public MediaPlayerWrapper(Bundle bundle) {
        super(bundle);
        init();
    }

    /**
     * 初始化列表listener 默认播放音频流STREAM_MUSIC
     */
    public final void init() {
        // The player is created under the same lock that setDisplay and setSurface take, so a
        // thread entering those methods under the lock sees the new instance.
        synchronized (lock) {
            mMediaPlayer = new MediaPlayer();
        }
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The listener must exist before attachListeners runs; otherwise null would be registered
        // for every callback.
        mMediaPlayerListener = new MediaPlayerListener(this);
        attachListeners();
    }

    /**
     * 设置surface
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        synchronized (lock) {
            // After release, the call is skipped rather than sent to the released system player.
            if (!mReleased) {
                mMediaPlayer.setDisplay(sh);
            }
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh, int surfaceTarget) {
        // The surface target is ignored; the system player has a single display.
        setDisplay(sh);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setSurface(Surface surface) {
        synchronized (lock) {
            if (!mReleased) {
                mMediaPlayer.setSurface(surface);
            }
        }
    }

    @Override
    public void setSurface(Surface surface, int surfaceTarget) {
        setSurface(surface);
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mDataSource = path;
        Uri uri = Uri.parse(mDataSource);
        final String scheme = uri.getScheme();
        if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase(ContentResolver.SCHEME_FILE)) {
            mMediaPlayer.setDataSource(uri.getPath());
        } else {
            mMediaPlayer.setDataSource(mDataSource);
        }
        // A new source starts with zero buffered percent.
        mBufferedPercent = 0;
    }

    @Override
    public void setDataSource(IMediaDataSource dataSource) {

    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        mMediaPlayer.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        mMediaPlayer.start();
        // The started state's ordinal goes out as an info event under the same code that pause
        // uses, through the same listener as system info events; the boolean answer is ignored.
        notifyOnInfo(2830, Player.PlayerState.MP_STATE_STARTED.ordinal());
    }

    @Override
    public void stop() throws IllegalStateException {
        mMediaPlayer.stop();
        // Stopping discards the buffered percent, so getBufferedPercentage reads zero until the
        // next buffering callback.
        mBufferedPercent = 0;
    }

    @Override
    public void pause() throws IllegalStateException {
        mMediaPlayer.pause();
        notifyOnInfo(2830, Player.PlayerState.MP_STATE_PAUSED.ordinal());
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // not support
    }

    @Override
    public float getPlaybackSpeed() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        // The system player throws IllegalStateException in some states; here that is logged and
        // reported as not playing.
        try {
            return mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            DebugLog.printStackTrace(e);
        }
        return false;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        // The long is cast to int, which keeps only its low 32 bits, so positions beyond
        // Integer.MAX_VALUE milliseconds do not survive.
        mMediaPlayer.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        try {
            // Position and duration fall back to zero when the system player is in a state that
            // rejects the query.
            return mMediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            DebugLog.printStackTrace(e);
        }
        return 0;
    }

    @Override
    public long getDuration() {
        try {
            return mMediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            DebugLog.printStackTrace(e);
        }
        return 0;
    }

    @Override
    public long getBufferedPositionMs() {
        return 0;
    }

    @Override
    public int getBufferedPercentage() {
        // Reads the value stored by the buffering callback instead of querying the system player.
        return mBufferedPercent;
    }

    @Override
    public void release() {
        synchronized (lock) {
            // Because the flag is set under the lock before release, a concurrent setDisplay or
            // setSurface either finishes first or skips its call.
            mReleased = true;
        }
        mMediaPlayer.release();
        mBufferedPercent = 0;
        // 清除外部监听
        resetListeners();
        // 重新绑定内部listener
        attachListeners();

    }

    @Override
    public void reset() {
        mMediaPlayer.reset();
        mBufferedPercent = 0;
    }

    @Override
    public void setVolume(float left, float right) {
        mMediaPlayer.setVolume(left, right);
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mMediaPlayer.setAudioStreamType(streamtype);
    }

    /*
        内部listener绑定
     */
    public final void attachListeners() {
        // The same listener object serves all seven callbacks and routes each one to a BasePlayer
        // notify method.
        mMediaPlayer.setOnPreparedListener(mMediaPlayerListener);
        mMediaPlayer.setOnBufferingUpdateListener(mMediaPlayerListener);
        mMediaPlayer.setOnCompletionListener(mMediaPlayerListener);
        mMediaPlayer.setOnSeekCompleteListener(mMediaPlayerListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mMediaPlayerListener);
        mMediaPlayer.setOnErrorListener(mMediaPlayerListener);
        mMediaPlayer.setOnInfoListener(mMediaPlayerListener);
    }

    public class MediaPlayerListener implements MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
            MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {

        /**
         * Each callback checks this reference first; once it is cleared, the event is dropped, and
         * false is returned where the callback needs a result.
         */
        public final WeakReference<MediaPlayerWrapper> playerRef;

        public MediaPlayerListener(MediaPlayerWrapper player) {
            playerRef = new WeakReference<>(player);
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            MediaPlayerWrapper player = playerRef.get();
            return null != player && notifyOnInfo(what, extra);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            MediaPlayerWrapper player = playerRef.get();
            return null != player && notifyOnError(what, extra);
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            MediaPlayerWrapper player = playerRef.get();
            if (null != player) {
                // The system callback supplies no sample aspect ratio, so 1:1 is sent, matching
                // getVideoSarNum and getVideoSarDen.
                notifyOnVideoSizeChanged(width, height, 1, 1);
            }
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            MediaPlayerWrapper player = playerRef.get();
            if (null != player) {
                // The system callback gives no seek positions, so both are zero; completion
                // likewise reports zero loop count and mode.
                notifyOnSeekComplete(0, 0);
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            MediaPlayerWrapper player = playerRef.get();
            if (null != player) {
                notifyOnPrepared();
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            MediaPlayerWrapper player = playerRef.get();
            if (null != player) {
                notifyOnCompletion(0, 0);
            }
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            MediaPlayerWrapper player = playerRef.get();
            if (null != player) {
                // Listeners are notified before the field is updated, so a listener that reads
                // getBufferedPercentage during the callback still sees the previous value.
                notifyOnBufferingUpdate(percent);
                mBufferedPercent = percent;
            }
        }
    }

    @Override
    public int getBufferingPercent() {
        // Unlike getBufferedPercentage, this always returns zero.
        return 0;
    }

    @Override
    public int smoothSwitchVideoSource(IMGTVMediaDataSource dataSource, String urlHead, int switchType, int loopCount, int seekFrom, int seekTo, String extra) throws IllegalStateException, OutOfMemoryError {
        return 0;
    }

    @Override
    public int smoothSwitchVideoSource(String urlHead, int switchType, int loopCount, int seekFrom, int seekTo, String extra) throws IllegalStateException, OutOfMemoryError {
        return 0;
    }

    @Override
    public void switchVideoSource(String videoPath, int switchType, int loopCount, int seekTo) throws IOException, IllegalArgumentException, IllegalStateException {
    }

    @Override
    public int loopSwitchVideoSource(String urlHead, int switchType, int loopCount, int seekTo) throws IllegalStateException, OutOfMemoryError {
        return 0;
    }

    @Override
    public int getVideoSarNum() {
        // Reports a 1:1 sample aspect ratio, consistent with the size change events sent by the
        // inner listener.
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public boolean isMediaCodecSWRender() {
        return false;
    }
}
