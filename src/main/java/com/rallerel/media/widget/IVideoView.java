/*
 * Declares the callbacks a video view reports through, with one nested listener interface and one
 * setter for each kind of event. An implementation holds a single listener per kind, so
 * registering again replaces the previous listener and passing null removes it.
 */
package com.rallerel.media.widget;

/**
 * 播放视图的回调。每类回调只保留一个监听，设置新的即替换旧的，传 null 即移除。
 */
public interface IVideoView {

    void setOnInfoListener(OnInfoListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnStartListener(OnStartListener listener);

    void setOnPauseListener(OnPauseListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setSurfaceHolderListener(SurfaceHolderListener listener);

    void setOnUpdateStatusListener(OnUpdateStatusListener listener);

    /**
     * what：900 首帧显示，701/702 开始/结束缓冲，2893 断网且缓冲不足；其余为播放器原样给出的信息码。
     */
    interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnStartListener {
        void onStart();
    }

    interface OnPauseListener {
        void onPause();
    }

    interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    interface OnCompletionListener {
        /**
         * In MgtvVideoView, what and extra carry the player's loop count and loop play mode, not
         * an error code.
         */
        void onCompletion(int what, int extra);
    }

    interface SurfaceHolderListener {
        void surfaceCreated();

        void surfaceChanged();

        void surfaceDestroyed();
    }

    /**
     * 播放状态（准备、播放、暂停、缓冲、完成、出错等）发生变化
     */
    interface OnUpdateStatusListener {
        /**
         * Carries no payload, so a listener has to query the view for the new state after the
         * call.
         */
        void onUpdateStatus();
    }
}
