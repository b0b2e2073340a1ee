/*
 * Keeps one slot per player event listener and turns engine events into listener calls, so that
 * concrete players only need to call the notify methods. Each setter replaces its slot. Each
 * notify method checks its slot for null first, so an event with no listener is dropped, and the
 * boolean notify methods then return false. Listeners receive this player as the event source. An
 * optional Bundle given at construction supplies a log tag key, which getLogTag combines with the
 * runtime class name.
 */
package com.rallerel.media.player;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.rallerel.media.drm.utils.MgtvDrmUtils;

import java.util.Map;
import java.util.UUID;

/**
 * Player的抽象类 实现Player的Listener管理和通知
 */

public abstract class BasePlayer implements Player {
    /**
     * Keys for the construction Bundle; only the log tag key is read in this class, and only in
     * the constructor.
     */
    public static final String BUNDLE_KEY_LOG_TAG_KEY = "BUNDLE_KEY_LOG_TAG_KEY";
    public static final String BUNDLE_KEY_BOOLEAN_ENABLE_REPORT = "BUNDLE_KEY_BOOLEAN_ENABLE_REPORT";
    public static final String BUNDLE_KEY_BOOLEAN_AUDIO_MODE = "BUNDLE_KEY_BOOLEAN_AUDIO_MODE";
    /**
     * One slot per listener type, nineteen in all. A slot holds at most one listener, so setting a
     * new one replaces the old, and resetListeners clears every slot.
     */
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnInfoStringListener mOnInfoStringListener;
    private OnBufferingTimeoutListener mOnBufferingTimeoutListener;
    private OnSwitchSourceListener mOnSwitchSourceListener;
    private OnSmoothSwitchSourceListener mOnSmoothSwitchSourceListener;
    private OnSourceNetHandledListener mOnSourceNetHandledListener;
    private OnPlayerEventListener mOnPlayerEventListener;
    private OnSourceFlowHandledListener mOnSourceFlowHandledListener;

    private OnStreamInfoListener mOnStreamInfoListener;
    private OnRecordVideoListener mOnRecordVideoListener;
    private OnLoopSwitchSourceListener mOnLoopSwitchSourceListener;
    private OnGetFrameImageListener mOnGetFrameImageListener;
    private OnDrmListener mOnDrmListener;

    /**
     * Stays null after the no-argument constructor, or when the Bundle lacks the key; getLogTag
     * then shows the word null inside the first brackets.
     */
    @Nullable
    private String mLogTagKey = null;

    @Nullable
    private Bundle mBundle;

    /**
     * Leaves both the Bundle and the log tag key null.
     */
    public BasePlayer() {}

    public BasePlayer(Bundle bundle) {
        mBundle = bundle;
        // A null Bundle is accepted and skipped, leaving the tag key null.
        if (null != mBundle) {
            mLogTagKey = mBundle.getString(BUNDLE_KEY_LOG_TAG_KEY);
        }
    }

    /**
     * Setters are final, so subclasses cannot intercept registration; passing null unregisters the
     * listener, because every notify method checks for null.
     */
    @Override
    public final void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public final void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public final void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public final void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public final void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public final void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public final void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public final void setOnInfoStringListener(OnInfoStringListener listener) {
        mOnInfoStringListener = listener;
    }

    @Override
    public final void setOnBufferingTimeoutListener(OnBufferingTimeoutListener listener) {
        mOnBufferingTimeoutListener = listener;
    }

    @Override
    public final void setOnSwitchSourceListener(OnSwitchSourceListener listener) {
        mOnSwitchSourceListener = listener;
    }

    @Override
    public final void setOnSmoothSwitchSourceListener(OnSmoothSwitchSourceListener listener) {
        mOnSmoothSwitchSourceListener = listener;
    }

    @Override
    public final void setOnSourceNetHandledListener(OnSourceNetHandledListener listener) {
        mOnSourceNetHandledListener = listener;
    }

    @Override
    public final void setOnPlayerEventListener(OnPlayerEventListener listener) {
        mOnPlayerEventListener = listener;
    }

    @Override
    public final void setOnSourceFlowHandledListener(OnSourceFlowHandledListener listener) {
        mOnSourceFlowHandledListener = listener;
    }

    @Override
    public final void setOnStreamInfoListener(OnStreamInfoListener listener) {
        mOnStreamInfoListener = listener;
    }

    @Override
    public final void setOnRecordVideoListener(Player.OnRecordVideoListener listener) {
        mOnRecordVideoListener = listener;
    }

    @Override
    public final void setOnLoopSwitchSourceListener(OnLoopSwitchSourceListener listener) {
        mOnLoopSwitchSourceListener = listener;
    }

    @Override
    public final void setOnGetFrameImageListener(OnGetFrameImageListener listener) {
        mOnGetFrameImageListener = listener;
    }

    @Override
    public final void setOnDrmListener(OnDrmListener listener) {
        mOnDrmListener = listener;
    }

    /**
     * 移除所有接口
     */
    public void resetListeners() {
        // Clears every slot, including the DRM, player event and source flow listeners; afterwards
        // notify calls do nothing until new listeners are set.
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnInfoStringListener = null;
        mOnBufferingTimeoutListener = null;
        mOnSwitchSourceListener = null;
        mOnSmoothSwitchSourceListener = null;
        mOnSourceNetHandledListener = null;
        mOnStreamInfoListener = null;
        mOnRecordVideoListener = null;
        mOnLoopSwitchSourceListener = null;
        mOnGetFrameImageListener = null;
        mOnDrmListener = null;
        mOnPlayerEventListener = null;
        mOnSourceFlowHandledListener = null;
    }

    /**
     * 通知prepared接口
     */
    public final void notifyOnPrepared() {
        if (null != mOnPreparedListener) {
            // The listener receives this object, which at runtime is the concrete subclass, so it
            // can call back into the player.
            mOnPreparedListener.onPrepared(this);
        }
    }

    /**
     * 通知completion接口
     */
    public final void notifyOnCompletion(int loopCount, int loopPlayMode) {
        if (null != mOnCompletionListener) {
            // Loop count and mode are forwarded unchanged; MediaPlayerWrapper, for example, sends
            // zero for both.
            mOnCompletionListener.onCompletion(this, loopCount, loopPlayMode);
        }
    }

    /**
     * 通知bufferingUpdate接口
     */
    public final void notifyOnBufferingUpdate(int percent) {
        if (null != mOnBufferingUpdateListener) {
            mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
        }
    }

    /**
     * 通知seekComplete接口
     */
    public final void notifyOnSeekComplete(int from, int to) {
        if (null != mOnSeekCompleteListener) {
            mOnSeekCompleteListener.onSeekComplete(this, from, to);
        }
    }

    /**
     * 通知videoSizeChanged接口
     */
    public final void notifyOnVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        if (null != mOnVideoSizeChangedListener) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height, sarNum, sarDen);
        }
    }

    /**
     * 通知error接口
     */
    public final boolean notifyOnError(int frameworkErr, int implErr) {
        // With no listener this returns false without calling anything; otherwise it returns the
        // listener's answer, so the caller can tell whether the error was handled.
        return null != mOnErrorListener && mOnErrorListener.onError(this, frameworkErr, implErr);
    }

    public final boolean notifyOnInfo(int what, int extra) {
        // Same pattern as notifyOnError: false when no listener is set, otherwise the listener's
        // result.
        return null != mOnInfoListener && mOnInfoListener.onInfo(this, what, extra);
    }

    public final boolean notifyOnInfoString(int what, String extra) {
        return null != mOnInfoStringListener && mOnInfoStringListener.onInfoString(this, what, extra);
    }

    public final boolean notifyOnBufferingTimeout(int bufCnt, int loopPlayMode) {
        // Buffer count and loop mode are passed as given; false means either no listener or a
        // listener that returned false.
        return null != mOnBufferingTimeoutListener && mOnBufferingTimeoutListener.onBufferingTimeout(this, bufCnt, loopPlayMode);
    }

    public final void notifyOnSwitchSourceInfo(String switchEventName, int switchType, int ext) {
        // Info, complete and failed switch events share one listener slot, so a single
        // registration receives all three stages for a switch event name.
        if (null != mOnSwitchSourceListener) {
            mOnSwitchSourceListener.onSwitchSourceInfo(this, switchEventName, switchType, ext);
        }
    }

    public final void notifyOnSwitchSourceComplete(String switchEventName, int switchType, int ext) {
        if (null != mOnSwitchSourceListener) {
            mOnSwitchSourceListener.onSwitchSourceComplete(this, switchEventName, switchType, ext);
        }
    }

    public final void notifyOnSwitchSourceFailed(String switchEventName, int switchType, int ext) {
        if (null != mOnSwitchSourceListener) {
            mOnSwitchSourceListener.onSwitchSourceFailed(this, switchEventName, switchType, ext);
        }
    }

    /**
     * Here the event name is the last argument, unlike the plain switch notifications, where it
     * comes first; the order is kept as is in the listener call.
     */
    public final void notifyOnSmoothSwitchSourceInfo(int frameworkErr, int implErr, String switchEventName) {
        if (null != mOnSmoothSwitchSourceListener) {
            mOnSmoothSwitchSourceListener.onSmoothSwitchSourceInfo(this, frameworkErr, implErr, switchEventName);
        }
    }

    public final void notifyOnSmoothSwitchSourceComplete(int frameworkErr, int implErr, String switchEventName) {
        if (null != mOnSmoothSwitchSourceListener) {
            mOnSmoothSwitchSourceListener.onSmoothSwitchSourceComplete(this, frameworkErr, implErr, switchEventName);
        }
    }

    public final void notifyOnSmoothSwitchSourceFailed(int frameworkErr, int implErr, String switchEventName) {
        if (null != mOnSmoothSwitchSourceListener) {
            mOnSmoothSwitchSourceListener.onSmoothSwitchSourceFailed(this, frameworkErr, implErr, switchEventName);
        }
    }

    /**
     * Control and event notifications share the source net listener: the control path returns the
     * listener's boolean answer, and the event path returns nothing.
     */
    public final boolean notifyOnSourceNetCtrl(int netEvent, Bundle data) {
        return null != mOnSourceNetHandledListener && mOnSourceNetHandledListener.onSourceNetCtrl(this, netEvent, data);
    }

    public final void notifyOnSourceNetEvent(int netEvent, Bundle data) {
        if (null != mOnSourceNetHandledListener) {
            mOnSourceNetHandledListener.onSourceNetEvent(this, netEvent, data);
        }
    }

    public final void notifyOnPlayerEvent(int netEvent, Bundle data) {
        // The parameter is named netEvent but is forwarded as a generic player event code together
        // with its Bundle.
        if (null != mOnPlayerEventListener) {
            mOnPlayerEventListener.onPlayerEvent(this, netEvent, data);
        }
    }

    public final void notifyOnSourceFlowInfoEvent(int event, Bundle data) {
        if (null != mOnSourceFlowHandledListener) {
            mOnSourceFlowHandledListener.onSourceFlowInfoEvent(this, event, data);
        }
    }

    public final void notifyOnStreamInfoEvent(int event, Bundle data) {
        if (null != mOnStreamInfoListener) {
            mOnStreamInfoListener.onStreamInfoEvent(this, event, data);
        }
    }

    /**
     * Recording info and recording errors both go to the single recording listener.
     */
    public final void notifyOnRecordVideoInfo(int event, int info) {
        if (null != mOnRecordVideoListener) {
            mOnRecordVideoListener.onRecordVideoInfo(this, event, info);
        }
    }

    public final void notifyOnRecordVideoErr(int event, int err) {
        if (null != mOnRecordVideoListener) {
            mOnRecordVideoListener.onRecordVideoErr(this, event, err);
        }
    }

    /**
     * Loop switch notifications mirror the plain switch ones but use their own slot, so a switch
     * listener does not receive loop switches.
     */
    public final void notifyOnLoopSwitchSourceInfo(String switchEventName, int switchType, int ext) {
        if (null != mOnLoopSwitchSourceListener) {
            mOnLoopSwitchSourceListener.onLoopSwitchSourceInfo(this, switchEventName, switchType, ext);
        }
    }

    public final void notifyOnLoopSwitchSourceComplete(String switchEventName, int switchType, int ext) {
        if (null != mOnLoopSwitchSourceListener) {
            mOnLoopSwitchSourceListener.onLoopSwitchSourceComplete(this, switchEventName, switchType, ext);
        }
    }

    public final void notifyOnLoopSwitchSourceFail(String switchEventName, int switchType, int ext) {
        if (null != mOnLoopSwitchSourceListener) {
            mOnLoopSwitchSourceListener.onLoopSwitchSourceFail(this, switchEventName, switchType, ext);
        }
    }

    /**
     * Status carries an error code and a position; info carries position, frame rate and the path
     * where the frame was saved.
     */
    public final void notifyOnGetFrameImageStatus(int errCode, int postion) {
        if (null != mOnGetFrameImageListener) {
            mOnGetFrameImageListener.onGetFrameImageStatus(this, errCode, postion);
        }
    }

    public final void notifyOnGetFrameImageInfo(int postion, int frameRate, String savePath) {
        if (null != mOnGetFrameImageListener) {
            mOnGetFrameImageListener.onGetFrameImageInfo(this, postion, frameRate, savePath);
        }
    }

    /**
     * The PSSH map and the raw PSSH bytes both go to the one DRM listener, and the arguments are
     * handed over as they are.
     */
    public final void notifyOnDrmPsshMap(Map<UUID, MgtvDrmUtils.PSSH> psshMap) {
        if (null != mOnDrmListener) {
            mOnDrmListener.onDrmPsshMap(psshMap);
        }
    }

    public final void notifyOnMaskDrmInit(byte[] psshBytes) {
        if (null != mOnDrmListener) {
            mOnDrmListener.onMaskDrmInit(psshBytes);
        }
    }

    /**
     * Returns the Bundle given to the constructor, or null after the no-argument one.
     */
    public Bundle getBundle() {
        return mBundle;
    }

    @Override
    public String getLogTag() {
        // For a key of "main" in a MediaPlayerWrapper this yields "[main][MediaPlayerWrapper]";
        // the simple name is taken at runtime, so the subclass name appears, and a missing key
        // shows as "[null]".
        return "[" + mLogTagKey + "][" + getClass().getSimpleName() + "]";
    }

    public long getAVCachedTimeMs() {
        // Default of zero for players that report no cache figure; the method is not final, so a
        // subclass can override it.
        return 0;
    }
}
