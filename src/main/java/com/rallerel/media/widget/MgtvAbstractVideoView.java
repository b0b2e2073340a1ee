/*
 * Stores one listener for each IVideoView event kind and offers a notify method per event that
 * delivers it on the main thread. Subclasses may call the notify methods from any thread.
 * runOnMainThread runs the delivery inline when already on the main looper and otherwise posts it
 * to mMainHandler, so events sent from a background thread arrive later, in the order they were
 * posted. Each delivery reads the listener field when it runs, so a listener that is replaced or
 * cleared before a posted delivery runs is the one that gets the event, or the event is skipped.
 */
package com.rallerel.media.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * 播放视图基类：保存 {@link IVideoView} 的回调并在主线程通知它们。
 */
public abstract class MgtvAbstractVideoView extends FrameLayout implements IVideoView {

    /**
     * Bound to the main looper at construction, so posts from any thread run on the UI thread no
     * matter which thread created the view.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Written by the setters below and read inside the main-thread runnables; while a field is
     * null, the matching notify method does nothing.
     */
    public OnInfoListener mOnInfoListener;
    public OnBufferingUpdateListener mOnBufferingUpdateListener;
    public OnStartListener mOnStartListener;
    public OnPauseListener mOnPauseListener;
    public OnErrorListener mOnErrorListener;
    public OnCompletionListener mOnCompletionListener;
    public SurfaceHolderListener mSurfaceHolderListener;
    public OnUpdateStatusListener mOnUpdateStatusListener;

    public MgtvAbstractVideoView(Context context) {
        super(context);
    }

    @Override
    public final void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public final void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public final void setOnStartListener(OnStartListener listener) {
        mOnStartListener = listener;
    }

    @Override
    public final void setOnPauseListener(OnPauseListener listener) {
        mOnPauseListener = listener;
    }

    @Override
    public final void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public final void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public final void setSurfaceHolderListener(SurfaceHolderListener listener) {
        mSurfaceHolderListener = listener;
    }

    @Override
    public final void setOnUpdateStatusListener(OnUpdateStatusListener listener) {
        mOnUpdateStatusListener = listener;
    }

    /**
     * 在主线程运行：已在主线程时立即运行，否则投递到主线程。
     */
    public final void runOnMainThread(Runnable action) {
        // When called on the main thread, the listener runs before notify returns. When called
        // from another thread, the caller continues and the listener runs only when the main
        // looper reaches the post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mMainHandler.post(action);
        }
    }

    public final void notifyInfo(int what, int extra) {
        // The null check is inside the runnable rather than before posting, so it tests the
        // listener that is current when the delivery runs.
        runOnMainThread(() -> {
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(what, extra);
            }
        });
    }

    public final void notifyBufferingUpdate(int percent) {
        runOnMainThread(() -> {
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(percent);
            }
        });
    }

    public final void notifyStart() {
        runOnMainThread(() -> {
            if (mOnStartListener != null) {
                mOnStartListener.onStart();
            }
        });
    }

    public final void notifyPause() {
        runOnMainThread(() -> {
            if (mOnPauseListener != null) {
                mOnPauseListener.onPause();
            }
        });
    }

    public final void notifyError(int what, int extra) {
        runOnMainThread(() -> {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(what, extra);
            }
        });
    }

    public final void notifyCompletion(int what, int extra) {
        runOnMainThread(() -> {
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(what, extra);
            }
        });
    }

    public final void notifySurfaceCreated() {
        runOnMainThread(() -> {
            if (mSurfaceHolderListener != null) {
                mSurfaceHolderListener.surfaceCreated();
            }
        });
    }

    /**
     * The three surface notifications share one SurfaceHolderListener, so clearing it silences all
     * three.
     */
    public final void notifySurfaceChanged() {
        runOnMainThread(() -> {
            if (mSurfaceHolderListener != null) {
                mSurfaceHolderListener.surfaceChanged();
            }
        });
    }

    public final void notifySurfaceDestroyed() {
        runOnMainThread(() -> {
            if (mSurfaceHolderListener != null) {
                mSurfaceHolderListener.surfaceDestroyed();
            }
        });
    }

    public final void notifyUpdateStatus() {
        runOnMainThread(() -> {
            if (mOnUpdateStatusListener != null) {
                mOnUpdateStatusListener.onUpdateStatus();
            }
        });
    }
}
