/*
 * Shows a centered login dialog that blocks login until the user ticks the agreement checkbox, and
 * lets the user open the user agreement or privacy policy as web pages. A tap on the login entry
 * checks the box, closes the dialog and starts a session login. The outcome goes to the optional
 * Callback: onLoginStart, then exactly one of success, fail or cancel, then onLoginEnd. The host
 * activity given at construction is used for string lookup, the login call and page navigation.
 */
package com.cyvenor.newbee.ui.view.pop;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.common.Constants;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.model.user.NBUserInfo;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.utils.NBViewCompat;

public class NBAuthPop extends CenterPopupView {
    public Callback mCallback;
    public FragmentActivity mHost;
    public CheckBox mAgreeCheckBox;
    public FrameLayout mCloseBtn;
    public View mGotoMgtvView;
    public TextView mAgreementTv;
    public TextView mPrivacyTv;

    /**
     * The host must be a FragmentActivity, because the same object is passed to the session login
     * and to the web router.
     */
    public NBAuthPop(@NonNull FragmentActivity host) {
        super(host);
        mHost = host;
    }

    /**
     * The callback is set before the popup is shown, so it is already in place when the user can
     * tap login. isDestroyOnDismiss(true) means a dismissed dialog is not reused, so each showing
     * needs a new call.
     */
    public static void showAuthPop(FragmentActivity host, Callback callback) {
        NBAuthPop dialog = new NBAuthPop(host);
        dialog.setCallback(callback);
        new XPopup.Builder(host).hasShadowBg(true).isViewMode(true).isDestroyOnDismiss(true).asCustom(dialog).show();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mCloseBtn = (FrameLayout)findViewById(R.id.close);
        mCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        NBViewCompat.expandTouchArea(mCloseBtn);
        mGotoMgtvView = findViewById(R.id.goto_mgtv);
        mAgreeCheckBox = (CheckBox)findViewById(R.id.checkbox);
        mAgreementTv = (TextView)findViewById(R.id.agreement);
        mPrivacyTv = (TextView)findViewById(R.id.privacy);
        NBViewCompat.expandTouchArea(mAgreeCheckBox);
        NBViewCompat.expandTouchArea(mAgreementTv);
        NBViewCompat.expandTouchArea(mPrivacyTv);
        // 个人隐私协议勾选默认取消
        mAgreeCheckBox.setChecked(false);
        // The view with id goto_mgtv is the login entry; tapping it runs the agreement check in
        // onLogin.
        mGotoMgtvView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLogin();
            }
        });
        mAgreementTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAgreement();
            }
        });
        mPrivacyTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrivacy();
            }
        });
    }

    /**
     * With the box unticked it only shows a toast and returns, so no callback fires and the dialog
     * stays open. Otherwise the dialog is dismissed first, so it is gone whatever the login
     * result.
     */
    public final void onLogin() {
        if (!mAgreeCheckBox.isChecked()) {
            Toast.makeText(getContext(), getContext().getString(R.string.newbee_plz_read_policy), Toast.LENGTH_SHORT).show();
            return;
        }

        dismiss();

        // 回调方法，告知外部，登录开始
        if (null != mCallback) {
            mCallback.onLoginStart();
        }

        // 启动登录
        NBSessionManager.getSession().login(mHost, new NBSessionManager.LoginListener() {
            // On success the user info is passed on before onLoginEnd, which keeps the order
            // promised by Callback.onLoginEnd.
            @Override
            public void onSuccess(NBUserInfo userInfo) {
                if (null != mCallback) {
                    mCallback.onLoginSuccess(userInfo);
                    mCallback.onLoginEnd();
                }
            }

            // The error code and message are handed on unchanged, then onLoginEnd closes the
            // sequence.
            @Override
            public void onError(int errCode, String errMsg) {
                if (null != mCallback) {
                    mCallback.onLoginFail(errCode, errMsg);
                    mCallback.onLoginEnd();
                }
            }

            // A cancel is reported separately from an error, and is also followed by onLoginEnd.
            @Override
            public void onCancel() {
                if (null != mCallback) {
                    mCallback.onLoginCancel();
                    mCallback.onLoginEnd();
                }
            }
        });
    }

    public final void onAgreement() {
        // The page title comes from a string resource, and the URL comes from the shared
        // Constants.
        openWeb(mHost.getString(R.string.newbee_user_agreement), Constants.INSTANCE.getAgreementUrl());
    }

    public final void onPrivacy() {
        String url = Constants.INSTANCE.getPrivacyPolicyUrl();
        openWeb(mHost.getString(R.string.newbee_privacy_item), url);
    }

    /**
     * The web page reads its address and heading from the bundle keys "url" and "title", so these
     * keys must match what the router's target expects.
     */
    public final void openWeb(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        SupPageRouter.INSTANCE.navigationToWeb(mHost, bundle);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.newbee_dialog_login;
    }

    /**
     * 登录回调事件监听
     */
    public static class Callback {
        /**
         * 登录开始
         */
        public void onLoginStart() {

        }

        /**
         * 登录失败
         */
        public void onLoginFail(int errCode, String errMsg) {

        }

        /**
         * 登录成功，子类需覆写
         */
        public void onLoginSuccess(NBUserInfo userInfo) {

        }

        /**
         * 登录取消
         */
        public void onLoginCancel() {

        }

        /**
         * 登录结束（成功、失败、取消都会回调）。回调触发时间在onLoginSuccess、onLoginFail和onLoginCancel的后面
         */
        public void onLoginEnd() {

        }
    }
}
