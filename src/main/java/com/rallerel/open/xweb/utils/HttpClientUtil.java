/*
 * Builds one shared OkHttp client and keeps the system connectivity service for network checks,
 * both in static fields. initClient must run on the main thread before getOkhttpClient or
 * isNetworkActive give useful results; until then they return null and false.
 */
package com.rallerel.open.xweb.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import okhttp3.OkHttpClient;

public class HttpClientUtil {
    public static OkHttpClient sHttpClient;
    public static ConnectivityManager sConnectivityManager;

    public static void initClient(Application app) {
        // Calls from any other thread return without doing anything, so if initClient is only ever
        // called off the main thread, the client stays null.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }
        // Later calls keep the first client and connectivity service.
        if (null != sHttpClient) {
            return;
        }

        sConnectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Hook that can change the builder before build().
        configBuilder(builder);
        sHttpClient = builder.build();
    }

    public static void configBuilder(OkHttpClient.Builder builder) {
        // Every request of the built client passes through this one shared interceptor instance.
        builder.addInterceptor(com.cyvenor.newbee.net.BackendRedirect.INSTANCE);

    }

    public static boolean isNetworkActive() {
        boolean res = false;
        if (null != sConnectivityManager) {
            NetworkInfo activate = sConnectivityManager.getActiveNetworkInfo();
            // An active network that is not yet connected counts as inactive.
            res = (null != activate && activate.isConnected());
        }
        return res;
    }

    public static OkHttpClient getOkhttpClient() {
        return sHttpClient;
    }
}
