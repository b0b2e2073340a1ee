package com.cyvenor.noah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.cyvenor.newbee.R;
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

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Links newbee://player|webview|home through NBExportedActivity, before and after the app is alive. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest extends BackendTest {

    @Test
    public void playerOpensThePlayerTheLinkNamesWithItsAlbum() {
        // The home is opened first so that AppManager.sAlive holds and the link goes straight to
        // its target; without it the splash is started instead, as the test below at
        // "beforeTheAppIsAlive" shows.
        homeOpen();
        // landscape=true selects the landscape player, and a link without the flag (the next open)
        // gets the portrait one; both carry the album id under "_album_id_".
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
        // The target address is encoded once with Uri.encode so that its own "?" and "&" stay
        // inside the url parameter rather than splitting the link's query.
        Intent web = open("newbee://webview?url=" + Uri.encode("https://h5.example/p?a=1&b=2"));
        assertEquals(NBWebActivity.class.getName(), web.getComponent().getClassName());
        // The web page gets the decoded address in the "_params_" bundle under "url", not as a
        // plain extra.
        assertEquals("https://h5.example/p?a=1&b=2", web.getBundleExtra("_params_").getString("url"));
        // Encoded once, a query's "+" and "%2F" arrive as they were.
        web = open("newbee://webview?url=" + Uri.encode("https://h5.example/p?a=1&b=x+y%2Fz"));
        assertEquals("https://h5.example/p?a=1&b=x+y%2Fz", web.getBundleExtra("_params_").getString("url"));
        // An address that is not an https page of the app's own hosts opens the home instead.
        assertEquals(NBFeedV2Activity.class.getName(), open("newbee://webview?url=" + Uri.encode("https://other.example/p")).getComponent().getClassName());
        // The same host over plain http also falls back to the home, so both the scheme and the
        // host take part in the check.
        assertEquals(NBFeedV2Activity.class.getName(), open("newbee://webview?url=" + Uri.encode("http://h5.example/p")).getComponent().getClassName());
    }

    @Test
    public void homeOpensTheHomeShell() {
        homeOpen();
        Intent home = open("newbee://home");
        assertEquals(NBFeedV2Activity.class.getName(), home.getComponent().getClassName());
        // The started home is built and set up, and its tab indicator's navigator adapter is read
        // to count the tabs the shell shows.
        MagicIndicator tabs = Robolectric.buildActivity(NBFeedV2Activity.class, home).setup().get().findViewById(R.id.indicator);
        assertEquals(3, ((CommonNavigator) tabs.getNavigator()).getAdapter().getCount());
    }

    @Test
    public void beforeTheAppIsAliveTheLinkGoesThroughTheSplashAndTheHome() {
        // With no homeOpen() the app is not alive, so the exported activity starts the splash
        // while keeping the link for later.
        Intent splash = open("newbee://player?albumId=a1001&landscape=true");
        assertEquals(NBSplashActivity.class.getName(), splash.getComponent().getClassName());
        // Once the splash hands over, the home itself starts the player, which is why the player
        // intent is read from the home's started activities.
        NBFeedV2Activity home = home(splash);
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(NBVodPlayerLandscapeActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("a1001", player.getStringExtra("_album_id_"));
    }

    @Test
    public void aLinkWithoutItsParameterOpensTheHome() {
        homeOpen();
        // A player link without albumId and a webview link without url both fall back to the home
        // rather than failing.
        assertEquals(NBFeedV2Activity.class.getName(), open("newbee://player").getComponent().getClassName());
        assertEquals(NBFeedV2Activity.class.getName(), open("newbee://webview").getComponent().getClassName());
    }

    @Test
    public void aUrlThatAnotherAppGivesTheLauncherOpensOnlyTheHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A url extra on the launcher intent leaves the home with no started activity, so that
        // address is never opened.
        assertNull(shadowOf(home(launch.putExtra("url", "https://other.example/p"))).getNextStartedActivity());
    }

    /** The app as the user leaves it alive: the agreed splash has opened the home shell. */
    private static void homeOpen() {
        Application app = RuntimeEnvironment.getApplication();
        home(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(AppManager.sAlive);
    }

    /** Runs the (agreed, still-image) splash started with this intent and opens the home it starts. */
    private static NBFeedV2Activity home(Intent splashIntent) {
        // With the notice agreed for policy version 2 and the video splash off, the splash shows
        // neither the notice nor a video and goes on to the home by itself.
        NBSetting.setAgreePrivacy(true);
        NBPrivacyPolicyVersion.setVersion(2);
        NBGlobalSetting.setVideoSplash(false);
        NBSplashActivity splash = Robolectric.buildActivity(NBSplashActivity.class, splashIntent).setup().get();
        // Advancing the main looper by 1100 ms of app time lets the splash reach the point where
        // it starts the home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(NBFeedV2Activity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(NBFeedV2Activity.class, home).setup().get();
    }

    /** Opens the link as the system would: resolved through the manifest, then started and finished. */
    private static Intent open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // MATCH_DEFAULT_ONLY limits the match to activities with the DEFAULT category, as the
        // system requires for an implicit intent.
        ResolveInfo info = app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(NBExportedActivity.class.getName(), info.activityInfo.name);
        ActivityController<NBExportedActivity> exported = Robolectric.buildActivity(NBExportedActivity.class,
                view.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup();
        // The exported activity only forwards: it has already finished by the end of setup, and
        // its one started intent is returned.
        assertTrue(exported.get().isFinishing());
        return shadowOf(exported.get()).getNextStartedActivity();
    }
}
