/*
 * Wraps an MgtvMediaPlayer and a centred SurfaceView in a view that tracks playback in two fields:
 * mCurrentState, the stage the player has reached, and mTargetState, what the caller last asked
 * for. Setting a path or a byte-buffer source calls openVideo. openVideo creates or resets the
 * player, reapplies volume, speed and surface, and prepares asynchronously. onPrepared then
 * applies any pending seek and starts playback if start was requested in the meantime. Player
 * callbacks update the states and buffering flags, then forward events through the base class's
 * main-thread notify methods.
 */
package com.rallerel.media.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Gravity;
import android.view.PixelCopy;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.player.BasePlayer;
import com.rallerel.media.player.MgtvByteBufferPlayerDataSource;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.Player;
import com.rallerel.media.player.measure.MeasureHelper;
import com.rallerel.media.player.pragma.DebugLog;
import com.rallerel.media.report.ReportParams;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 播放视图：内含一个居中的 SurfaceView 显示画面，由 {@link MgtvMediaPlayer}（系统 MediaPlayer）播放。
 * <p>设置数据源后即开始准备；start() 在准备完成前调用时，准备完成后自动播放。
 * 回调（{@link IVideoView}）在主线程发出。</p>
 */
public class MgtvVideoView extends MgtvAbstractVideoView {

    public static final String TAG = "MgtvVideoView";

    /**
     * Only PREPARED, PLAYING, PAUSED and COMPLETED count as a playback state (isInPlaybackState),
     * in which the player is queried or controlled; every other state makes the getters below
     * return 0 or false.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_STOPPED = 6;

    /**
     * 900 is sent in place of the platform's rendering-start code, and 2893 is sent at most once
     * per buffering episode. 2830 comes from the player with a Player.PlayerState ordinal in extra
     * and is turned into start or pause callbacks instead of being forwarded.
     */
    public static final int INFO_FIRST_FRAME = 900;
    public static final int INFO_NO_NET_BUFFER_NOT_ENOUGH = 2893;
    public static final int INFO_PLAYER_STATE = 2830;
    /**
     * Upper bound on how long getSnapshot waits for the pixel copy before it returns null.
     */
    public static final long SNAPSHOT_TIMEOUT_MS = 1000;

    /**
     * Shared by all views and started on the first snapshot, so pixel-copy callbacks do not depend
     * on the caller's looper or the main looper.
     */
    private static HandlerThread sSnapshotThread;

    /**
     * Handed to every player that createPlayer builds; the constructor fills in the log tag and
     * the report switch.
     */
    public final Bundle mPlayerBundle = new Bundle();
    public final RenderView mRenderView;
    public MgtvMediaPlayer mMediaPlayer;
    public SurfaceHolder mSurfaceHolder;

    public String mPath;
    public File mPlaylistFile;
    /**
     * mTargetState lets a start or pause made during preparation take effect in onPrepared.
     */
    public int mCurrentState = STATE_IDLE;
    public int mTargetState = STATE_IDLE;
    /**
     * mStartPosMs survives openVideo calls until reset or release. mSeekWhenPrepared is the
     * pending seek: it is seeded from mStartPosMs on each open and cleared once applied.
     */
    public int mStartPosMs;
    public int mSeekWhenPrepared;

    /**
     * mNoNetReported limits 2893 to one report until buffering ends or the source changes;
     * mBufferedPercent feeds getTotalBuffering.
     */
    public boolean mNetBroken;
    public boolean mBuffering;
    public boolean mNoNetReported;
    public int mBufferedPercent;

    /**
     * Remembered here so openVideo can reapply them to a new or reset player.
     */
    public float mLeftVolume = 1.0f;
    public float mRightVolume = 1.0f;
    public float mSpeed = 1.0f;

    /**
     * 系统 MediaPlayer 自行选择解码器，也不做平滑切源：以下设置只记录下来。
     */
    public boolean mHardwareMode;
    public MgtvMediaPlayer.Prepared4StartMode mPrepared4StartMode;
    public int mSmoothSwitchMode;

    public ReportParams mReportParams;
    public MgtvMediaPlayer.DataSourceInfo mDataSourceInfo;
    public byte[] mKeyInfoData;
    public int mKeyInfoVid;
    public int mKeyInfoDef;

    /**
     * @param playerTag    播放器日志标签（{@link BasePlayer#BUNDLE_KEY_LOG_TAG_KEY}）
     * @param enableReport 是否开启播放上报（{@link BasePlayer#BUNDLE_KEY_BOOLEAN_ENABLE_REPORT}）
     */
    public MgtvVideoView(Context context, int playerTag, boolean enableReport) {
        super(context);
        // Stored as text, for example tag 3 becomes "3".
        mPlayerBundle.putString(BasePlayer.BUNDLE_KEY_LOG_TAG_KEY, String.valueOf(playerTag));
        mPlayerBundle.putBoolean(BasePlayer.BUNDLE_KEY_BOOLEAN_ENABLE_REPORT, enableReport);
        mRenderView = new RenderView(context);
        // Gives the render view the whole frame to measure against; its onMeasure picks the final
        // size, and CENTER places it in the middle.
        addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPlayerHardwareMode(boolean hardwareMode) {
        mHardwareMode = hardwareMode;
    }

    public void setPrepared4StartMode(MgtvMediaPlayer.Prepared4StartMode mode) {
        mPrepared4StartMode = mode;
    }

    public void setSmoothSwitchMode(int mode) {
        mSmoothSwitchMode = mode;
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        mRenderView.setZOrderMediaOverlay(isMediaOverlay);
    }

    public void setReportParams(ReportParams params) {
        mReportParams = params;
    }

    public void setKeyInfoData(byte[] data, int vid, int def) {
        mKeyInfoData = data;
        mKeyInfoVid = vid;
        mKeyInfoDef = def;
    }

    /**
     * 准备完成前，媒资给出的宽高先用于布局画面；准备完成后以播放器解析出的视频尺寸为准。
     */
    public void setDataSourceInfo(MgtvMediaPlayer.DataSourceInfo info) {
        mDataSourceInfo = info;
        // Skipped in a playback state so that metadata never overrides the size the player
        // reported. For example, info of 1920x1080 resizes the view while PREPARING but not once
        // PREPARED.
        if (info != null && info.videoWidth > 0 && info.videoHeight > 0 && !isInPlaybackState()) {
            mRenderView.setVideoSize(info.videoWidth, info.videoHeight);
        }
    }

    /**
     * 断网时若正在缓冲，报出 2893（断网且缓冲不足）。
     */
    public void setNETIsBroken(boolean isBroken) {
        mNetBroken = isBroken;
        // Covers the network dropping mid-buffering; the other order, with buffering starting
        // while the network is already down, is handled in onPlayerInfo.
        if (isBroken && mBuffering) {
            reportNoNetBufferNotEnough();
        }
    }

    /**
     * 下一个数据源的起播位置，reset/release 时清零。
     */
    public void setStartPosMs(int startPosMs) {
        mStartPosMs = startPosMs;
    }

    public int getStartPosMs() {
        return mStartPosMs;
    }

    public void setVideoPath(String path) {
        // Removes a playlist file left by an earlier byte-buffer source before the new path
        // replaces it.
        deletePlaylistFile();
        mPath = path;
        openVideo();
    }

    public void setVideoDataSource(MgtvByteBufferPlayerDataSource dataSource) {
        deletePlaylistFile();
        try {
            // The written file belongs to this view and is deleted on the next source, on reset or
            // on release.
            mPlaylistFile = dataSource.writeTo(getContext().getCacheDir());
        } catch (IOException e) {
            DebugLog.e(TAG, "write playlist failed: " + e);
            // Cleared so a later openVideo call cannot reopen the previous source.
            mPath = null;
            onOpenFailed();
            return;
        }
        mPath = Uri.fromFile(mPlaylistFile).toString();
        openVideo();
    }

    public final void openVideo() {
        // With no source set, nothing is opened and the states stay as they were.
        if (mPath == null) {
            return;
        }
        if (mMediaPlayer == null) {
            mMediaPlayer = createPlayer();
        } else {
            // Reset keeps the listeners installed by createPlayer, so only a new player needs them
            // wired.
            mMediaPlayer.reset();
        }
        mCurrentState = STATE_IDLE;
        // For example, setStartPosMs(5000) followed by setVideoPath seeks to 5000 ms in
        // onPrepared.
        mSeekWhenPrepared = mStartPosMs;
        // The buffering flags and percent belong to the previous source.
        clearBuffering();
        try {
            mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
            mMediaPlayer.setPlaybackSpeed(mSpeed);
            // If the surface is not ready yet, RenderView.surfaceCreated attaches it later.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.setDataSource(mPath);
            mMediaPlayer.prepareAsync();
            // Reached only when prepareAsync returns. An exception in any step above leaves the
            // state IDLE until onOpenFailed marks it ERROR.
            mCurrentState = STATE_PREPARING;
        } catch (IOException | RuntimeException e) {
            DebugLog.e(TAG, "open " + mPath + " failed: " + e);
            onOpenFailed();
        }
    }

    public final void onOpenFailed() {
        mCurrentState = STATE_ERROR;
        mTargetState = STATE_ERROR;
        // A failed playlist write and a failed open both report the platform's unknown error with
        // the IO extra.
        notifyError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        notifyUpdateStatus();
    }

    public final MgtvMediaPlayer createPlayer() {
        MgtvMediaPlayer player = new MgtvMediaPlayer(mPlayerBundle);
        // These lambdas run on the thread the player calls back on; they change fields here and
        // leave the UI work to the notify methods, which switch to the main thread.
        player.setOnPreparedListener(mp -> onPrepared());
        // The target is set as well, so an earlier start request does not outlive completion.
        player.setOnCompletionListener((mp, loopCount, loopPlayMode) -> {
            mCurrentState = STATE_COMPLETED;
            mTargetState = STATE_COMPLETED;
            endBuffering();
            notifyCompletion(loopCount, loopPlayMode);
            notifyUpdateStatus();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            DebugLog.e(TAG, "error " + what + "," + extra);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            endBuffering();
            notifyError(what, extra);
            notifyUpdateStatus();
            // 已处理，MediaPlayer 不再接着报完成
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            onPlayerInfo(what, extra);
            return true;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            // Kept for getTotalBuffering, which scales the duration by it.
            mBufferedPercent = percent;
            notifyBufferingUpdate(percent);
        });
        player.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            if (width > 0 && height > 0) {
                // The width is scaled by the sample aspect ratio: 720x576 with sar 16/15 is laid
                // out as 720*16/15 = 768 by 576. With sarDen 0 the width is used unchanged.
                mRenderView.setVideoSize(sarDen > 0 ? width * sarNum / sarDen : width, height);
            }
        });
        return player;
    }

    public final void onPrepared() {
        mCurrentState = STATE_PREPARED;
        // The player's own size replaces any size taken from setDataSourceInfo.
        int width = mMediaPlayer.getVideoWidth();
        int height = mMediaPlayer.getVideoHeight();
        if (width > 0 && height > 0) {
            mRenderView.setVideoSize(width, height);
        }
        // Seeks accurately only when the global net-play config exists and its accurate_seek is 1;
        // otherwise it seeks to a keyframe.
        if (mSeekWhenPrepared > 0) {
            NetPlayConfig config = NetPlayConfig.getGlobalNetPlayConfig();
            mMediaPlayer.seekTo(mSeekWhenPrepared, config != null && config.accurate_seek == 1);
        }
        // Cleared whether or not a seek was made, so the next prepare does not repeat it.
        mSeekWhenPrepared = 0;
        notifyUpdateStatus();
        // Checked after the state is PREPARED, so the isInPlaybackState test in start passes.
        if (mTargetState == STATE_PLAYING) {
            start();
        }
    }

    public final void onPlayerInfo(int what, int extra) {
        switch (what) {
            // The platform's rendering-start code reaches listeners as 900; codes not listed here
            // pass through unchanged.
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                notifyInfo(INFO_FIRST_FRAME, extra);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                mBuffering = true;
                notifyInfo(what, extra);
                // The network was already down when buffering began, so 2893 is reported now.
                if (mNetBroken) {
                    reportNoNetBufferNotEnough();
                }
                notifyUpdateStatus();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // endBuffering also re-arms 2893 for the next buffering episode.
                endBuffering();
                notifyInfo(what, extra);
                notifyUpdateStatus();
                break;
            case INFO_PLAYER_STATE:
                // Only the started and paused ordinals map to listener calls; any other player
                // state just triggers a status update.
                if (extra == Player.PlayerState.MP_STATE_STARTED.ordinal()) {
                    notifyStart();
                } else if (extra == Player.PlayerState.MP_STATE_PAUSED.ordinal()) {
                    notifyPause();
                }
                notifyUpdateStatus();
                break;
            default:
                notifyInfo(what, extra);
                break;
        }
    }

    public final void reportNoNetBufferNotEnough() {
        // The guard keeps 2893 to one report per episode even when both setNETIsBroken and a
        // buffering start trigger it.
        if (!mNoNetReported) {
            mNoNetReported = true;
            notifyInfo(INFO_NO_NET_BUFFER_NOT_ENOUGH, 0);
        }
    }

    /**
     * Unlike clearBuffering, this keeps mBufferedPercent, which is still valid for the same
     * source.
     */
    public final void endBuffering() {
        mBuffering = false;
        mNoNetReported = false;
    }

    public final void clearBuffering() {
        mBuffering = false;
        mNoNetReported = false;
        mBufferedPercent = 0;
    }

    public final boolean isInPlaybackState() {
        // The player check matters because callers dereference mMediaPlayer as soon as this
        // returns true.
        return mMediaPlayer != null
                && (mCurrentState == STATE_PREPARED || mCurrentState == STATE_PLAYING
                || mCurrentState == STATE_PAUSED || mCurrentState == STATE_COMPLETED);
    }

    public void start() {
        // From PREPARED, PAUSED or COMPLETED, playback starts at once. While the player is
        // preparing, only mTargetState changes and onPrepared calls start again.
        if (isInPlaybackState() && mCurrentState != STATE_PLAYING) {
            mCurrentState = STATE_PLAYING;
            try {
                mMediaPlayer.start();
            } catch (IllegalStateException e) {
                DebugLog.printStackTrace(e);
            }
        } else if (mCurrentState == STATE_STOPPED) {
            // 停止后再播放需重新准备
            try {
                mMediaPlayer.prepareAsync();
                mCurrentState = STATE_PREPARING;
            } catch (IllegalStateException e) {
                DebugLog.printStackTrace(e);
            }
        }
        // Recorded in every branch, including IDLE, PREPARING and ERROR, so a start request made
        // too early takes effect when preparation finishes.
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mCurrentState == STATE_PLAYING) {
            mCurrentState = STATE_PAUSED;
            try {
                mMediaPlayer.pause();
            } catch (IllegalStateException e) {
                DebugLog.printStackTrace(e);
            }
        }
        // Recorded even when not playing, so a pause during preparation keeps onPrepared from
        // starting playback.
        mTargetState = STATE_PAUSED;
    }

    public void stop() {
        if (isInPlaybackState()) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                DebugLog.printStackTrace(e);
            }
            // STOPPED is outside the playback states, so duration, position and seek act as not
            // ready until start prepares again.
            mCurrentState = STATE_STOPPED;
            endBuffering();
            notifyUpdateStatus();
        }
        // Calling stop while the player is preparing also stops onPrepared from starting playback.
        mTargetState = STATE_IDLE;
    }

    public void reset() {
        if (mMediaPlayer != null) {
            // reset keeps the player for openVideo to reuse; release drops it so the next
            // openVideo builds a new one.
            mMediaPlayer.reset();
        }
        clearPlayback();
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        clearPlayback();
    }

    /**
     * Forgets the source and start position, so a new source must be set before playing again; the
     * surface holder and listeners are kept.
     */
    public final void clearPlayback() {
        endBuffering();
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
        mPath = null;
        mStartPosMs = 0;
        mSeekWhenPrepared = 0;
        deletePlaylistFile();
    }

    public final void deletePlaylistFile() {
        if (mPlaylistFile != null) {
            mPlaylistFile.delete();
            mPlaylistFile = null;
        }
    }

    /**
     * @param accurate true 时定位到精确位置，否则定位到关键帧。准备完成前调用时，准备完成后再定位。
     */
    public void seekTo(int msec, boolean accurate) {
        if (isInPlaybackState()) {
            try {
                mMediaPlayer.seekTo(msec, accurate);
            } catch (IllegalStateException e) {
                DebugLog.printStackTrace(e);
            }
            mSeekWhenPrepared = 0;
        } else {
            // Overwrites any earlier pending seek, including the start position seeded by
            // openVideo. onPrepared applies it with the global accurate setting, not the accurate
            // argument passed here.
            mSeekWhenPrepared = msec;
        }
    }

    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public boolean isCompletion() {
        return mCurrentState == STATE_COMPLETED;
    }

    public boolean isPrepared() {
        return isInPlaybackState();
    }

    /**
     * 当前数据源已缓冲的时长（毫秒）：播放器报告的缓冲百分比乘以总时长。
     */
    public long getTotalBuffering() {
        // Uses the last reported percent, which is 0 right after openVideo. For example, a
        // duration of 200000 ms at 35 percent gives 70000 ms.
        return isInPlaybackState() ? mMediaPlayer.getDuration() * mBufferedPercent / 100 : 0;
    }

    public void setPlaybackSpeed(float speed) {
        // Stored first so openVideo reapplies it to a reset or new player.
        mSpeed = speed;
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlaybackSpeed(speed);
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setVolume(leftVolume, rightVolume);
            } catch (IllegalStateException e) {
                DebugLog.printStackTrace(e);
            }
        }
    }

    /**
     * @param aspectRatio 见 {@link MeasureHelper}：0 适应，1 填充，2 原始尺寸，3 拉伸，4 16:9，5 4:3
     */
    public void setAspectRatio(int aspectRatio) {
        mRenderView.setAspectRatio(aspectRatio);
    }

    /**
     * 截取当前画面（API 24 起）。宽高不大于 0 时取视频尺寸。会阻塞调用线程直到截图完成，宜在后台线程调用。
     *
     * @return 截图；没有画面或截图失败时为 null
     */
    public Bitmap getSnapshot(int width, int height) {
        // PixelCopy exists only from API 24, and a copy needs a player in a playback state and a
        // valid surface.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isInPlaybackState() || mSurfaceHolder == null
                || !mSurfaceHolder.getSurface().isValid()) {
            return null;
        }
        // If either dimension is not positive, both come from the video, so a 0x480 request yields
        // the full video size.
        if (width <= 0 || height <= 0) {
            width = mMediaPlayer.getVideoWidth();
            height = mMediaPlayer.getVideoHeight();
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        // PixelCopy scales the surface content into a bitmap of this size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        CountDownLatch latch = new CountDownLatch(1);
        // The array lets the callback on the snapshot thread return its result; countDown and a
        // successful await make that write visible to this thread.
        int[] result = {PixelCopy.ERROR_UNKNOWN};
        try {
            PixelCopy.request(mRenderView, bitmap, copyResult -> {
                result[0] = copyResult;
                latch.countDown();
            }, snapshotHandler());
            // On timeout the copy may still finish later into the bitmap, which is then discarded.
            if (!latch.await(SNAPSHOT_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                return null;
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
            return null;
        } catch (IllegalArgumentException e) {
            // PixelCopy rejects an unusable source this way; it is treated like having no picture.
            DebugLog.printStackTrace(e);
            return null;
        }
        return result[0] == PixelCopy.SUCCESS ? bitmap : null;
    }

    private static synchronized Handler snapshotHandler() {
        if (sSnapshotThread == null) {
            sSnapshotThread = new HandlerThread("MgtvVideoView-snapshot");
            sSnapshotThread.start();
        }
        // Each call makes a new Handler, but all of them share the one snapshot looper.
        return new Handler(sSnapshotThread.getLooper());
    }

    /**
     * 画面：按视频尺寸与画面比例测量（{@link MeasureHelper}），在父视图中居中。
     */
    public class RenderView extends SurfaceView implements SurfaceHolder.Callback {
        /**
         * Works out the measured size from the video size and aspect-ratio mode; the setters below
         * change it and then request a new layout.
         */
        public final MeasureHelper mMeasureHelper = new MeasureHelper(this);

        public RenderView(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        public void setVideoSize(int width, int height) {
            mMeasureHelper.setVideoSize(width, height);
            requestLayout();
        }

        public void setAspectRatio(int aspectRatio) {
            mMeasureHelper.setAspectRatio(aspectRatio);
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            mMeasureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(mMeasureHelper.getMeasuredWidth(), mMeasureHelper.getMeasuredHeight());
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Saved so openVideo can attach it to a player created later; as an inner class,
            // RenderView writes the enclosing view's fields directly.
            mSurfaceHolder = holder;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            }
            notifySurfaceCreated();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            notifySurfaceChanged();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Cleared and detached from the player before listeners are told, so openVideo and
            // getSnapshot stop using the destroyed surface.
            mSurfaceHolder = null;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
            notifySurfaceDestroyed();
        }
    }
}
