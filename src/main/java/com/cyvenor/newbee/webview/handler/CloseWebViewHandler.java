/*
 * Handles the closeWebView bridge call by finishing the host fragment's activity; it ignores the
 * message data and never answers the callback.
 */
package com.cyvenor.newbee.webview.handler;

import com.cyvenor.newbee.webview.NBBridgeHandler;
import com.cyvenor.newbee.webview.NBCallbackFunction;
import com.cyvenor.newbee.webview.ui.NBBridgeWebViewCoreFragment;

public class CloseWebViewHandler implements NBBridgeHandler {

    public NBBridgeWebViewCoreFragment mF;

    public CloseWebViewHandler(NBBridgeWebViewCoreFragment fragment) {
        this.mF = fragment;
    }

    @Override
    public String name() {
        return "closeWebView";
    }

    @Override
    public void onHandleMessage(String data, NBCallbackFunction callback) {
        // With no activity, or one already finishing, there is nothing to close, so the call
        // returns silently.
        if (mF.getActivity() == null || mF.getActivity().isFinishing()) {
            return;
        }

        try {
            mF.getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clear() {

    }
}
