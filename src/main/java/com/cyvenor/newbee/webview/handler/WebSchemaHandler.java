/*
 * Handles the jumpOtherApp bridge call. It turns the page's jumpurl into an ACTION_VIEW intent
 * with a fromWeb extra and starts it from the host activity, so another app can open the link.
 */
package com.cyvenor.newbee.webview.handler;

import android.content.Intent;
import android.net.Uri;

import com.cyvenor.newbee.webview.CallbackFunctionHelper;
import com.cyvenor.newbee.webview.NBBridgeHandler;
import com.cyvenor.newbee.webview.NBCallbackFunction;
import com.cyvenor.newbee.webview.ui.NBBridgeWebViewCoreFragment;

import org.json.JSONObject;

/**
 * 其他三方App页面跳转
 *
 */
public class WebSchemaHandler implements NBBridgeHandler {

    public NBBridgeWebViewCoreFragment mF;

    public WebSchemaHandler(NBBridgeWebViewCoreFragment fragment) {
        this.mF = fragment;
    }

    @Override
    public String name() {
        return "jumpOtherApp";
    }

    @Override
    public void onHandleMessage(String data, NBCallbackFunction callback) {
       try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing jumpurl gives an empty string, and Uri.parse still returns a Uri for it.
            String schemaUrl  = jsonObject.optString("jumpurl");

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemaUrl));
            intent.putExtra("fromWeb", true);
            // Success is reported right after startActivity returns. If no activity can handle the
            // URI, startActivity throws, and the catch sends that exception's message as the
            // failure.
            if(mF != null && !mF.isDetached() && mF.getActivity() != null) {
                mF.getActivity().startActivity(intent);
                CallbackFunctionHelper.callback(callback, "");
            } else {
                CallbackFunctionHelper.callbackFail(callback, "page not attached");
            }
        } catch (Exception e) {
            e.printStackTrace();
            CallbackFunctionHelper.callbackFail(callback, e.getMessage());
        }
    }

    @Override
    public void clear() {

    }

}
