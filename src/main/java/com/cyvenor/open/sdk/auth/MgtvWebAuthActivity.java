/*
 * Shows the login page in a WebView and watches each navigation for the redirect that carries the
 * result. Pages load inside the same WebView until a URL starting with "imgoauth" appears. That
 * URL is handed to the system as an ACTION_VIEW intent, so whichever activity handles that scheme
 * can read it, and this activity then finishes. The page URL arrives in the key_url extra set by
 * navigation, and an empty URL closes the activity at once. Certificate errors are put to the user
 * in a dialog.
 */
package com.cyvenor.open.sdk.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.cyvenor.open.sdk.R;

public class MgtvWebAuthActivity extends Activity {

    public String mUrl;

    public WebView mWebView;

    /**
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, so
     * the flag is added only in that case; key_url is the extra that handleIntent reads back.
     */
    public static void navigation(Context context, String url) {
        Intent intent = new Intent(context, MgtvWebAuthActivity.class);
        intent.putExtra("key_url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mgtv_web_auth);
        // initView must run before handleIntent, because handleIntent loads the page into
        // mWebView.
        initView();
        handleIntent();
    }

    public final void initView() {
        mWebView = findViewById(R.id.wb_mgtv_auth);
        configWebView();
    }

    public final void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra("key_url");
        }
        // A missing intent or extra leaves mUrl null, and TextUtils.isEmpty treats null and empty
        // alike, so either case closes the screen without loading anything.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }
        mWebView.loadUrl(mUrl);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void configWebView() {
        WebSettings webSettings = mWebView.getSettings();

        // JavaScript and DOM storage are turned on for the login page, while file access and
        // password saving are turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);

        // Both clients are set here, before handleIntent calls loadUrl, so the first navigation is
        // already intercepted.
        mWebView.setWebViewClient(new AuthWebViewClient());
        mWebView.setWebChromeClient(new AuthWebChromeClient());
    }

    // 授权回调地址交给外部处理
    public final boolean handleRedirect(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("imgoauth")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is detached before destroy so no navigation callback reaches handleRedirect
        // or finish on a destroyed activity.
        mWebView.setWebViewClient(null);
        mWebView.destroy();
    }

    public class AuthWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        }

        @Override
        public void onPageFinished(WebView webview, String url) {
        }

        /**
         * Returning true in every case keeps each navigation inside this WebView: redirects are
         * handed off, and any other URL is loaded here instead of in an outside browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView wv, String url) {
            if (handleRedirect(url)) {
                return true;
            }
            mWebView.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView wv, final SslErrorHandler handler, SslError error) {
            try {
                Context ctx = wv.getContext();
                // A dialog cannot be shown for a finishing or destroyed activity, so the request
                // is cancelled at once.
                if (isDestroyed() || isFinishing()) {
                    handler.cancel();
                    return;
                }
                // The choice is left to the user: the positive button calls proceed and the
                // negative one calls cancel, and each then dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setMessage(R.string.mgtv_auth_web_ssl_error);
                builder.setPositiveButton(R.string.mgtv_auth_web_ssl_continue, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.mgtv_auth_web_ssl_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedError(WebView webview, int errCode, String description, String url) {
        }
    }

    public class AuthWebChromeClient extends WebChromeClient {

        /**
         * The private constructor is still reachable from configWebView, because an outer class
         * may use its inner class's private members.
         */
        private AuthWebChromeClient() {
        }

        @Override
        public boolean onJsAlert(WebView wv, String url, String message, JsResult result) {
            return super.onJsAlert(wv, url, message, result);
        }
    }
}
