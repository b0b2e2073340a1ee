/*
 * Receives the redirect that ends a login, turns its data URI into parameters, and reports the
 * outcome to the listener stored in MgtvUIListenerManager. Every path through handleIntent ends in
 * handleSuccess or handleError. Both of those clear the stored listener and finish the activity,
 * so a later intent finds no listener and produces no callback. onNewIntent repeats the same
 * handling when the activity is already running.
 */
package com.cyvenor.open.sdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cyvenor.open.sdk.api.MgtvAuthListener;
import com.cyvenor.open.sdk.impl.MgtvUIListenerManager;
import com.cyvenor.open.sdk.utils.JumpAction;
import com.cyvenor.open.sdk.utils.MgtvAuthUtils;

public class MgtvAuthActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) {
            handleError(-2, "");
            return;
        }

        // With no registered listener there is nobody to report to, so handleError makes no
        // callback and only finishes.
        MgtvAuthListener listener = MgtvUIListenerManager.getInstance().getAuthListener();
        if (listener == null) {
            handleError(-2, "");
            return;
        }

        JumpAction jumpAction = MgtvAuthUtils.urlToJumpAction(intent.getDataString());
        if (jumpAction == null) {
            handleError(-2, "");
            return;
        }

        // 错误码
        String error_code = jumpAction.params.get("error_code");
        // -2 is the fallback when error_code is absent or not a number; for example "abc" fails
        // parseInt and the value stays -2.
        int errorCode = -2;
        if (error_code != null && !TextUtils.isEmpty(error_code)) {
            try {
                errorCode = Integer.parseInt(error_code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 30004: 用户取消授权
        if (errorCode == 30004) {
            handleError(errorCode, "");
            return;
        }

        // 安全校验
        int safeCheck = MgtvAuthUtils.checkSafety(jumpAction.params.get("state"));
        if (safeCheck < 0) {
            handleError(safeCheck, "");
            return;
        }

        String code = jumpAction.params.get("code");
        // Example: params code=abc with no error_code give onSuccess("abc"). error_code=10001 with
        // no code gives onError(10001, error_msg), and with neither parameter present the code is
        // -2.
        if (!TextUtils.isEmpty(code)) {
            listener.onSuccess(code);
            handleSuccess();
        } else {
            String msg = jumpAction.params.get("error_msg");
            handleError(errorCode, msg);
        }
    }

    public final void handleSuccess() {
        resetParams();
        finish();
    }

    public final void handleError(int error_code, String msg) {
        MgtvAuthListener authListener = MgtvUIListenerManager.getInstance().getAuthListener();
        if (authListener != null) {
            // 30004 is routed to onCancel instead of onError; every other code, including -2, goes
            // to onError.
            if (error_code == 30004) {
                authListener.onCancel();
            } else {
                authListener.onError(error_code, msg);
            }
        }
        resetParams();
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback before that callback is
        // handled.
        setIntent(intent);
        handleIntent(intent);
    }

    public final void resetParams() {
        MgtvUIListenerManager.getInstance().setAuthListener(null);
    }
}
