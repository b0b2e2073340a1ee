/*
 * Application subclass that reads the install channel on creation and passes it to
 * NewBeeEntrance.init, which sets up the services. It also pins the font scale to 1 every time
 * resources are requested.
 */
package com.cyvenor.noah;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

public class NoahApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        String channel = WalleChannelReader.getChannel(this);
        // A null or empty channel falls back to the fixed default string, so init always receives
        // a non-empty channel.
        channel = TextUtils.isEmpty(channel) ? "mgtv" : channel;
        NewBeeEntrance.init(this, channel);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Runs on every getResources call, so a font-scale change made while the app is running is
        // reset the next time resources are fetched.
        disabledDisplayDpiChange(resources);
        return resources;
    }

    public static void disabledDisplayDpiChange(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        final float fontScale = resources.getConfiguration().fontScale;
        // Only acts when the scale differs; for example, a scale of 1.3 is set to 1 and pushed
        // back with the current display metrics, while a scale of 1 triggers no update.
        if (fontScale != 1) {
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
