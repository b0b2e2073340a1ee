/*
 * Builds one shared OkHttp client and Retrofit instance and exposes the generated service
 * interface for API calls. getIns creates the manager lazily with double-checked locking over the
 * volatile field, so every caller of getIns shares one client and its connection pool.
 */
package com.cyvenor.newbee.net;

import androidx.annotation.NonNull;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.guava.GuavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NBApiManager {
    public static volatile NBApiManager sIns;

    @NonNull
    public final Retrofit mRetrofit;
    @NonNull
    public final NBApiService mService;

    /**
     * Each timeout is 20 seconds. The redirect interceptor runs at application level, before the
     * network layer, while Stetho, added as a network interceptor, sees requests as sent. NO_PROXY
     * ignores any system proxy.
     */
    public NBApiManager() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .writeTimeout(20000L, TimeUnit.MILLISECONDS)
                .addInterceptor(BackendRedirect.INSTANCE)
                .addNetworkInterceptor(new StethoInterceptor());
        okHttpClientBuilder.proxy(Proxy.NO_PROXY);

        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        // Gson converts bodies, and the Guava adapter lets service methods return futures.
        // Retrofit needs the base URL to end with a slash.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(getDomain())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(GuavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        mService = mRetrofit.create(NBApiService.class);

    }


    public static NBApiManager getIns() {
        if (null == sIns) {
            synchronized (NBApiManager.class) {
                if (null == sIns) {
                    sIns = new NBApiManager();
                }
            }
        }
        return sIns;
    }

    public NBApiService getApiService() {
        return mService;
    }

    public static String getDomain() {
        return "https://video-api.example/";
    }
}
