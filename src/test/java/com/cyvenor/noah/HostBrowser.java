package com.cyvenor.noah;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * The host's browser part for a web view (Robolectric's web views load nothing): the page a web
 * view was last told to load is fetched from the backend stand-in (scheme, host and port replaced,
 * as BackendRedirect does for the app's own requests); a redirect is handed to the web view's
 * client as a browser hands it on. And the system's part for an intent without a class: the
 * activity whose intent filter takes it.
 */
public final class HostBrowser {
    private HostBrowser() {
    }

    /** Returns the redirect the page answered with (given to the web view's client), or null. */
    public static String follow(WebView view, String backend) throws Exception {
        URI page = URI.create(shadowOf(view).getLastLoadedUrl());
        URI server = URI.create(backend);
        URL url = new URI(server.getScheme(), null, server.getHost(), server.getPort(), page.getPath(), null, null).toURL();
        HttpURLConnection connection = (HttpURLConnection) new URL(url + (page.getRawQuery() == null ? "" : "?" + page.getRawQuery()))
                .openConnection();
        connection.setInstanceFollowRedirects(false);
        String location = connection.getResponseCode() / 100 == 3 ? connection.getHeaderField("Location") : null;
        connection.disconnect();
        if (location != null) {
            view.getWebViewClient().shouldOverrideUrlLoading(view, location);
        }
        return location;
    }

    /** The intent with the class of the activity that takes it, or null when none does. */
    public static Intent resolve(Context context, Intent intent) {
        if (intent.getComponent() != null) {
            return intent;
        }
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }
}
