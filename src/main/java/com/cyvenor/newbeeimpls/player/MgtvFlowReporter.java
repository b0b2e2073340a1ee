/*
 * Prepares the flow reporter and sends it a global JSON config. The config holds the device id,
 * app version, terminal id, a network type code and the package name. The static fields
 * mReportMode and sDeviceService are set only by initFlowReporter, so it must run first. Otherwise
 * the default mode 0 turns setFlowReporterGlobalConfig into a no-op.
 */
package com.cyvenor.newbeeimpls.player;

import android.content.Context;

import com.google.gson.JsonObject;
import com.rallerel.media.config.NetPlayConfig;
import com.cyvenor.easydatasource.FlowReporter;
import com.cyvenor.newbee.bcal.NewBeeBCALContext;
import com.cyvenor.newbee.bcal.comm.NetworkUtil;
import com.cyvenor.newbee.bcal.device.INewBeeDeviceService;
import com.cyvenor.newbeeimpls.utils.AppUtil;

public class MgtvFlowReporter {

    public static INewBeeDeviceService sDeviceService;
    public static int mReportMode = 0;

    public static boolean initFlowReporter() {
        NewBeeBCALContext newBeeBCALContext = NewBeeBCALContext.getIns();
        sDeviceService = (INewBeeDeviceService) newBeeBCALContext.getService("device");
        mReportMode = NetPlayConfig.getFlowReportMode();
        // Mode 0 means reporting is off, so FlowReporter.init is not called.
        if (mReportMode == 0) {
            return false;
        }
        return FlowReporter.init();
    }

    public static boolean isInitFlowReporter() {
        if (mReportMode == 0) {
            return false;
        }
        return FlowReporter.isInited();
    }

    public static void setFlowReporterGlobalConfig(Context context) {
        if (mReportMode == 0) {
            return;
        }
        // Calling initFlowReporter here also rereads the report mode and the device service, and
        // the config is still built even if that init returns false.
        if (!isInitFlowReporter()) {
            initFlowReporter();
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("did", sDeviceService.getDeviceId());
        jsonObject.addProperty("aver", AppUtil.getVersionName());
        jsonObject.addProperty("termid", "9");

        String netType = NetworkUtil.getCurrentNetworkType(context);
        String netTypeNum = "0";
        // Maps the network name to a numeric code, for example "LTE" becomes "5" and "WIFI"
        // becomes "1". Any name not listed keeps "0".
        switch (netType) {
            case "UNKNOWN":
                netTypeNum = "0";
                break;
            case "2G":
                netTypeNum = "3";
                break;
            case "3G":
                netTypeNum = "4";
                break;
            case "LTE":
                netTypeNum = "5";
                break;
            case "5G":
                netTypeNum = "6";
                break;
            case "WIFI":
                netTypeNum = "1";
                break;
        }
        jsonObject.addProperty("netType", netTypeNum);
        jsonObject.addProperty("appid", context.getPackageName());
        FlowReporter.setGlobalConfig(jsonObject.toString());
    }
}
