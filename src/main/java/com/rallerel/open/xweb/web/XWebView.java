/*
 * Configures a WebView subclass for hosted pages: every constructor runs init, which removes three
 * named JavaScript interfaces, applies fixed WebSettings, turns on cookies and, on API 17,
 * switches accessibility off through reflection. Loads of non-javascript URLs that carry a
 * headerUrl query parameter are resent with a Referer header built from that parameter. An
 * XWebViewClient passed to setWebViewClient is kept so that setAppConfig can forward configuration
 * to it. destroy restores the accessibility state and clears client and static state before the
 * platform teardown, and onResume reloads once when refreshAfterResume is set.
 */
package com.rallerel.open.xweb.web;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallerel.open.xweb.BaseXWebService;
import com.rallerel.open.xweb.config.AppConfig;
import com.rallerel.open.xweb.utils.UrlUtil;
import com.rallerel.open.xweb.utils.XWebLoger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 基础webview
 */
public class XWebView extends WebView {

    public static final String TAG = XWebView.class.getSimpleName();

    /**
     * Null until fixedAccessibilityInjectorException turns accessibility off; it is then true,
     * which tells resetAccessibilityEnabled there is a state to restore.
     */
    public Boolean mIsAccessibilityEnabledOriginal;

    /**
     * One-shot flag that onResume reads and then clears.
     */
    public boolean refreshAfterResume = false;

    /**
     * Last client passed to setWebViewClient that was an XWebViewClient; other client types leave
     * it unchanged, so it can still point at a client that is no longer installed.
     */
    public XWebViewClient mWebViewClient;

    public XWebView(Context context) {
        super(context);
        init(context);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressWarnings("unused")
    public XWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        if (client != null && client instanceof XWebViewClient) {
            mWebViewClient = (XWebViewClient) client;
        }
    }

    /**
     * Does nothing until an XWebViewClient has been set, so setWebViewClient must come first or
     * the config is dropped.
     */
    public void setAppConfig(AppConfig appConfig) {
        if (mWebViewClient != null) {
            mWebViewClient.setAppConfig(appConfig);
        }
    }

    @Override
    public void loadUrl(String url) {
        // url must be non-null, because this check runs outside the try; javascript: URLs skip
        // header handling entirely.
        if(url.startsWith("javascript:")){
            super.loadUrl(url);
            return;
        }
        try {
            Map<String, String> obj = new HashMap<>();
            // Only URLs whose headerUrl parameter yields a non-empty value get a header; all
            // others load unchanged.
            String referer = UrlUtil.getParamValue(url, "headerUrl");
            if (TextUtils.isEmpty(referer)) {
                super.loadUrl(url);
                return ;
            }

            // The one-argument decode uses the platform default charset; for example
            // %2Fhome%2Findex becomes /home/index.
            referer = URLDecoder.decode(referer);

            String apiVersion = Build.VERSION.RELEASE;
            // On release strings 4.4.3 and 4.4.4 the header name is written with a trailing space;
            // every other release uses the plain name.
            if ("4.4.3".equals(apiVersion) || "4.4.4".equals(apiVersion)) {
                obj.put("Referer ", referer);
            } else {
                obj.put("Referer", referer);
            }
            // Loads through WebView's two-argument overload, passing the header map.
            loadUrl(url, obj);
            return;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.loadUrl(url);
    }

    public final void init(Context context) {
        // Runs before the settings so that the listed bridge names are gone before any page can
        // load.
        removeJavaInterface();

        WebSettings mWebSettings = getSettings();
        // 设置默认编码
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        // 设置支持缩放(适配到当前屏幕)
        mWebSettings.setSupportZoom(true);
        // 设置是否出现缩放工具
        mWebSettings.setBuiltInZoomControls(true);
        // 设置是否隐藏原生的缩放控件
        mWebSettings.setDisplayZoomControls(false);
        // 以概览模式加载页面
        mWebSettings.setLoadWithOverviewMode(true);
        //允许使用定位服务
        mWebSettings.setGeolocationEnabled(true);
        //支持viewport
        mWebSettings.setUseWideViewPort(true);
        // 设置允许在 Javascript 运行时打开新窗口
        mWebSettings.setSupportMultipleWindows(true);

        try {
            mWebSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);

        mWebSettings.setAllowFileAccess(true);
        // Lets media start without a user gesture; the setter is only called from API 17 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        // Images load automatically from KitKat on; below KitKat automatic image loading is
        // switched off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebSettings.setLoadsImagesAutomatically(true);
        } else {
            mWebSettings.setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // A non-empty custom UA from the global service config replaces the user agent; otherwise
        // the platform default stays.
        if (!TextUtils.isEmpty(BaseXWebService.config().getCustomUA())) {
            mWebSettings.setUserAgentString(BaseXWebService.config().getCustomUA());
        }

        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, third-party cookies need a separate opt-in for each WebView.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }

        fixedAccessibilityInjectorException();
    }

    /**
     * Acts only on API 17 and only once: the null check stops a second call from overwriting the
     * saved state.
     */
    public final void fixedAccessibilityInjectorException() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mIsAccessibilityEnabledOriginal == null && isAccessibilityEnabled()) {
                mIsAccessibilityEnabledOriginal = true;
                setAccessibilityEnabled(false);
            }
        }
    }

    public final boolean isAccessibilityEnabled() {
        AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am.isEnabled();
    }

    private void setAccessibilityEnabled(boolean enabled) {
        AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        try {
            // Calls the hidden setAccessibilityState method on the AccessibilityManager's own
            // class; any failure, including the method being absent, is printed and ignored.
            Method set = am.getClass().getDeclaredMethod("setAccessibilityState", boolean.class);
            set.setAccessible(true);
            set.invoke(am, enabled);
            set.setAccessible(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the state saved by fixedAccessibilityInjectorException; when nothing was changed
     * the field is null and this does nothing.
     */
    public final void resetAccessibilityEnabled() {
        if (mIsAccessibilityEnabledOriginal != null) {
            setAccessibilityEnabled(mIsAccessibilityEnabledOriginal);
        }
    }

    public final void removeJavaInterface() {
        try {
            Class<? extends WebView> cls = this.getClass();
            // Looks the method up by reflection and removes three bridge names; any exception is
            // printed and init carries on.
            Method method = cls.getMethod("removeJavascriptInterface", new Class[]{String.class});
            if (method != null) {
                method.invoke(this, "searchBoxJavaBridge_");
                method.invoke(this, "accessibility");
                method.invoke(this, "accessibilityTraversal");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTouchEvent(int interceptionResult) {
        // A value of 1 asks parent views not to intercept touches; any other value lets them
        // intercept again.
        boolean allow = interceptionResult == 1;
        requestDisallowInterceptTouchEvent(allow);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload happens once for each time the flag is set, because the flag is cleared right
        // after.
        if (refreshAfterResume) {
            reload();
            refreshAfterResume = false;
        }
    }

    @Override
    public void destroy() {
        // The cleanup steps run in order inside one try, so if one throws the later ones are
        // skipped; super.destroy still runs either way.
        try {
            setWebChromeClient(null);
            removeJavascriptInterface("jsobj");
            releaseConfigCallback();
            resetAccessibilityEnabled();
        } catch (Throwable th) {
            XWebLoger.e(tag(), "destroy exception");
        }
        super.destroy();
    }

    public String tag() {
        return "XWebView";
    }

    public final void releaseConfigCallback() {
        // Below KitKat only, this nulls the static sConfigCallback field of
        // android.webkit.BrowserFrame by reflection; any error is printed and ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            try {
                Field field = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
                if (field != null) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
