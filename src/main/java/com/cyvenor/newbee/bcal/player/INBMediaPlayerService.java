/*
 * Media player service contract covering playback: initialization with an optional IPlayerConfig,
 * data source selection with an optional render type, transport control, state queries, and
 * attaching the player view to a container. Each setOn...Listener method takes one of the nested
 * single-purpose callback interfaces. The nested types also include the RenderType marker
 * annotation and a surface lifecycle callback.
 */
package com.cyvenor.newbee.bcal.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.bcal.INewBeeBCALService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface INBMediaPlayerService extends INewBeeBCALService {

    void init(Context context);

    /**
     * This overload also passes a player configuration whose options are all exposed as strings.
     */
    void init(Context context, IPlayerConfig playerConfig);

    void setVideoDataSource(String url, @RenderType int renderType);

    void setVideoPath(String url, @RenderType int renderType);

    void setVideoDataSource(String url);

    void setVideoPath(String url);

    void setSpeed(float speed);

    void seekTo(long seekTime);

    void resume();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void setReportParams(Bundle bundle);

    void setOnCompletionListener(OnCompletionListener completionCallback);

    void setOnFirstFrameListener(OnFirstFrameListener firstFrameCallback);

    void setOnErrorListener(OnErrorListener errorCallback);

    void setOnBufferListener(OnBufferListener bufferCallback);

    void setOnNoNetBufferNotEnoughListener(OnNoNetBufferNotEnoughListener netBufferNotEnoughCallback);

    void setOnProgressListener(OnProgressListener progressCallback);

    void setOnPauseListener(OnPauseListener pauseCallback);

    void setOnStartListener(OnStartListener startCallback);

    void setOnUpdateStatusListener(OnUpdateStatusListener updateStatusListener);

    boolean isFrameLoaded();

    boolean isPlaying();

    boolean isCompletion();

    boolean isHasChange();

    void setHasChange(boolean hasChange);

    void setRenderType(@RenderType int renderType);

    /**
     * itemUrl may be null, while the other arguments carry no nullability annotation.
     */
    void setKeyInfoData(@Nullable String itemUrl, String videoId, int currentNum);

    int getCurrentIndex();

    void mute(boolean allMute);

    void setNetIsBroken(boolean isBroken);

    int getStartPosMs();

    long getTotalBuffering();

    boolean isNoNetBufferNotEnough();

    void setSurfaceHolderListener(SurfaceHolderListener surfaceHolderListener);

    Bitmap getSnapshot(int width, int height);

    long getDuration();

    /**
     * The annotated range is 0 to 1 inclusive, so 0.5f is in range and 1.5f is flagged. FloatRange
     * is a lint check only and adds no runtime test.
     */
    void volumeAdjust(@FloatRange(from = 0L, to = 1L) float volume);

    void attach(FrameLayout container);

    View getParent();

    void detach();

    View getPlayerView();

    interface OnPreparedListener {
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnFirstFrameListener {
        void onFirstFrame();
    }

    interface OnEventListener {
    }

    interface OnErrorListener {
        void onError(Exception e);
    }

    interface OnInfoListener {
    }

    /**
     * Buffering callbacks: start and end report a delay in seconds, and update reports a
     * percentage.
     */
    interface OnBufferListener {
        void onStartBuffer(int delayInSeconds);

        void onEndBuffer(int delayInSeconds);

        void onBufferUpdate(int percent);
    }

    interface OnNoNetBufferNotEnoughListener {
        void onNoNetBufferNotEnough();
    }


    interface OnProgressListener {
        /**
         * A single progress callback carries current and total time, the buffered percentage and
         * fps together.
         */
        void onProgressChange(long currentTime, long totalTime, int bufferPercent, int fps);
    }

    interface OnPauseListener {
        void onPause();
    }

    interface OnStartListener {
        void onStart();
    }

    interface OnStartListenerWrapper {
        void onStart(boolean isDolbyOpen);
    }


    static interface OnVideoSizeChangedListener {
    }

    interface OnUpdateStatusListener {
        /**
         * 视频数据加载策略状态
         *
         * @param playing
         * @param buffering
         * @param paused
         */
        void onUpdateStatus(boolean playing, boolean buffering, boolean paused);
    }

    /**
     * Source-retention marker with no members: the compiler discards it, so it documents
     * render-type int parameters without any runtime or reflective check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface RenderType {
    }

    interface MediaReportParams {
    }

    /**
     * Surface lifecycle callbacks, registered through setSurfaceHolderListener.
     */
    interface SurfaceHolderListener {
        void surfaceChanged();

        void surfaceCreated();

        void surfaceDestroyed();
    }
}
