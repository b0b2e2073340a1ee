package com.cyvenor.noah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.cyvenor.newbee.common.AppManager;
import com.cyvenor.newbee.common.NBGlobalSetting;
import com.cyvenor.newbee.common.NBPrivacyPolicyVersion;
import com.cyvenor.newbee.common.NBSetting;
import com.cyvenor.newbee.schema.NBExportedActivity;
import com.cyvenor.newbee.ui.activity.NBFeedV2Activity;
import com.cyvenor.newbee.ui.activity.NBSplashActivity;
import com.cyvenor.newbee.ui.activity.NBVodPlayerLandscapeActivity;
import com.cyvenor.newbee.ui.activity.NBVodPlayerPortraitActivityV2;
import com.cyvenor.newbee.webview.ui.NBWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Job 4: links newbee://player|webview|home through NBExportedActivity, before and after the app is alive. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.begin();
    }

    @Test
    public void playerOpensThePlayerTheLinkNamesWithItsAlbum() {
        homeOpen();
        Intent landscape = open("newbee://player?albumId=a1001&landscape=true");
        assertEquals(NBVodPlayerLandscapeActivity.class.getName(), landscape.getComponent().getClassName());
        assertEquals("a1001", landscape.getStringExtra("_album_id_"));
        Intent portrait = open("newbee://player?albumId=a1002");
        assertEquals(NBVodPlayerPortraitActivityV2.class.getName(), portrait.getComponent().getClassName());
        assertEquals("a1002", portrait.getStringExtra("_album_id_"));
    }

    @Test
    public void webviewOpensTheWebPageWithTheUrl() {
        homeOpen();
        Intent web = open("newbee://webview?url=" + Uri.encode("https://h5.example/p?a=1&b=2"));
        assertEquals(NBWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/p?a=1&b=2", web.getBundleExtra("_params_").getString("url"));
    }

    @Test
    public void homeOpensTheHomeShell() {
        homeOpen();
        assertEquals(NBFeedV2Activity.class.getName(), open("newbee://home").getComponent().getClassName());
    }

    @Test
    public void beforeTheAppIsAliveTheLinkGoesThroughTheSplashToTheHome() {
        Intent splash = open("newbee://player?albumId=a1001&landscape=true");
        assertEquals(NBSplashActivity.class.getName(), splash.getComponent().getClassName());
        NBSetting.setAgreePrivacy(true);
        NBPrivacyPolicyVersion.setVersion(2);
        NBGlobalSetting.setVideoSplash(false);
        ActivityController<NBSplashActivity> started = Robolectric.buildActivity(NBSplashActivity.class, splash).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent home = shadowOf(started.get()).getNextStartedActivity();
        assertEquals(NBFeedV2Activity.class.getName(), home.getComponent().getClassName());
        assertEquals("a1001", home.getStringExtra("albumId"));
        assertTrue(home.getBooleanExtra("landscape", false));
    }

    @Test
    public void aLinkWithoutItsParameterOpensTheHome() {
        homeOpen();
        assertEquals(NBFeedV2Activity.class.getName(), open("newbee://player").getComponent().getClassName());
        assertEquals(NBFeedV2Activity.class.getName(), open("newbee://webview").getComponent().getClassName());
    }

    private static void homeOpen() {
        AppManager.sAlive = true;
    }

    /** Opens the link as the system would: resolved through the manifest, then started and finished. */
    private static Intent open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(NBExportedActivity.class.getName(), info.activityInfo.name);
        ActivityController<NBExportedActivity> exported = Robolectric.buildActivity(NBExportedActivity.class,
                view.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup();
        assertTrue(exported.get().isFinishing());
        return shadowOf(exported.get()).getNextStartedActivity();
    }
}
