package com.cyvenor.open.sdk.api;

import android.app.Activity;

import com.cyvenor.open.sdk.data.MgtvAuthRequest;

public interface MgtvOpenApi {

    /**
     * 注册应用ID
     * @param appId
     */
    void registerApp(String appId);

    /**
     * 唤起登录
     *
     * @param activity
     * @param request
     * @param listener
     */
    void login(Activity activity, MgtvAuthRequest request, MgtvAuthListener listener);

    /**
     * 是否打开log
     *
     * @param enable
     */
    void enableLog(boolean enable);
}
