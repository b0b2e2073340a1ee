/*
 * Handles the getUserInfo bridge call by returning the current session's ticket, uuid, avatar and
 * nickname. Unlike LoginHandler, it does not fetch the user again to check the token.
 */
package com.cyvenor.newbee.webview.handler;

import com.cyvenor.newbee.model.user.NBUserInfo;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.webview.CallbackFunctionHelper;
import com.cyvenor.newbee.webview.NBBridgeHandler;
import com.cyvenor.newbee.webview.NBCallbackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5页面调用SDK获取用户信息
 *
 */
public class UserInfoHandler implements NBBridgeHandler {

    @Override
    public String name() {
        return "getUserInfo";
    }

    @Override
    public void onHandleMessage(String data, NBCallbackFunction callback) {
        // A logged-out state fails with a message and does not open any login prompt.
        if (!NBSessionManager.getSession().isLogged()) {
            CallbackFunctionHelper.callbackFail(callback, "未登录");
            return;
        }
        NBUserInfo userInfo = NBSessionManager.getSession().getUserInfo();

        try {
            JSONObject result = new JSONObject();
            result.put("ticket", userInfo.getToken());
            result.put("uuid", userInfo.getUuid());
            result.put("avatar", userInfo.getAvatar());
            result.put("nickname", userInfo.getNickname());
            CallbackFunctionHelper.callback(callback, result);
        } catch (JSONException e) {
            e.printStackTrace();
            CallbackFunctionHelper.callback(callback, "");
        }
    }

    @Override
    public void clear() {

    }
}
