/*
 * Handles deep links from outside the app, opens the matching page and then closes itself. A link
 * that passes the scheme check is routed by its host: player opens an album, webview opens a
 * permitted URL, and anything else goes to the home feed. A player or webview link that lacks its
 * parameter also goes to the home feed. When AppManager.sAlive is set, pages open directly through
 * the router or feed. Otherwise the splash screen starts and carries the album or URL as extras.
 */
package com.cyvenor.newbee.schema;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvenor.newbee.common.AppManager;
import com.cyvenor.newbee.common.route.SupPageRouter;
import com.cyvenor.newbee.ui.activity.NBFeedV2Activity;
import com.cyvenor.newbee.ui.activity.NBSplashActivity;

import java.net.URLDecoder;

public class NBExportedActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After this, later getIntent calls return the new link rather than the one that first
        // created the activity.
        setIntent(intent);//更新原来的intent
        parseIntent(intent);
    }

    /**
     * 根据外部协议，拉起对应的app内的页面
     */
    public final void parseIntent(final Intent intent) {
        // 每次处理完后，finish掉
        try {
            Uri uri = intent.getData();
            if (!SchemeConsumer.checkScheme(uri)) {
                return;
            }

            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return;
            }

            // A player or webview link that fails its parameter check breaks out of this switch.
            // Like home and any unknown host, it then reaches the home or splash launch below.
            switch (host) {
                case "player":
                    String albumId = uri.getQueryParameter("albumId");
                    // Android reads a present value of "false" or "0", in any case, as false and
                    // any other present value as true. A missing parameter gives false.
                    boolean landscape = uri.getBooleanQueryParameter("landscape", false);
                    if (TextUtils.isEmpty(albumId)) { // 没有剧id，同 splash/首页一样只进首页
                        break;
                    }

                    if (AppManager.sAlive) {
                        // true maps to 0 and false to 1. For example, albumId=42&landscape=true
                        // opens album 42 with 0.
                        SupPageRouter.INSTANCE.navigationToVodPlayer(this, landscape ? 0 : 1, albumId);
                    } else {
                        Intent out = new Intent(this, NBSplashActivity.class);
                        out.putExtra("albumId", albumId);
                        out.putExtra("landscape", landscape);
                        this.startActivity(out);
                    }
                    // Returning skips the home launch below, but the finally block still runs.
                    return;
                case "webview":
                    String url = uri.getQueryParameter("url");
                    if (TextUtils.isEmpty(url) || !SchemeConsumer.checkWebUrl(url)) { // 没有url或不是本应用的页面，同 splash/首页一样只进首页
                        break;
                    }
                    String decodeUrl = url;

                    if (AppManager.sAlive) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", decodeUrl);
                        SupPageRouter.INSTANCE.navigationToWeb(this, bundle);
                    } else {
                        Intent out = new Intent(this, NBSplashActivity.class);
                        out.putExtra("url", decodeUrl);
                        this.startActivity(out);
                    }
                    return;
                case "home":
                    break;
            }
            if (AppManager.sAlive) { //应用已存活，直接进去
                NBFeedV2Activity.Companion.start(this);
            } else { //否则先进入splash页面
                NBSplashActivity.Companion.open(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after every early return and after a caught exception, so the activity finishes
            // on every path.
            this.finish();
        }
    }
}
