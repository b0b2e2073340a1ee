/*
 * Starts the XWeb service with a fixed configuration and records in a static flag whether the
 * start call reported success.
 */
package com.cyvenor.newbee.webview.xweb;

import android.content.Context;

import com.rallerel.open.xweb.BaseXWebService;
import com.rallerel.open.xweb.config.XWebConfig;

public class NewBeeXWebEngine {

    public static boolean sStartup;

    public static void startup(Context context) {
        // The application context is passed instead of the given one, and sStartup stays false
        // until this call returns true.
        sStartup = BaseXWebService.start(context.getApplicationContext(),
                new XWebConfig.Builder()
                        .setDebug(false)
                        .setStartMode(2)
                        .setMaxCache(1024)
                        .setSrc("DaMang")
                        .setOpenInXWebProcess(false)  //启动在主进程
                        .setUseWebViewPool(false)
                        .build());
    }

}
