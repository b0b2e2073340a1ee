/*
 * Builds the set of bridge handlers that page scripts can call by name and registers each one on
 * the bridge web view held by the given core fragment. prepare creates seven handlers and passes
 * them to register, which stores each under its own name().
 */
package com.cyvenor.newbee.webview;

import com.cyvenor.newbee.webview.handler.CloseWebViewHandler;
import com.cyvenor.newbee.webview.handler.DeviceInfoHandler;
import com.cyvenor.newbee.webview.handler.DownloadImgHandler;
import com.cyvenor.newbee.webview.handler.JumpPageHandler;
import com.cyvenor.newbee.webview.handler.LoginHandler;
import com.cyvenor.newbee.webview.handler.UserInfoHandler;
import com.cyvenor.newbee.webview.handler.WebSchemaHandler;
import com.cyvenor.newbee.webview.i.INBBridgeWebView;
import com.cyvenor.newbee.webview.ui.NBBridgeWebViewCoreFragment;

/**
 * 注册所有可能的注入接口
 */
public class NBBridgeHandlerRegistry {

    public final NBBridgeWebViewCoreFragment mCore;

    public NBBridgeHandlerRegistry(NBBridgeWebViewCoreFragment core) {
        this.mCore = core;
    }

    /**
     * Must run after the core's bridge web view exists, because register drops handlers silently
     * while getBridgeWebView returns null.
     */
    public void prepare() {
        // 用户信息相关
        register(new UserInfoHandler());
        register(new LoginHandler(mCore));
        register(new DeviceInfoHandler(mCore));
        register(new WebSchemaHandler(mCore));
        register(new CloseWebViewHandler(mCore));
        register(new JumpPageHandler(mCore));
        register(new DownloadImgHandler(mCore));

    }

    public void register(NBBridgeHandler handler) {
        if(handler == null) return;
        INBBridgeWebView webView = mCore.getBridgeWebView();
        if(webView == null) return;
        // A later handler with the same name replaces the earlier one in the wrapper's map.
        webView.registerHandler(handler.name(), handler);
    }
}
