/*
 * Builds and hands out one shared OkHttp client and one Gson instance for network calls. getIns
 * creates the instance lazily with double-checked locking on the class. sIns is volatile, so a
 * thread reading it outside the lock sees a fully built object. The JSON and form media types are
 * parsed once when the class loads, before any instance exists.
 */
package com.cyvenor.newbeeimpls.utils;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class BCALNetManager {
    public static MediaType sJsonType;
    public static MediaType sFormDataType;

    public volatile static BCALNetManager sIns;
    public static Gson sGson;

    public OkHttpClient mClient;

    public BCALNetManager() {
        // Read, write and connect timeouts are each 10 seconds, and every call made through this
        // client passes through the BackendRedirect interceptor.
        mClient = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(com.cyvenor.newbee.net.BackendRedirect.INSTANCE)
                .build();

        // sGson is static but assigned here, so constructing another BCALNetManager replaces the
        // instance that gson() returns.
        sGson = new Gson();
    }

    static {
        sJsonType = MediaType.parse("application/json;charset=utf-8");
        sFormDataType = MediaType.parse("application/x-www-form-urlencoded");
    }

    public static BCALNetManager getIns() {
        if (sIns == null) {
            synchronized (BCALNetManager.class) {
                if (sIns == null) {
                    sIns = new BCALNetManager();
                }
            }
        }
        return sIns;
    }

    public OkHttpClient client() {
        return mClient;
    }

    public Gson gson() {
        return sGson;
    }
}
