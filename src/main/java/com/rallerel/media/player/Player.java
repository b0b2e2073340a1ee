/*
 * Defines what a player offers its owner: surfaces and data sources go in, control calls such as
 * prepareAsync, start, seekTo and setPlaybackSpeed drive playback, and getters read size, position
 * and buffering back. Events come out through the nested listener interfaces, one setter each;
 * most return nothing, while the info, error, buffering-timeout and net-control callbacks return a
 * boolean. Source switching comes in smooth, loop and plain forms, each with its own listener for
 * info, completion and failure.
 */
package com.rallerel.media.player;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.rallerel.media.drm.utils.MgtvDrmUtils;
import com.rallerel.media.player.libnative.IMGTVMediaDataSource;
import com.rallerel.media.player.libnative.IMediaDataSource;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

/**
 * 播放器接口：数据源、播放控制与回调。
 * <p>{@link BasePlayer} 管理并通知这些回调，{@link MediaPlayerWrapper} 用系统 MediaPlayer 实现播放。
 * 每个回调都以发出它的播放器作为第一个参数（DRM 回调除外）。</p>
 */
public interface Player {

    /**
     * 播放状态。{@link MediaPlayerWrapper} 在 start/pause 后以 info 2830 报出，extra 为序号。
     */
    enum PlayerState {
        /**
         * The extra sent with these states is the constant's ordinal, STARTED 0 and PAUSED 1, so
         * reordering or inserting constants changes the values listeners receive.
         */
        MP_STATE_STARTED,
        MP_STATE_PAUSED
    }

    String getLogTag();

    void setDisplay(SurfaceHolder sh);

    void setDisplay(SurfaceHolder sh, int surfaceTarget);

    void setSurface(Surface surface);

    void setSurface(Surface surface, int surfaceTarget);

    /**
     * A playlist held in memory reaches the system player as a path:
     * MgtvByteBufferPlayerDataSource.writeTo makes the temporary file whose path is passed here.
     */
    void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(IMediaDataSource dataSource);

    void prepareAsync() throws IllegalStateException;

    /**
     * In MgtvMediaPlayer, start also reapplies the stored speed, so a speed set while paused takes
     * effect on resume.
     */
    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void setScreenOnWhilePlaying(boolean screenOn);

    /**
     * MgtvMediaPlayer ignores a speed of zero or below, stores any other, and pushes it to the
     * system player only while playing and only from API 23; the getter returns the stored value
     * even when it was never applied.
     */
    void setPlaybackSpeed(float speed);

    float getPlaybackSpeed();

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    /**
     * MgtvMediaPlayer adds an overload with an accurate flag that falls back to this call below
     * API 26 or when the flag is false.
     */
    void seekTo(long msec) throws IllegalStateException;

    long getCurrentPosition();

    long getDuration();

    long getBufferedPositionMs();

    int getBufferedPercentage();

    int getBufferingPercent();

    void release();

    void reset();

    void setVolume(float left, float right);

    void setAudioStreamType(int streamtype);

    /**
     * Both smooth-switch forms return an int and list OutOfMemoryError among their throws; their
     * outcome is reported through OnSmoothSwitchSourceListener.
     */
    int smoothSwitchVideoSource(IMGTVMediaDataSource dataSource, String urlHead, int switchType, int loopCount, int seekFrom, int seekTo, String extra) throws IllegalStateException, OutOfMemoryError;

    int smoothSwitchVideoSource(String urlHead, int switchType, int loopCount, int seekFrom, int seekTo, String extra) throws IllegalStateException, OutOfMemoryError;

    void switchVideoSource(String videoPath, int switchType, int loopCount, int seekTo) throws IOException, IllegalArgumentException, IllegalStateException;

    int loopSwitchVideoSource(String urlHead, int switchType, int loopCount, int seekTo) throws IllegalStateException, OutOfMemoryError;

    int getVideoSarNum();

    int getVideoSarDen();

    boolean isMediaCodecSWRender();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnInfoStringListener(OnInfoStringListener listener);

    void setOnBufferingTimeoutListener(OnBufferingTimeoutListener listener);

    void setOnSwitchSourceListener(OnSwitchSourceListener listener);

    void setOnSmoothSwitchSourceListener(OnSmoothSwitchSourceListener listener);

    void setOnSourceNetHandledListener(OnSourceNetHandledListener listener);

    void setOnPlayerEventListener(OnPlayerEventListener listener);

    void setOnSourceFlowHandledListener(OnSourceFlowHandledListener listener);

    void setOnStreamInfoListener(OnStreamInfoListener listener);

    void setOnRecordVideoListener(OnRecordVideoListener listener);

    void setOnLoopSwitchSourceListener(OnLoopSwitchSourceListener listener);

    void setOnGetFrameImageListener(OnGetFrameImageListener listener);

    void setOnDrmListener(OnDrmListener listener);

    interface OnPreparedListener {
        void onPrepared(Player player);
    }

    interface OnCompletionListener {
        void onCompletion(Player player, int loopCount, int loopPlayMode);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(Player player, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(Player player, int from, int to);
    }

    interface OnVideoSizeChangedListener {
        /**
         * sarNum over sarDen is the sample aspect ratio; MeasureHelper.setVideoSize takes only
         * width and height, so that helper does not apply a non-square ratio.
         */
        void onVideoSizeChanged(Player player, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        /**
         * @return true 表示错误已处理
         */
        boolean onError(Player player, int frameworkErr, int implErr);
    }

    interface OnInfoListener {
        boolean onInfo(Player player, int what, int extra);
    }

    interface OnInfoStringListener {
        boolean onInfoString(Player player, int what, String extra);
    }

    interface OnBufferingTimeoutListener {
        boolean onBufferingTimeout(Player player, int bufCnt, int loopPlayMode);
    }

    interface OnSwitchSourceListener {
        void onSwitchSourceInfo(Player player, String switchEventName, int switchType, int ext);

        void onSwitchSourceComplete(Player player, String switchEventName, int switchType, int ext);

        void onSwitchSourceFailed(Player player, String switchEventName, int switchType, int ext);
    }

    interface OnSmoothSwitchSourceListener {
        void onSmoothSwitchSourceInfo(Player player, int frameworkErr, int implErr, String switchEventName);

        void onSmoothSwitchSourceComplete(Player player, int frameworkErr, int implErr, String switchEventName);

        void onSmoothSwitchSourceFailed(Player player, int frameworkErr, int implErr, String switchEventName);
    }

    interface OnSourceNetHandledListener {
        /**
         * Unlike onSourceNetEvent, onSourceNetCtrl returns a boolean, so the listener can answer
         * the player about a network event carried in a Bundle.
         */
        boolean onSourceNetCtrl(Player player, int netEvent, Bundle data);

        void onSourceNetEvent(Player player, int netEvent, Bundle data);
    }

    interface OnPlayerEventListener {
        void onPlayerEvent(Player player, int event, Bundle data);
    }

    interface OnSourceFlowHandledListener {
        void onSourceFlowInfoEvent(Player player, int event, Bundle data);
    }

    interface OnStreamInfoListener {
        void onStreamInfoEvent(Player player, int event, Bundle data);
    }

    interface OnRecordVideoListener {
        void onRecordVideoInfo(Player player, int event, int info);

        void onRecordVideoErr(Player player, int event, int err);
    }

    interface OnLoopSwitchSourceListener {
        void onLoopSwitchSourceInfo(Player player, String switchEventName, int switchType, int ext);

        void onLoopSwitchSourceComplete(Player player, String switchEventName, int switchType, int ext);

        void onLoopSwitchSourceFail(Player player, String switchEventName, int switchType, int ext);
    }

    interface OnGetFrameImageListener {
        void onGetFrameImageStatus(Player player, int errCode, int postion);

        void onGetFrameImageInfo(Player player, int postion, int frameRate, String savePath);
    }

    /**
     * Receives a map keyed by DRM system UUID; CbcsCoreDrmSession takes such a map and picks the
     * first of Widevine, ChinaDRM and Marlin that has an entry and is also offered in the stream's
     * DRM info list, as solution 2, 6 or 5 respectively.
     */
    interface OnDrmListener {
        void onDrmPsshMap(Map<UUID, MgtvDrmUtils.PSSH> psshMap);

        /**
         * Gets the PSSH data as raw bytes rather than as the per-system map.
         */
        void onMaskDrmInit(byte[] psshBytes);
    }
}
