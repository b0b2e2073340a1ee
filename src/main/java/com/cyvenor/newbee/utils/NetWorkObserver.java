/*
 * Watches connectivity broadcasts and tells one listener about network type changes, using 0 for
 * mobile, 1 for wifi and 2 for no network, and calling it only when the type differs from the last
 * one seen. registerObserver first removes any earlier receiver, then records the current type as
 * the baseline and registers a new inner receiver on the weakly held context. The receiver reads
 * and updates mOldNetworkType, which it shares with the outer instance. unregisterObserver resets
 * that baseline to wifi, and destroy also drops the listener.
 */
package com.cyvenor.newbee.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.bcal.comm.NetworkUtil;

import java.lang.ref.WeakReference;

/**
 * 网络监听
 */
public class NetWorkObserver {

    /**
     * Held weakly so the observer does not keep the context alive; once it is cleared, registering
     * and unregistering return without doing anything.
     */
    public WeakReference<Context> mContextWeakReference;

    public NetworkChangeReceiver networkReceiver;

    public OnNetworkChangeListener mOnNetworkChangeListener;

    /** 0 = 移动网络, 1 = wifi, 2 = 无网络 */
    public int mOldNetworkType = 1;

    public NetWorkObserver(Context context) {
        mContextWeakReference = new WeakReference<>(context);
    }

    public void setOnNetworkChangeListener(OnNetworkChangeListener listener) {
        mOnNetworkChangeListener = listener;
    }

    public void registerObserver() {
        Context context = mContextWeakReference.get();
        if (context == null) {
            return;
        }

        // Removing the old receiver first means repeated calls never leave two receivers
        // registered, each firing onChange for the same change.
        unregisterObserver();

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        myIntentFilter.setPriority(1000);
        networkReceiver = new NetworkChangeReceiver();
        // The baseline is taken before registering, so a broadcast that arrives right after
        // registration reaches the listener only if the type really differs.
        mOldNetworkType = getCurrentNetworkType();
        context.registerReceiver(networkReceiver, myIntentFilter);
    }

    public void unregisterObserver() {
        Context context = mContextWeakReference.get();
        if (context == null) {
            return;
        }

        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        mOldNetworkType = 1;
    }

    public void destroy() {
        unregisterObserver();
        mOnNetworkChangeListener = null;
    }

    /**
     * Wifi is checked before mobile, so a device reporting both gets 1. The application context is
     * used, so this works even after the observer's context is gone.
     */
    public static int getCurrentNetworkType() {
        if (NetworkUtil.isWifiNetwork(NBApplication.getApp())) {
            return 1;
        } else if (NetworkUtil.isMobileNetwork(NBApplication.getApp())) {
            return 0;
        } else {
            return 2;
        }
    }

    /**
     * <网络类型改变监听>
     */
    public interface OnNetworkChangeListener {
        void onChange(int type);
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {

        private NetworkChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The no-connectivity extra maps straight to 2 without querying NetworkUtil.
            if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                if (mOldNetworkType != 2) {
                    mOldNetworkType = 2;
                    if (mOnNetworkChangeListener != null)
                        mOnNetworkChangeListener.onChange(2);
                }
            } else if (TextUtils.equals(intent.getAction(),
                    ConnectivityManager.CONNECTIVITY_ACTION)) {
                // For example, if the old type is 1 and mobile is now active, type 0 is stored and
                // onChange(0) runs; a later broadcast that still gives 0 is ignored.
                int type = getCurrentNetworkType();
                if (mOldNetworkType != type) {
                    mOldNetworkType = type;
                    if (mOnNetworkChangeListener != null)
                        mOnNetworkChangeListener.onChange(type);
                }
            }
        }
    }

}
