package com.rallerel.media.drm;

import com.rallerel.media.player.MgtvMediaPlayer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A DRM session of the player: provisions (obtains the licence) for one stream and tells its
 * listeners whether that succeeded. Subclasses do the provisioning of one DRM family.
 */
public abstract class MgtvDrmSession {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PROVISIONED = 1;
    public static final int STATUS_ERROR = 2;

    public interface OnProvisionSuccessListener {
        void onProvisionSuccess(MgtvDrmSession session);
    }

    public interface OnProvisionErrorListener {
        void onProvisionError(MgtvDrmSession session, int errorCode);
    }

    /**
     * Receives the session's DRM reports (see {@link #sendDrmExReport}).
     */
    public interface OnInfoListener {
        void onInfo(MgtvDrmSession session, String errorCode, String msg, String detail, int firm);
    }

    public IDrmManager.SessionConfig mSessionConfig;
    public int mStatus = STATUS_IDLE;
    /** error code of the last failed provisioning, 0 before any */
    public int ec;
    /** provisioning step reached, as the subclass counts them */
    public int sf;
    public String ec_msg = "";
    public final Object mListenerLocker = new Object();
    public final Object mSessionLocker = new Object();
    /** set by close(): no listener is told anything afterwards */
    public boolean mRequestClose;
    public final Set<OnProvisionSuccessListener> mOnProvisionSuccessListenerSet = new LinkedHashSet<>();
    public final Set<OnProvisionErrorListener> mOnProvisionErrorListenerSet = new LinkedHashSet<>();
    public final Set<OnInfoListener> mOnInfoListenerSet = new LinkedHashSet<>();
    /** the player the licence is handed to; null until a player is bound */
    public MgtvMediaPlayer mPlayer;

    public abstract int getDrmType();

    public abstract int getCurrentStatus();

    public abstract String getErrorCode();

    public abstract String getDrmt();

    public abstract String getDrmdi();

    public abstract int close();

    public abstract void setDrmLicensePrepared();

    public abstract boolean provision();

    public abstract void provisionAsync();

    public abstract IDrmProxy createProxy();

    public void addOnProvisionSuccessListener(OnProvisionSuccessListener listener) {
        synchronized (mListenerLocker) {
            if (listener != null && !mRequestClose) {
                mOnProvisionSuccessListenerSet.add(listener);
            }
        }
    }

    public void addOnProvisionErrorListener(OnProvisionErrorListener listener) {
        synchronized (mListenerLocker) {
            if (listener != null && !mRequestClose) {
                mOnProvisionErrorListenerSet.add(listener);
            }
        }
    }

    public void addOnInfoListener(OnInfoListener listener) {
        synchronized (mListenerLocker) {
            if (listener != null && !mRequestClose) {
                mOnInfoListenerSet.add(listener);
            }
        }
    }

    public void publishProvisionSuccess() {
        List<OnProvisionSuccessListener> listeners;
        synchronized (mListenerLocker) {
            mStatus = STATUS_PROVISIONED;
            if (mRequestClose) {
                return;
            }
            listeners = new ArrayList<>(mOnProvisionSuccessListenerSet);
        }
        for (OnProvisionSuccessListener listener : listeners) {
            listener.onProvisionSuccess(this);
        }
    }

    public void publishProvisionError(int errorCode) {
        List<OnProvisionErrorListener> listeners;
        synchronized (mListenerLocker) {
            mStatus = STATUS_ERROR;
            ec = errorCode;
            if (mRequestClose) {
                return;
            }
            listeners = new ArrayList<>(mOnProvisionErrorListenerSet);
        }
        for (OnProvisionErrorListener listener : listeners) {
            listener.onProvisionError(this, errorCode);
        }
    }

    /**
     * Reports how provisioning went to the info listeners.
     *
     * @param errorCode "0" on success
     * @param msg       what failed, "" on success
     * @param detail    licence time on success, the failed step otherwise
     * @param firm      the DRM vendor of the selected solution
     */
    public void sendDrmExReport(String errorCode, String msg, String detail, int firm) {
        List<OnInfoListener> listeners;
        synchronized (mListenerLocker) {
            if (mRequestClose) {
                return;
            }
            listeners = new ArrayList<>(mOnInfoListenerSet);
        }
        for (OnInfoListener listener : listeners) {
            listener.onInfo(this, errorCode, msg, detail, firm);
        }
    }
}
