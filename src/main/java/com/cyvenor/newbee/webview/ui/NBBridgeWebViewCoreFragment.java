/*
 * Hosts one bridge web view and ties it to the fragment lifecycle. onArguments reads the url, app
 * id and XWeb flag. initView builds either the XWeb or the plain view, wires page events to a
 * loading popup and prepares the handler registry. initData loads the URL and, on the XWeb path,
 * registers an XApp with XAppManager. Resume, pause and skin changes are forwarded to the WebView
 * and to page handlers, and onDestroy unregisters the XApp and destroys the view.
 */
package com.cyvenor.newbee.webview.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallerel.open.xweb.am.XApp;
import com.rallerel.open.xweb.am.XAppManager;
import com.rallerel.open.xweb.config.AppConfig;
import com.lxj.xpopup.XPopup;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.common.NBSetting;
import com.cyvenor.newbee.ui.base.NBCommonFragment;
import com.cyvenor.newbee.ui.dialog.NBLoadingPop;
import com.cyvenor.newbee.utils.skin.SkinUtils;
import com.cyvenor.newbee.webview.NBBridgeHandlerRegistry;
import com.cyvenor.newbee.webview.NBBridgeWebView;
import com.cyvenor.newbee.webview.NBCallbackFunction;
import com.cyvenor.newbee.webview.NBXBridgeWebView;
import com.cyvenor.newbee.webview.i.INBBridgeWebView;
import com.cyvenor.newbee.webview.i.WebViewClientListener;
import com.cyvenor.newbee.webview.xweb.XWebEngineHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NBBridgeWebViewCoreFragment extends NBCommonFragment {
    /**
     * initView casts this to WebView without checking, so any implementation assigned there must
     * be a WebView or a ClassCastException follows.
     */
    public INBBridgeWebView mWebView;
    public FrameLayout mWebViewParent;

    public String mUrl;
    public boolean mUseXWeb = false;
    public String mXAppId;
    public AppConfig mAppConfig;
    public NBLoadingPop mLoadingPop;
    public boolean mShowLoading = true;
    /**
     * Stays fixed after initData even though reLoadByXWeb later reassigns mXAppId. It is null when
     * no XApp was registered, in which case onDestroy falls back to mXAppId.
     */
    private String mRegisteredXAppId;

    public static NBBridgeWebViewCoreFragment newInstance(String url, String appId, boolean useXWeb) {
        NBBridgeWebViewCoreFragment fragment = new NBBridgeWebViewCoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("appid", appId);
        bundle.putBoolean("useXWeb", useXWeb);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns early when loading is disabled or a popup is already showing, so repeated page
     * changes do not stack popups. Any exception while building or showing the popup is printed
     * and swallowed.
     */
    public final void showLoadingPop() {
        if (!mShowLoading) {
            return;
        }
        try {
            if (isLoadingPopShowing()) {
                return;
            }
            mLoadingPop = new NBLoadingPop(getActivity());
            new XPopup.Builder(getActivity())
                    .hasShadowBg(false)
                    .isViewMode(true)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(mLoadingPop)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isLoadingPopShowing() {
        return mLoadingPop != null && mLoadingPop.isShow();
    }

    /**
     * The reference is cleared only after a dismiss; because the popup is destroyed on dismiss,
     * the next showLoadingPop builds a new one.
     */
    public final void dismissLoadingPop() {
        try {
            if (mLoadingPop != null && mLoadingPop.isShow()) {
                mLoadingPop.dismiss();
                mLoadingPop = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.newbee_fragment_bridge_webview_core, null);
    }

    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        showLoadingPop();

        mWebViewParent = (FrameLayout) findViewById(R.id.web_view_container);
        // mUseXWeb comes from onArguments; if it was never set it stays false and the plain bridge
        // view is built.
        if (mUseXWeb) {
            mWebView = new NBXBridgeWebView(getActivity());
        } else {
            mWebView = new NBBridgeWebView(getActivity());
        }
        mWebView.setWebViewClientListener(new WebViewClientListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the XWeb view reroutes navigation. reLoadByXWeb returns true when it
                // started the load itself, while false lets the WebView load the URL as usual.
                if (mWebView instanceof NBXBridgeWebView) {
                    return reLoadByXWeb(url, (NBXBridgeWebView) mWebView);
                }
                return false;
            }

            @Override
            public void onPageChange(String url) {
                showLoadingPop();
            }

            @Override
            public void onPageFinished(String url) {
                dismissLoadingPop();
            }
        });
        // The background follows the skin at creation only; later dark mode changes reach the page
        // through notifyJsDarkModeChange, not this colour.
        if (SkinUtils.isLight()) {
            ((WebView) mWebView).setBackgroundColor(getResources().getColor(R.color.newbee_pop_background_color_light));
        } else {
            ((WebView) mWebView).setBackgroundColor(getResources().getColor(R.color.newbee_pop_background_color));
        }
        mWebViewParent.addView(((WebView) mWebView),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // prepare runs after mWebView is assigned and attached, so getBridgeWebView() already
        // returns the live view.
        NBBridgeHandlerRegistry handlerRegistry = new NBBridgeHandlerRegistry(this);
        handlerRegistry.prepare();
    }

    @Override
    public void onArguments(@NonNull Bundle bundle) {
        super.onArguments(bundle);
        mUrl = bundle.getString("url");
        mXAppId = bundle.getString("appid");
        mUseXWeb = bundle.getBoolean("useXWeb");
        // A missing or empty app id falls back to one derived from the URL.
        if (TextUtils.isEmpty(mXAppId)) {
            mXAppId = XWebEngineHelper.getAppIdFromUrl(mUrl);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The XApp is added to the running apps after loading starts. onDestroy removes it again
        // by the app id it was added with.
        if (mUseXWeb && mWebView instanceof NBXBridgeWebView) {
            mAppConfig = new AppConfig(getActivity(), mXAppId, "Damang", mUrl);
            NBXBridgeWebView webView = (NBXBridgeWebView) mWebView;
            XApp xApp = new XApp(mAppConfig, getActivity(), webView);
            webView.initWebViewClient(mAppConfig);
            // If the view already shows exactly this URL it is reloaded instead of loaded again;
            // an empty URL makes isSameUrl false, so loadUrl is called.
            if (isSameUrl(mUrl, webView)) {
                webView.reload();
            } else {
                webView.loadUrl(mUrl);
            }
            mRegisteredXAppId = mXAppId;
            XAppManager.getInstance().addRunningApp(xApp);
        } else {
            // The plain view gets a null AppConfig because none is built on this path.
            if (mWebView instanceof NBBridgeWebView) {
                mWebView.initWebViewClient(null);
                ((NBBridgeWebView) mWebView).loadUrl(mUrl);
            }
        }
    }

    /**
     * Compares exact strings, so a URL with a trailing slash and the same URL without one count as
     * different; an empty URL or a null view gives false.
     */
    public static boolean isSameUrl(String url, WebView webView) {
        if (TextUtils.isEmpty(url) || webView == null) {
            return false;
        }
        return TextUtils.equals(webView.getUrl(), url);
    }

    /**
     * Rebuilds the AppConfig for a navigated URL. The app id comes from the new URL; if that URL
     * has none, the previous config's id is kept, so a URL without an id opened while on app A
     * stays on A. When the new config has a non-empty online URL, history is cleared, that URL is
     * loaded and true is returned; otherwise false lets the WebView load the original URL. The
     * running XApp is not re-registered.
     */
    public final boolean reLoadByXWeb(String url, NBXBridgeWebView xWebView) {
        mXAppId = XWebEngineHelper.getAppIdFromUrl(url);
        mUrl = url;
        if (TextUtils.isEmpty(mXAppId) && mAppConfig != null) {
            mXAppId = mAppConfig.getAppId();
        }
        mAppConfig = new AppConfig(getActivity(), mXAppId, "Damang", mUrl);
        if (xWebView != null) {
            xWebView.setAppConfig(mAppConfig);
            if (!TextUtils.isEmpty(mAppConfig.getOnlineUrl())) {
                xWebView.clearHistory();
                xWebView.loadUrl(mAppConfig.getOnlineUrl());
                return true;
            }
        }
        return false;
    }

    /**
     * 获取WebView操作类
     */
    public INBBridgeWebView getBridgeWebView() {
        return mWebView;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public boolean needWatchDarkModeChange() {
        return true;
    }

    @Override
    public void onDarkModeChange(String skinName) {
        super.onDarkModeChange(skinName);
        notifyJsDarkModeChange();
    }

    /**
     * Sends code 200 and isNightSkin as 1 or 0 to the page's changeSkin handler and ignores the
     * reply; this is skipped when detached or when no view exists.
     */
    public final void notifyJsDarkModeChange() {
        if (isDetached() || mWebView == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", 200);
            jsonObject.put("isNightSkin", NBSetting.isDarkMode() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWebView.callHandler("changeSkin", jsonObject.toString(), new NBCallbackFunction() {
            @Override
            public void onCallback(String jsonResult) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard skips the work while no view exists. The WebView is resumed first, then the
        // page's webviewBecomeActive handler gets code 200, and its reply is ignored.
        if (isDetached() || mWebView == null) {
            return;
        }
        if (mWebView instanceof WebView) {
            ((WebView) mWebView).onResume();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", 200);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWebView.callHandler("webviewBecomeActive", jsonObject.toString(), new NBCallbackFunction() {
            @Override
            public void onCallback(String jsonResult) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: the WebView is paused and the page's webviewEnterBackground handler is
        // told, with the reply ignored.
        if (isDetached() || mWebView == null) {
            return;
        }
        if (mWebView instanceof WebView) {
            ((WebView) mWebView).onPause();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", 200);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWebView.callHandler("webviewEnterBackground", jsonObject.toString(), new NBCallbackFunction() {
            @Override
            public void onCallback(String jsonResult) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Runs on both paths; any exception from removal is printed, so the view below is
            // still destroyed.
            XAppManager.getInstance().removeApp(mRegisteredXAppId != null ? mRegisteredXAppId : mXAppId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // clearCache(true) also deletes disk cache files; all clearing happens before destroy,
        // after which the view must not be used.
        if (mWebView instanceof WebView) {
            ((WebView) mWebView).clearHistory();
            ((WebView) mWebView).clearFormData();
            ((WebView) mWebView).clearCache(true);
            ((WebView) mWebView).destroy();
        }
    }
}
