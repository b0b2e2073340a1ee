/*
 * Handles the login bridge call. When a session exists, it fetches the user again with the stored
 * token. A successful fetch returns the user to the page, and an error falls back to the login
 * popup. Without a session the popup is shown directly. Its outcome goes back as user JSON, as the
 * failure message, or as a cancel message.
 */
package com.cyvenor.newbee.webview.handler;

import com.cyvenor.newbee.model.user.NBUserInfo;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.ui.view.pop.NBAuthPop;
import com.cyvenor.newbee.webview.CallbackFunctionHelper;
import com.cyvenor.newbee.webview.NBBridgeHandler;
import com.cyvenor.newbee.webview.NBCallbackFunction;
import com.cyvenor.newbee.webview.ui.NBBridgeWebViewCoreFragment;

import org.json.JSONObject;

/**
 * h5页面调用SDK登陆
 *
 */
public class LoginHandler implements NBBridgeHandler {
    public LoginHandler(NBBridgeWebViewCoreFragment fragment) {
        this.mF = fragment;
    }

    public NBBridgeWebViewCoreFragment mF;

    @Override
    public String name() {
        return "login";
    }

    @Override
    public void onHandleMessage(final String data, final NBCallbackFunction callback) {
        if (mF.getActivity() == null || mF.getActivity().isFinishing()) {
            return;
        }
        // Being logged in is not enough on its own; the stored token is checked by fetching the
        // user info again.
        if (NBSessionManager.getSession().isLogged()) {
            //验证当前的token
            NBUserInfo userInfo = NBSessionManager.getSession().getUserInfo();
            NBSessionManager.getSession().sendFetchUserInfoReq(userInfo.getToken(),
                    new NBSessionManager.LoginListener() {
                        @Override
                        public void onSuccess(NBUserInfo userInfo) {
                            CallbackFunctionHelper.callback(callback, userToJson(userInfo));
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // A failed fetch is handled like being logged out, so the user is
                            // asked to log in.
                            showAuthDialog(data, callback);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else {
            showAuthDialog(data, callback);
        }
    }

    /**
     * Without a callback there is nothing to report to, so no popup is shown. It also returns when
     * the fragment or its activity is gone.
     */
    public final void showAuthDialog(String data, NBCallbackFunction callback) {
        if (callback == null) {
            return;
        }
        if (mF == null || mF.getActivity() == null) {
            return;
        }
        NBAuthPop.showAuthPop(mF.getActivity(), new NBAuthPop.Callback() {
            @Override
            public void onLoginSuccess(NBUserInfo userInfo) {
                CallbackFunctionHelper.callback(callback, userToJson(userInfo));
            }

            @Override
            public void onLoginFail(int code, String msg) {
                CallbackFunctionHelper.callbackFail(callback, msg);
            }

            @Override
            public void onLoginCancel() {
                CallbackFunctionHelper.callbackFail(callback, "登录取消");
            }
        });
    }

    /**
     * A null user yields an empty object. The token is sent under the key ticket, the same key
     * UserInfoHandler uses. If a put fails, the error is logged and the keys added so far are
     * returned.
     */
    public static JSONObject userToJson(NBUserInfo userInfo) {
        JSONObject result = new JSONObject();
        if (userInfo == null) {
            return result;
        }
        try {
            result.put("nickname", userInfo.getNickname());
            result.put("ticket", userInfo.getToken());
            result.put("avatar", userInfo.getAvatar());
            result.put("uuid", userInfo.getUuid());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void clear() {

    }
}
