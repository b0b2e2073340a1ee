/*
 * Walks an offline web package from the splash screen's consent to a page that the web view's
 * client answers from the unpacked files. Before each test, mSeen records how long the backend's
 * request log already is, so asked only sees requests made by the current test. openPage opens the
 * page the way the app routes links, builds the web activity from the intent that routing started,
 * and returns that web view's client. read then calls the client's interception hook directly and
 * gives back the response body, or null when the client lets the request go to the network.
 */
package com.cyvenor.newbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvenor.newbee.common.NBPrivacyPolicyVersion;
import com.cyvenor.newbee.common.NBSetting;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.ui.activity.NBSplashActivity;
import com.cyvenor.newbee.webview.ui.NBBridgeWebViewCoreFragment;
import com.cyvenor.newbee.webview.ui.NBWebActivity;
import com.cyvenor.noah.BackendTest;
import com.cyvenor.noah.FreshProcess;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallerel.open.xweb.pm.XPackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/** XWeb offline packages, from the splash's start to a page answered from the package. */
@RunWith(RobolectricTestRunner.class)
public class XWebTest extends BackendTest {
    /**
     * Both tests read the package through this URL; its path /summer/index.html matches the
     * package file key "summer/index.html" that the second test rewrites.
     */
    private static final String PAGE = "https://act.h5.example/summer/index.html?useXWeb=1&appid=summer";
    /**
     * Index into sBackend.requests() where this test's requests begin, because the backend's log
     * also holds requests from earlier tests.
     */
    private int mSeen;

    @Before
    public void setUp() throws Exception {
        mSeen = sBackend.requests().size();
    }

    @Test
    public void theSplashFetchesThePackageOnceAgreedAndThePageIsServedFromIt() throws Exception {
        // Two seconds of main-looper time pass before the first check, so any request the splash
        // made without consent would already be in the log.
        NBSplashActivity splash = Robolectric.buildActivity(NBSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("nothing is asked before the notice is agreed to", asked("/app/getAppList"));
        // The click is the only trigger in this test, so the app-list call and the download that
        // follow can only come from agreeing.
        splash.findViewById(R.id.agree).performClick();
        until(() -> XPackageManager.getInstance().isDownloadAndUnzip("summer"));
        // The zip name carries the app id and version (summer, 1.0.3), so this confirms the
        // version from the list was the one fetched.
        assertTrue(asked("/app/getAppList?") && asked("/xweb/summer-1.0.3.zip"));
        // An app of priority 0 is listed but its package waits; a file the package lacks goes online.
        assertFalse(asked("/xweb/creation-"));
        assertFalse(XPackageManager.getInstance().isDownloadAndUnzip("creation"));

        WebViewClient client = openPage();
        // Only the text between the first "<body>" and the first "<p>" is compared, so the rest of
        // the packaged page can change freely.
        assertEquals("<h1>暑期追剧季</h1>", between(read(client, PAGE), "<body>", "<p>"));
        assertEquals("body{background:#1a1a1a;color:#fff;font-family:sans-serif}",
                read(client, "https://act.h5.example/summer/style.css"));
        // read maps a null interception to null, which means the client left app.js to be loaded
        // normally.
        assertNull(read(client, "https://act.h5.example/summer/app.js"));
    }

    @Test
    public void aNewerVersionReplacesThePackage() throws Exception {
        // This is the backend's live JSON array, so edits below change what the backend serves to
        // every later test.
        JsonArray apps = sBackend.data().getAsJsonArray("xwebApps");
        // A deep copy is kept because the edits below mutate the nested object in place; the
        // finally block puts this copy back.
        JsonObject before = apps.get(0).getAsJsonObject().deepCopy();
        // Consent for policy version 2 is stored beforehand, so the splash starts fetching without
        // a click.
        NBSetting.setAgreePrivacy(true);
        NBPrivacyPolicyVersion.setVersion(2);
        try {
            Robolectric.buildActivity(NBSplashActivity.class).setup();
            until(() -> XPackageManager.getInstance().isDownloadAndUnzip("summer"));

            JsonObject summer = apps.get(0).getAsJsonObject();
            // 1.0.10 is newer than 1.0.3 only when versions are compared part by part (10 > 3);
            // compared as plain strings "1.0.10" sorts lower, so this version string makes the
            // update depend on a numeric comparison.
            summer.addProperty("version", "1.0.10");
            summer.getAsJsonObject("files").addProperty("summer/index.html", "<body><h1>第二季</h1><p>");
            FreshProcess.begin();
            Robolectric.buildActivity(NBSplashActivity.class).setup();
            // The wait is on the reported version, not on isDownloadAndUnzip, because that already
            // holds from the first package.
            until(() -> "1.0.10".equals(XPackageManager.getInstance().getAppOfflineVersionByAppId("summer")));
            assertEquals("<h1>第二季</h1>", between(read(openPage(), PAGE), "<body>", "<p>"));
        } finally {
            apps.set(0, before);
        }
    }

    /** Opens the page as the app's links do (useXWeb=1) and gives its web view's client. */
    private static WebViewClient openPage() {
        Bundle params = new Bundle();
        params.putString("url", PAGE);
        // Routing only asks to start an activity; Robolectric records the intent instead of
        // launching it, and the next statement builds the activity from it.
        SupPageRouter.INSTANCE.navigationToWeb(RuntimeEnvironment.getApplication(), params);
        NBWebActivity page = Robolectric.buildActivity(NBWebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The fragment and web view are reached through fields and casts, and the shadow returns
        // whatever client the app set on that view.
        return shadowOf((WebView) ((NBBridgeWebViewCoreFragment) page.mCurrentFragment).mWebView).getWebViewClient();
    }

    private static String read(WebViewClient client, String url) throws Exception {
        // The client is called with a null view, so this works only while the client's lookup
        // depends on the URL alone.
        WebResourceResponse response = client.shouldInterceptRequest(null, url);
        if (response == null) {
            return null;
        }
        try (InputStream in = response.getData()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            // The body is decoded as UTF-8 so the Chinese headings compare equal to the literals.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    private static String between(String text, String from, String to) {
        // Example: for "<body><h1>第二季</h1><p>", the start is 0 + 6 = 6 and the end is the index of
        // "<p>", which gives "<h1>第二季</h1>"; if either marker is missing, indexOf returns -1 and
        // substring throws.
        return text.substring(text.indexOf(from) + from.length(), text.indexOf(to));
    }

    /** Whether this test asked the stand-in for it. */
    private boolean asked(String text) {
        List<String> requests = sBackend.requests();
        // subList is a view of the log from mSeen to the current end, and a request matches when
        // it contains the text anywhere in it.
        return requests.subList(mSeen, requests.size()).stream().anyMatch(r -> r.contains(text));
    }
}
