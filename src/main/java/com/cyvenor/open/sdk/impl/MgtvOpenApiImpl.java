/*
 * Starts a login. login checks the request and the registered app ID, builds an authorization URL,
 * and opens it either in the installed app through a custom-scheme intent or in
 * MgtvWebAuthActivity. The listener is then parked in MgtvUIListenerManager, where
 * MgtvAuthActivity finds it when the redirect comes back. registerApp must be called first,
 * because mClientId feeds the client_id, from and redirect_uri parameters, and an empty ID makes
 * login fail at once.
 */
package com.cyvenor.open.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cyvenor.open.sdk.api.MgtvAuthListener;
import com.cyvenor.open.sdk.api.MgtvOpenApi;
import com.cyvenor.open.sdk.auth.MgtvWebAuthActivity;
import com.cyvenor.open.sdk.data.MgtvAuthRequest;
import com.cyvenor.open.sdk.utils.MgtvAuthUtils;
import com.cyvenor.open.sdk.utils.MgtvEncryptUtils;
import com.cyvenor.open.sdk.utils.MgtvSdkLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MgtvOpenApiImpl implements MgtvOpenApi {

    public String mClientId;

    @Override
    public void registerApp(String appId) {
        mClientId = appId;
    }

    @Override
    public void login(final Activity activity, MgtvAuthRequest req, MgtvAuthListener listener) {
        // These early failures report -2 straight to the listener and never register it, so no
        // later callback follows.
        if (req == null) {
            if (listener != null) {
                listener.onError(-2, "request null");
            }
            return;
        }

        if (TextUtils.isEmpty(mClientId)) {
            if (listener != null) {
                listener.onError(-2, "appId null");
            }
            return;
        }

        // The web flow is used when asked for or when the package check finds no app; otherwise
        // the app flow is tried.
        if (req.isWebAuth || !isAppInstalled(activity)) {
            loginMgtvByWeb(activity, req);
        } else {
            loginMgtvByNative(activity, req);
        }
        // The listener is stored after the screen is started. This works because startActivity
        // only queues the launch, so the new activity reads the manager later on the main thread.
        MgtvUIListenerManager.getInstance().setAuthListener(listener);
    }

    public final void loginMgtvByNative(Activity activity, MgtvAuthRequest req) {
        try {
            String url = generateUrl(req);
            // The whole authorization URL is percent-encoded so that it survives as the single url
            // parameter of the custom-scheme URI.
            Uri uri = Uri.parse("omgotv://webview?url=" + encodeUrl(url));
            Intent intent = new Intent();
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            loginMgtvByWeb(activity, req);
        }
    }

    public final void loginMgtvByWeb(Activity activity, MgtvAuthRequest req) {
        try {
            String url = generateUrl(req);
            MgtvWebAuthActivity.navigation(activity, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String generateUrl(MgtvAuthRequest req) {
        // The null branch is reachable only from other callers, since login already rejects a null
        // request; an empty scope is also replaced by basic.
        String scope = req != null ? req.scope : "basic";
        String abroad = req != null ? req.abroad : "";

        if (TextUtils.isEmpty(scope)) {
            scope = "basic";
        }

        Map<String, String> arrayMap = new HashMap<>();
        arrayMap.put("state", generateState());
        arrayMap.put("client_id", mClientId);
        arrayMap.put("redirect_uri", generateRedirectUrl());
        arrayMap.put("scope", scope);
        arrayMap.put("from", "mglogin_" + mClientId);
        arrayMap.put("response_type", "code");
        // abroad is sent only when non-empty; every other key is always present.
        if (!TextUtils.isEmpty(abroad)) {
            arrayMap.put("abroad", abroad);
        }

        String url = "https://auth.cyvenor.com/oauth2/authorize?"
                + MgtvAuthUtils.arrayMapToString(arrayMap);

        MgtvSdkLog.d("login url: " + url);

        return url;
    }

    public final String generateState() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The state is the current millisecond time, a dot, and the SHA-1 result from
        // MgtvEncryptUtils over the time plus STATE_KEY. MgtvAuthActivity hands the returned state
        // to checkSafety.
        return timestamp + "." +
                MgtvEncryptUtils.encrypt("SHA-1", (timestamp + MgtvAuthUtils.STATE_KEY).getBytes(), false);
    }

    public final String generateRedirectUrl() {
        String raw = "imgoauth" + mClientId + "://" + "authLogin";
        return encodeUrl(raw);
    }

    public final String encodeUrl(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (Exception e){
            e.printStackTrace();
        }
        // On an encoding failure the input is returned unchanged.
        return url;
    }

    public boolean isAppInstalled(Context ctx) {
        try {
            // Any exception from the package check counts as not installed, which sends login to
            // the web flow.
            return MgtvAuthUtils.isAppInstalled(ctx, "com.rallerel.imgo.activity.inter");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void enableLog(boolean enable) {
        MgtvSdkLog.setEnableLog(enable);
    }
}
