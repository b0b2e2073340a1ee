/*
 * Holds one shared map of device, app and session parameters that is merged into every v2 event.
 * get builds the instance on first use and fills the values that stay fixed for the run. Every
 * call to get then refreshes user id, login state, time and network, so callers read the map right
 * after get. toMap returns the live map, so events copy its values with putAll to keep a snapshot.
 */
package com.cyvenor.newbee.collectdata.v2;

import android.os.Build;

import androidx.annotation.NonNull;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.bcal.comm.NetworkUtil;
import com.cyvenor.newbee.bcal.device.NBDeviceInfo;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.utils.AppUtil;
import com.cyvenor.newbee.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * desc:通用参数
 */

public class NBCommonReportParamsNew {
    /**
     * Created on the first get call and reused after that.
     */
    public static NBCommonReportParamsNew sCommonParams;

    public final Map<String, Object> mParams = new HashMap<>();

    @NonNull
    public Map<String, Object> toMap() {
        // Returns the live shared map: later get calls change its contents, and edits made by
        // callers stay in it.
        return mParams;
    }

    @NonNull
    public static NBCommonReportParamsNew get() {
        // These values are read only once, here, so screen size or channel changes after first use
        // are not picked up.
        if (sCommonParams == null) {
            sCommonParams = new NBCommonReportParamsNew();
            sCommonParams.mParams.put("$device_id", NBDeviceInfo.getDeviceId());
            sCommonParams.mParams.put("$app_version", AppUtil.getVersionName());
            sCommonParams.mParams.put("$lib", "Android");
            sCommonParams.mParams.put("$manufacturer", Build.MANUFACTURER);
            sCommonParams.mParams.put("$model", Build.MODEL);
            sCommonParams.mParams.put("$os", "Android");
            sCommonParams.mParams.put("$os_version", Build.VERSION.RELEASE);
            sCommonParams.mParams.put("$screen_width", ScreenUtil.getScreenWidth(NBApplication.getApp()));
            sCommonParams.mParams.put("$screen_height", ScreenUtil.getScreenHeight(NBApplication.getApp()));
            sCommonParams.mParams.put("$channel", NBApplication.getChannel());
            sCommonParams.mParams.put("androidid", NBDeviceInfo.getAndroidId());
        }
        // Missing user info gives an empty uuid instead of null.
        sCommonParams.mParams.put("$uuid", NBSessionManager.getSession().getUserInfo() == null ? "" : NBSessionManager.getSession().getUserInfo().getUuid());
        // The VIP and identify flags are always sent as 0.
        sCommonParams.mParams.put("$is_vip", 0);
        sCommonParams.mParams.put("$is_login", NBSessionManager.getSession().isLogged() ? 1 : 0);
        sCommonParams.mParams.put("$is_identify", 0);

        // Taken on each get, so each event carries the moment its report merged the common
        // parameters.
        sCommonParams.mParams.put("$time", System.currentTimeMillis());

        sCommonParams.mParams.put("$network_type", NetworkUtil.getCurrentNetworkType(NBApplication.getApp()));
        sCommonParams.mParams.put("carrier", NetworkUtil.getSimOperatorName(NBApplication.getApp()));
        return sCommonParams;
    }
}
