/*
 * Wraps a result in a JSON envelope with a numeric code and a data field, then passes its text to
 * an NBCallbackFunction. Code 200 marks success and -1 marks failure, and a null function makes
 * each method return without doing anything.
 */
package com.cyvenor.newbee.webview;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackFunctionHelper {

    /**执行舰艇H5的接口*/
    public static void callback(NBCallbackFunction function, String data) {
        if(function == null) return;
        JSONObject json = new JSONObject();
        try {
            json.put("code", 200);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The call sits in finally, so the function is called even if a put throws. With data
            // "ok" it receives {"code":200,"data":"ok"}.
            function.onCallback(json.toString());
        }
        Log.d("CallbackFunctionHelper", "callback : " + json);
    }

    public static void callback(NBCallbackFunction function, JSONObject data) {
        if(function == null) return;
        JSONObject json = new JSONObject();
        try {
            json.put("code", 200);
            // The object is nested as JSON rather than as a quoted string, and a null data leaves
            // the key out.
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            function.onCallback(json.toString());
        }
        Log.d("CallbackFunctionHelper", "callback : " + json);
    }

    public static void callbackFail(NBCallbackFunction function, String data) {
        if(function == null) return;
        JSONObject json = new JSONObject();
        try {
            json.put("code", -1);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            function.onCallback(json.toString());
        }
    }
}
