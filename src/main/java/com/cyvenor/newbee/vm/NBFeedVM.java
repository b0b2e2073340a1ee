/*
 * View model for the feed, built on NBPlayVM, whose feed and speed-box live data come from static
 * singleton() accessors rather than instance fields. It also gathers startup work. preLoadFeedList
 * picks a resume video from recent play history and requests remote and nav config. reportLaunch
 * sends launch events, requestPlayerConfig fetches and stores player settings, and initSdk starts
 * the monitor, share and web-view services.
 */
package com.cyvenor.newbee.vm;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.bcal.NewBeeBCALContext;
import com.cyvenor.newbee.bcal.device.NBDeviceInfo;
import com.cyvenor.newbee.bcal.log.NBLogService;
import com.cyvenor.newbee.bcal.monitor.INewBeePerformanceMonitor;
import com.cyvenor.newbee.bcal.player.MediaPlayerHelper;
import com.cyvenor.newbee.bcal.socialize.INBSocializeService;
import com.cyvenor.newbee.collectdata.NBLaunchEvent;
import com.cyvenor.newbee.collectdata.v2.NBAppEvent;
import com.cyvenor.newbee.collectdata.v2.NBReportParamsManagerNew;
import com.cyvenor.newbee.db.NewBeeDatabase;
import com.cyvenor.newbee.db.tb.PlayHistory;
import com.cyvenor.newbee.model.NBPlayerConfig;
import com.cyvenor.newbee.model.me.SpeedBoxBean;
import com.cyvenor.newbee.model.video.NBFeedListEntity;
import com.cyvenor.newbee.net.NBApiManager;
import com.cyvenor.newbee.net.callback.ApiException;
import com.cyvenor.newbee.net.callback.CallbackWrapper;
import com.cyvenor.newbee.utils.AppUtil;
import com.cyvenor.newbee.webview.xweb.NewBeeXWebEngine;

public class NBFeedVM extends NBPlayVM {

    /**
     * 播放作用域的数据
     * 全局单例数据
     */
    @Override
    public MutableLiveData<NBStateData<NBFeedListEntity>> liveData() {
        // Hands back the shared feed live data in place of a per-instance one, so the feed state
        // is not held by this view model.
        return NBSingletonStateLiveData.singleton();
    }

    @Override
    public MutableLiveData<NBStateData<SpeedBoxBean>> boxLiveData() {
        // The speed-box state comes from its own shared singleton in the same way.
        return NBSingleBoxLiveData.singleton();
    }

    public void preLoadFeedList() {
        // The database query runs on the caller's thread before any request is made.
        PlayHistory playHistory = NewBeeDatabase.getDatabase().playHistoryDao().queryRecent();
        // Recent means within 8 hours: 8L * 60 * 60 * 1000 = 28,800,000 ms. A history entry 3 h
        // old resumes its video id, while one 9 h old, or no history at all, requests the feed
        // with a null id.
        if (playHistory != null && System.currentTimeMillis() - playHistory.getTimestamp() <= 8L * 60 * 60 * 1000) { // 8h
            getFeedList(playHistory.getVideoId(), true, false);
        } else {
            // 没有近期的历史播放记录
            getFeedList(null, true, false);
        }
        // Both config requests are sent after getFeedList returns, whichever branch was taken.
        remoteConfig();
        navConfig();
    }

    public void reportLaunch() {
        NBLaunchEvent launchEvent = NBLaunchEvent.create();
        launchEvent.setIsStart(true);
        launchEvent.report();

        NBAppEvent appEvent = new NBAppEvent("app_launch");
        // The current time is stored as useDuration on the report params manager just before the
        // app_launch event is reported.
        NBReportParamsManagerNew.getIns().useDuration = System.currentTimeMillis();
        appEvent.setIsFull(false);
        appEvent.report();
    }

    /**
     * Sends version, device id, OS release and SDK level, manufacturer, channel and media-player
     * capability fields as parameters.
     */
    public void requestPlayerConfig() {
        NBApiManager
                .getIns()
                .getApiService()
                .playerConfig(
                        AppUtil.getVersionName(),
                        NBDeviceInfo.getDeviceId(),
                        "android_damang",
                        Build.VERSION.RELEASE,
                        String.valueOf(Build.VERSION.SDK_INT),
                        "android",
                        Build.MANUFACTURER,
                        MediaPlayerHelper.getMod(),
                        NBApplication.getChannel(),
                        MediaPlayerHelper.getApiVersion(),
                        MediaPlayerHelper.getCputy(),
                        MediaPlayerHelper.getOmxcn())
                .enqueue(new CallbackWrapper<NBPlayerConfig>() {
                    @Override
                    public void failure(@NonNull ApiException exception) {
                        exception.printStackTrace();
                        NBLogService.e("TAG", "onFailure : " + exception.getMessage());
                    }

                    @Override
                    public void success(NBPlayerConfig data) {
                        // A null config is ignored, so any previously saved config stays; failures
                        // are only logged.
                        if (data != null) {
                            NBPlayerConfig.save(data);
                        }
                    }
                });
    }

    /**
     * Each BCAL service is looked up by key and initialised only when getService returns one, so a
     * missing monitor or socialize service is skipped; the web engine is started in every case.
     */
    public void initSdk() {

        // 初始化性能监控
        INewBeePerformanceMonitor mgService = (INewBeePerformanceMonitor) NewBeeBCALContext.getIns().getService("monitor");
        if (mgService != null) {
            String deviceId = NBDeviceInfo.getDeviceId();
            Bundle bundle = new Bundle();
            // The monitor receives the device id, channel and device model in a Bundle under these
            // keys.
            bundle.putString("_device_id_", deviceId);
            bundle.putString("_channel_", NBApplication.getChannel());
            bundle.putString("_model_", Build.MODEL);
            mgService.init(NBApplication.getApp(), bundle);
        }

        // 社交分享初始化
        INBSocializeService socializeService = (INBSocializeService) NewBeeBCALContext.getIns().getService("socialize");
        if (socializeService != null) {
            socializeService.init(NBApplication.getApp());
        }

        // webview init
        NewBeeXWebEngine.startup(NBApplication.getApp());

    }

}
