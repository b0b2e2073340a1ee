/*
 * Reports an event as a broadcast intent with a fixed action, carrying the event name, the result,
 * an optional app id, an error code and a JSON error message. The short overload fills in code 0
 * and a default message built by buildErrorMsg.
 */
package com.rallerel.open.xweb.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class XBroadcastUtil {

    public static void sendReportData(Context context, String eventName, String result, String appId) {
        sendReportData(context, eventName, result, appId, 0,
                buildErrorMsg(0, "", "", "", "unknown error"));
    }

    public static void sendReportData(Context context, String eventName, String result, String appId, int errorCode,
                                      String errorMsg) {
        // A missing event name, result or context drops the report silently.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(result) || context == null) {
            return;
        }

        final Intent intent = new Intent("com.cyvenor.openxweb.report");
        intent.putExtra("eventName", eventName);
        intent.putExtra("result", result);
        // App ids that are empty or start with "online" are left out of the intent.
        if (XWebHelper.checkAppIdValid(appId)) {
            intent.putExtra("appid", appId);
        }
        // A negative error code omits the error_code extra, so callers can send no code at all.
        if (errorCode >= 0) {
            intent.putExtra("error_code", errorCode);
        }
        intent.putExtra("error_msg", errorMsg);
        context.getApplicationContext().sendBroadcast(intent);

    }


    /**
     * Returns JSON text; code 0 with empty strings gives
     * {"serverCode":0,"requestUrl":"","requestMethod":"","response":"","errorMessage":"unknown
     * error"}. If a JSONException occurs, the keys put before it remain and the rest are missing.
     */
    public static String buildErrorMsg(int code, String url, String method, String resp, String errMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serverCode", code);
            jsonObject.put("requestUrl", url);
            jsonObject.put("requestMethod", method);
            jsonObject.put("response", resp);
            jsonObject.put("errorMessage", errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
