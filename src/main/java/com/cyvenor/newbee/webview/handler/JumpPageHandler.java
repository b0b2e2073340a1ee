/*
 * Handles the jumpPage bridge call. It reads destinationUrl and pageTitle from the page's JSON and
 * opens a new web page through SupPageRouter, passing them as the url and title extras.
 */
package com.cyvenor.newbee.webview.handler;

import android.os.Bundle;
import android.util.Log;

import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.webview.NBBridgeHandler;
import com.cyvenor.newbee.webview.NBCallbackFunction;
import com.cyvenor.newbee.webview.ui.NBBridgeWebViewCoreFragment;

import org.json.JSONObject;

/**
 * 页面跳转
 *
 */
public class JumpPageHandler implements NBBridgeHandler {

    public NBBridgeWebViewCoreFragment mF;

    public JumpPageHandler(NBBridgeWebViewCoreFragment fragment) {
        this.mF = fragment;
    }

    @Override
    public String name() {
        return "jumpPage";
    }

    @Override
    public void onHandleMessage(String data, NBCallbackFunction callback) {
        // A missing, detached or finishing host ends the call silently; this handler never answers
        // the callback.
        if (mF == null || mF.isDetached() || mF.getActivity() == null || mF.getActivity().isFinishing()) {
            return;
        }

        try {
            JSONObject json = new JSONObject(data);
            // Missing keys become empty strings, so navigation still happens with an empty url or
            // title.
            String url = json.optString("destinationUrl", "");
            Log.d("JumpPageHandler", "destinationUrl : " + url);
            String title = json.optString("pageTitle", "");
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", title);
            SupPageRouter.INSTANCE.navigationToWeb(mF.getActivity(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clear() {
        // After clear, mF is null, and the first check turns later messages into no-ops.
        mF = null;
    }
}
