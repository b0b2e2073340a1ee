/*
 * Contract for a login component fetched through NewBeeBCALContext: init prepares it with a
 * Context, then login starts a login from an Activity and reports exactly one of cancel, success
 * with a token, or an error code and message.
 */
package com.cyvenor.newbee.bcal.auth;

import android.app.Activity;
import android.content.Context;

import com.cyvenor.newbee.bcal.INewBeeBCALService;

public interface INewBeeAuthService extends INewBeeBCALService {
    interface LoginCallback {

        /**
         * 取消登录
         */
        void onCancel();

        /**
         * 登录成功
         */
        void onSuccess(String token);

        /**
         * 登录失败
         */
        void onError(int code, String error);
    }

    /**
     * 发起登录操作
     */
    void login(Activity activity, LoginCallback callback);

    /**
     * 初始化登录组件
     */
    void init(Context context);
}
