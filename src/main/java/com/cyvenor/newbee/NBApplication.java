/*
 * Holds the process-wide Application and channel passed to attach, and counts started activities
 * to tell when the app moves between foreground and background. It also exposes one shared
 * ViewModelStore through a lazily built singleton. attach sets up the report parameters, the
 * load-more view, skins and refresh settings, and getCacheDir needs it to have run, since it calls
 * through sApp.
 */
package com.cyvenor.newbee;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chad.library.adapter.base.module.LoadMoreModuleConfig;
import com.cyvenor.newbee.collectdata.NBReportParamsManager;
import com.cyvenor.newbee.ui.adapter.SupLoadMoreView;
import com.cyvenor.newbee.ui.view.drag.ActivityLifecycleCallbacksAdapter;
import com.cyvenor.newbee.utils.refresh.RefreshUtils;
import com.cyvenor.newbee.utils.skin.SkinUtils;

import java.io.File;

public final class NBApplication implements ViewModelStoreOwner {

    public ViewModelStore mViewModelStore = new ViewModelStore();
    public static Application sApp;
    public static String sChannel;
    public static int sActivityCount;


    public static Application getApp() {
        return sApp;
    }

    public static String getChannel() {
        return sChannel;
    }

    public static void attach(final Application context, String channel) {
        sApp = context;
        sChannel = channel;
        context.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Counting starts rather than creations keeps the count above zero while switching
                // activities, since the next activity starts before the previous one stops; only
                // the step from 0 to 1 announces app_front.
                sActivityCount++;
                if (sActivityCount == 1) {

                    LocalBroadcastManager.getInstance(sApp).sendBroadcast(new Intent("com.cyvenor.newbee.app_front"));
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // Reaching 0 means no activity is visible, so app_back is sent through
                // LocalBroadcastManager, which reaches only receivers in this process.
                sActivityCount--;
                if (sActivityCount == 0) {// app 回退出了当前栈
                    LocalBroadcastManager.getInstance(sApp).sendBroadcast(new Intent("com.cyvenor.newbee.app_back"));
                }
            }
        });
        NBReportParamsManager.getIns();
        LoadMoreModuleConfig.setDefLoadMoreView(new SupLoadMoreView());
        SkinUtils.init(context);
        RefreshUtils.INSTANCE.config();

    }


    public static File getCacheDir(){
        return sApp.getCacheDir();
    }
    private NBApplication() {
    }

    public static final class SInsHolder {
        public static final NBApplication sIns = new NBApplication();
    }

    public static NBApplication getIns() {
        return SInsHolder.sIns;
    }

    @Override
    @NonNull
    public ViewModelStore getViewModelStore() {
        return mViewModelStore;
    }
}
