/*
 * Checks the app's web pages and its JS bridge under Robolectric, where the WebView only records
 * the URLs it is asked to load. Pages are opened as a user would open them: from settings, the
 * back door, the splash notice, or through the router in openPage. Each check reads the shadow's
 * last loaded URL. pageCalls plays the page script's two-step handshake with the bridge, while
 * message and reply undo the escaping of the JSON the bridge writes into its javascript: URL.
 * Every call uses the callback id cb_1, which reply checks.
 */
package com.cyvenor.newbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvenor.newbee.bcal.eventbus.NBEvent;
import com.cyvenor.newbee.bcal.eventbus.NBEventBus;
import com.cyvenor.newbee.common.Constants;
import com.cyvenor.newbee.common.NBPrivacyPolicyVersion;
import com.cyvenor.newbee.common.NBSetting;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.model.user.NBUserInfo;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.ui.activity.NBBackDoorActivity;
import com.cyvenor.newbee.ui.activity.NBSettingActivity;
import com.cyvenor.newbee.ui.activity.NBSplashActivity;
import com.cyvenor.newbee.webview.i.INBBridgeWebView;
import com.cyvenor.newbee.webview.ui.NBFullWebActivity;
import com.cyvenor.newbee.webview.ui.NBWebActivity;
import com.cyvenor.newbee.webview.pop.NBWebPop;
import com.cyvenor.noah.BackendTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

/**
 * The web pages and the JS bridge. The WebView runs no script here, so the test
 * plays the page's part of WebViewJavaScriptBridge.js: it navigates to the bridge's yy:// URLs and
 * reads the javascript: URL the bridge loads back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class WebPagesTest extends BackendTest {

    @Test
    public void pagesOpenFromTheirLinksWithTitleOrFullScreen() {
        appStarted();
        // Settings, "user agreement": the page with its title bar.
        NBSettingActivity settings = Robolectric.buildActivity(NBSettingActivity.class).setup().get();
        View row = findText(settings.getWindow().getDecorView(), "用户协议");
        // The label's ancestors are climbed up to the RecyclerView's direct child, the whole row,
        // which is what gets clicked.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(NBWebActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(NBWebActivity.class, next).setup().get();
        // The row's label reappears as the page's title, and the page loads the agreement address
        // from Constants.
        assertNotNull(findText(page.getWindow().getDecorView(), "用户协议"));
        assertEquals(Constants.INSTANCE.getAgreementUrl(), shadowOf(webView(page)).getLastLoadedUrl());

        // The back door's address asks for a full-screen page without the close button.
        NBBackDoorActivity door = Robolectric.buildActivity(NBBackDoorActivity.class).setup().get();
        door.findViewById(R.id.open_h5).performClick();
        next = shadowOf(door).getNextStartedActivity();
        assertEquals(NBFullWebActivity.class.getName(), next.getComponent().getClassName());
        page = Robolectric.buildActivity(NBFullWebActivity.class, next).setup().get();
        // The full-screen page hides its close button, and the loaded address carries the
        // full-screen, hide-close and debug flags.
        assertEquals(View.GONE, page.findViewById(R.id.close).getVisibility());
        assertEquals("https://h5.example/genesis/#/?isFull=1&hideClose=1&debug=1&appid=APP_ID_PLACEHOLDER",
                shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void aPolicyLinkOfTheNoticeOpensThePolicyInTheBottomPopWithoutDeviceInfo() throws Exception {
        Activity splash = Robolectric.buildActivity(NBSplashActivity.class).setup().get();
        TextView link = splash.findViewById(R.id.link0);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        // Idling the main looper lets the pop with the policy show before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(splash.getWindow().getDecorView(), "隐私政策"));
        WebView web = webView(splash);
        assertEquals(Constants.INSTANCE.getPrivacyPolicyUrl(), shadowOf(web).getLastLoadedUrl());
        // Loading must finish first, or the bridge's replies would not be loaded into the view.
        loaded(web);

        // The policy page gets the skin but no device fields.
        JSONObject info = reply(pageCalls(web, "getDeviceInfo", "{}")).getJSONObject("data");
        // data holds exactly one key.
        assertEquals(1, info.length());
        assertTrue(info.has("isNightSkin"));
    }

    @Test
    public void theBridgeAnswersEachHandlerThePageCalls() throws Exception {
        ActivityController<NBWebActivity> controller = openPage("https://h5.example/act/#/index", "活动");
        WebView web = webView(controller.get());

        JSONObject info = reply(pageCalls(web, "getDeviceInfo", "{}")).getJSONObject("data");
        assertEquals("android", info.getString("osType"));
        assertEquals("mgtv", info.getString("channel"));
        // The device id only has to be non-empty; its value is not checked.
        assertFalse(info.getString("did").isEmpty());

        JSONObject user = reply(pageCalls(web, "getUserInfo", "{}"));
        // Signed out, the reply has code -1 and a plain message as data instead of an object.
        assertEquals(-1, user.getInt("code"));
        assertEquals("未登录", user.getString("data"));
        NBUserInfo signedIn = new NBUserInfo();
        signedIn.setToken("t-1");
        signedIn.setUuid("u-1");
        // A nickname with a quote checks that the reply is escaped for the script's string, since
        // message() fails on any bare quote.
        signedIn.setNickname("O'Neil");
        // handleSuccess signs the session in; the next call answers 200 with the token under the
        // name ticket.
        NBSessionManager.getSession().handleSuccess(signedIn);
        user = reply(pageCalls(web, "getUserInfo", "{}"));
        assertEquals(200, user.getInt("code"));
        assertEquals("t-1", user.getJSONObject("data").getString("ticket"));
        assertEquals("u-1", user.getJSONObject("data").getString("uuid"));
        assertEquals("O'Neil", user.getJSONObject("data").getString("nickname"));

        // send(data) names no handler: the default handler answers. An unknown name gets nothing.
        assertEquals("DefaultHandler response data",
                message(pageCalls(web, null, "x")).getString("responseData"));
        // An unknown handler sends no reply, so the last URL is still the queue fetch from
        // pageCalls.
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", pageCalls(web, "noSuchHandler", "{}"));

        pageCalls(web, "jumpPage", "{\"destinationUrl\":\"https://h5.example/next\",\"pageTitle\":\"下一页\"}");
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NBWebActivity.class.getName(), next.getComponent().getClassName());
        // jumpPage opens another web page with its url and title in the _params_ bundle.
        Bundle params = next.getBundleExtra("_params_");
        assertEquals("https://h5.example/next", params.getString("url"));
        assertEquals("下一页", params.getString("title"));

        // jumpOtherApp answers 200 and starts a VIEW intent on the given URI, marked with fromWeb.
        assertEquals(200, reply(pageCalls(web, "jumpOtherApp", "{\"jumpurl\":\"other://open?id=7\"}")).getInt("code"));
        next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse("other://open?id=7"), next.getData());
        assertTrue(next.getBooleanExtra("fromWeb", false));

        assertFalse(controller.get().isFinishing());
        // closeWebView finishes the hosting activity.
        pageCalls(web, "closeWebView", "{}");
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void nativeEventsReachThePage() throws Exception {
        ActivityController<NBWebActivity> controller = openPage("https://h5.example/act/#/index", "活动");
        WebView web = webView(controller.get());
        // Sent when the page became active, before it had loaded: it went out once it had.
        assertEquals("webviewBecomeActive", message(shadowOf(web).getLastLoadedUrl()).getString("handlerName"));

        // The event sent here reaches the page as changeSkin; its data is a JSON string of its
        // own, hence the second parse.
        NBEventBus.getDefault().send(new NBEvent<>(50001, "dark"));
        JSONObject skin = message(shadowOf(web).getLastLoadedUrl());
        assertEquals("changeSkin", skin.getString("handlerName"));
        assertEquals(1, new JSONObject(skin.getString("data")).getInt("isNightSkin"));

        controller.pause();
        // Pausing the activity sends webviewEnterBackground.
        assertEquals("webviewEnterBackground", message(shadowOf(web).getLastLoadedUrl()).getString("handlerName"));

        // A message sent from another thread goes out on the main thread.
        Thread worker = new Thread(() -> ((INBBridgeWebView) web).callHandler("fromWorker", "{}", null));
        worker.start();
        worker.join();
        // Without this idle the last URL would still be the background message, since the worker's
        // call is posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fromWorker", message(shadowOf(web).getLastLoadedUrl()).getString("handlerName"));
    }

    @Test
    public void aSignInFromThePageThatFailsIsReportedAsFailure() throws Exception {
        ActivityController<NBWebActivity> controller = openPage("https://h5.example/act/#/index", "活动");
        WebView web = webView(controller.get());
        // Signed out: the login sheet opens and the page waits for its outcome.
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", pageCalls(web, "login", "{}"));
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = controller.get().getWindow().getDecorView();
        find(sheet, CheckBox.class, null).setChecked(true);
        // The failed sign-in comes back as the reply to the login call, through the same callback
        // id cb_1.
        sheet.findViewById(R.id.goto_mgtv).performClick();
        // The sign-in service is set up by the home, not opened here: the sign-in fails at once.
        assertEquals(-1, reply(shadowOf(web).getLastLoadedUrl()).getInt("code"));
    }

    /** The app as the user starts it again, the notice agreed before: the splash. */
    @Test
    public void aTapAboveTheBottomPopClosesItAndATapOnItsSheetDoesNot() {
        Activity splash = Robolectric.buildActivity(NBSplashActivity.class).setup().get();
        TextView link = splash.findViewById(R.id.link0);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        View decor = splash.getWindow().getDecorView();
        // The idle and draw after the click let the pop open and lay out, so its width and height
        // are real when the taps are placed.
        framesUntil(decor, 1000);
        NBWebPop pop = find(decor, NBWebPop.class);
        // Five pixels above the bottom edge lands on the sheet, which must keep the pop open; five
        // below the top is above the sheet, which must close it.
        tap(pop, pop.getWidth() / 2f, pop.getHeight() - 5f);
        framesUntil(decor, 1000);
        assertTrue(pop.isShow());
        tap(pop, pop.getWidth() / 2f, 5f);
        // The idle lets the pop finish closing before isShow is read.
        idle(300);
        assertFalse(pop.isShow());
    }

    /** Runs ms of app time and draws the screen, as frames do: the sheet's scroller moves as it is drawn. */
    private static void framesUntil(View decor, long ms) {
        idle(ms);
        // The bitmap takes the decor's size, so the decor must already be laid out; createBitmap
        // refuses a zero width or height.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void tap(View view, float x, float y) {
        // Both events share one down time, and the up follows 50 ms later, a short tap; both are
        // recycled after dispatch.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    private static void appStarted() {
        // Privacy is marked agreed at policy version 2 before a splash runs, so later pages open
        // as after a normal start with the notice agreed.
        NBSetting.setAgreePrivacy(true);
        NBPrivacyPolicyVersion.setVersion(2);
        Robolectric.buildActivity(NBSplashActivity.class).setup();
    }

    /** A page opened through the router and loaded. */
    private static ActivityController<NBWebActivity> openPage(String url, String title) {
        appStarted();
        Activity from = Robolectric.buildActivity(NBSettingActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        // The router builds the intent from the bundle; the page is built from the intent
        // Robolectric recorded and then marked loaded.
        SupPageRouter.INSTANCE.navigationToWeb(from, bundle);
        ActivityController<NBWebActivity> page =
                Robolectric.buildActivity(NBWebActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        loaded(webView(page.get()));
        return page;
    }

    private static void loaded(WebView web) {
        // onPageFinished is called by hand because the WebView here never finishes loading;
        // messages held until then, such as webviewBecomeActive, go out now.
        web.getWebViewClient().onPageFinished(web, web.getUrl());
    }

    /**
     * What the page's script does for callHandler(name, data, callback): it queues the message and
     * navigates to yy://__QUEUE_MESSAGE__/; the bridge fetches the queue, which the script hands
     * over as yy://return/_fetchQueue/<json>. Returns the URL the bridge loads last.
     */
    private static String pageCalls(WebView web, String handler, String data) throws Exception {
        // Every call uses callbackId cb_1; reply() checks that the response carries it back.
        JSONObject m = new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", "cb_1");
        web.getWebViewClient().shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        // The first step must make the bridge ask for the queue; if it does not, the handshake
        // fails here rather than later.
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(web).getLastLoadedUrl());
        // The queue is URL-encoded as the script sends it, so the JSON survives inside the URL.
        web.getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/"
                + URLEncoder.encode(new JSONArray().put(m).toString(), "UTF-8"));
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The message in javascript:WebViewJavascriptBridge._handleMessageFromNative('...'), as the script reads it. */
    private static JSONObject message(String url) throws Exception {
        // The literal lies between the first (' and the last ').
        String literal = url.substring(url.indexOf("('") + 2, url.lastIndexOf("')"));
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            // An unescaped quote would end the script's string here.
            assertTrue(url, c != '\'');
            // A backslash takes the next character as it is, undoing the escaping of quotes and
            // backslashes.
            json.append(c == '\\' ? literal.charAt(++i) : c);
        }
        return new JSONObject(json.toString());
    }

    /** The handler's reply {code, data} to the page's call. */
    private static JSONObject reply(String url) throws Exception {
        JSONObject m = message(url);
        assertEquals("cb_1", m.getString("responseId"));
        // responseData is itself a JSON string, so it is parsed a second time.
        return new JSONObject(m.getString("responseData"));
    }

    private static WebView webView(Activity activity) {
        // The first WebView found depth first in the window is used.
        return find(activity.getWindow().getDecorView(), WebView.class, null);
    }

    private static View findText(View root, String text) {
        return find(root, TextView.class, text);
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        // A text match needs a TextView; a null text matches any view of the type, and
        // contentEquals also compares styled text.
        if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) {
            return type.cast(v);
        }
        // Children are searched depth first in order; the first match wins, and null comes back if
        // none matches.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type, text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
