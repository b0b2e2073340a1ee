/*
 * Answers the getDeviceInfo bridge call with a JSON object built from the host fragment's current
 * URL and app-wide settings. If the URL contains any of three configured sheet or policy
 * addresses, the page gets only the dark-mode flag. Other pages also receive the device id, app
 * version, OS type, channel, network type and two version strings.
 */
package com.cyvenor.newbee.webview.handler;

import android.os.Build;
import android.text.TextUtils;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.bcal.comm.NetworkUtil;
import com.cyvenor.newbee.bcal.device.NBDeviceInfo;
import com.cyvenor.newbee.common.Constants;
import com.cyvenor.newbee.common.NBSetting;
import com.cyvenor.newbee.utils.AppUtil;
import com.cyvenor.newbee.webview.CallbackFunctionHelper;
import com.cyvenor.newbee.webview.NBBridgeHandler;
import com.cyvenor.newbee.webview.NBCallbackFunction;
import com.cyvenor.newbee.webview.ui.NBBridgeWebViewCoreFragment;

import org.json.JSONObject;

public class DeviceInfoHandler implements NBBridgeHandler {
    public final NBBridgeWebViewCoreFragment mCore;

    public DeviceInfoHandler(NBBridgeWebViewCoreFragment mCore) {
        this.mCore = mCore;
    }

    @Override
    public String name() {
        return "getDeviceInfo";
    }

    @Override
    public void onHandleMessage(String data, NBCallbackFunction callback) {
        try {
            JSONObject result = new JSONObject();
            String url = mCore.getUrl();
            boolean isUserInfoSheet = false;
            // A null or empty URL counts as an ordinary page, so the full set of fields is sent.
            if (!TextUtils.isEmpty(url)) {
                if (url.contains(Constants.INSTANCE.getUserInfoSheetUrl())
                        || url.contains(Constants.INSTANCE.getPrivacyPolicyUrl())
                        || url.contains(Constants.INSTANCE.getThirdPartyShareSheet())) {
                    isUserInfoSheet = true;
                }
            }
            if (!isUserInfoSheet) {
                result.put("did", NBDeviceInfo.getDeviceId());
                result.put("appVersion", AppUtil.getVersionName());
                result.put("osType", "android");
                result.put("channel", NBApplication.getChannel());
                result.put("net", NetworkUtil.getCurrentNetworkTypeValue(NBApplication.getApp()));
                result.put("sver", "aphone-"+ Build.VERSION.RELEASE);
                result.put("aver", "imgotv-dm-"+ AppUtil.getVersionName());
            }

            // Added for every page: 1 when dark mode is on, 0 otherwise.
            result.put("isNightSkin", NBSetting.isDarkMode() ? 1 : 0);

            CallbackFunctionHelper.callback(callback, result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clear() {

    }
}
