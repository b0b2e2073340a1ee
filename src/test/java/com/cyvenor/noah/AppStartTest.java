/*
 * Checks how the app starts under Robolectric: which application class the manifest produces and
 * which services it registers, the fixed font scale, and every branch of the splash's privacy
 * notice (agree, reject, agreement to an older policy, no notice) together with the timing of the
 * still splash. FreshProcess.begin() runs before every test. launch resolves the launcher intent
 * through the package manager and builds the splash from it. waitForNextActivity advances the main
 * looper in 100 ms steps until the splash starts another activity. logged polls the app's log file
 * for a line that holds every given text, and BackendDataTest calls it too.
 */
package com.cyvenor.noah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.NewBeeBCALContext;
import com.cyvenor.newbee.bcal.log.NBLogService;
import com.cyvenor.newbee.common.NBGlobalSetting;
import com.cyvenor.newbee.common.NBPrivacyPolicyVersion;
import com.cyvenor.newbee.common.NBSetting;
import com.cyvenor.newbee.ui.activity.NBFeedV2Activity;
import com.cyvenor.newbee.ui.activity.NBSplashActivity;
import com.cyvenor.newbeeimpls.auth.NewBeeAuthService;
import com.cyvenor.newbeeimpls.bitmapcompress.NBBitmapCompressServiceImpl;
import com.cyvenor.newbeeimpls.datacollect.NewBeeCollectDataService;
import com.cyvenor.newbeeimpls.datacollect.NewBeeCollectDataServiceNew;
import com.cyvenor.newbeeimpls.device.NewBeeDeviceService;
import com.cyvenor.newbeeimpls.eventbus.NewBeeEventBusService;
import com.cyvenor.newbeeimpls.imageload.NewBeeImageLoadService;
import com.cyvenor.newbeeimpls.kv.NewBeeKVService;
import com.cyvenor.newbeeimpls.log.NewBeeLogService;
import com.cyvenor.newbeeimpls.monitor.NewBeePerformanceMonitor;
import com.cyvenor.newbeeimpls.player.MgtvPlayerHelper;
import com.cyvenor.newbeeimpls.player.NBMgtvPlayerService;
import com.cyvenor.newbeeimpls.player.NBPlayerHeartbeatService;
import com.cyvenor.newbeeimpls.socialize.NBSocializeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** The app starts as the manifest says, and the splash asks for consent first. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void freshProcess() throws Exception {
        // Every test starts after this call; tests that need stored consent or a policy version
        // set those values themselves afterwards.
        FreshProcess.begin();
    }

    @Test
    public void startRegistersEveryServiceWithTheDefaultChannel() {
        // Robolectric builds the application from the manifest, so this check shows which class
        // the manifest names.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof NoahApplication);
        // "mgtv" is the channel expected when nothing else sets one.
        assertEquals("mgtv", NBApplication.getChannel());
        // Each entry pairs a service key with the class the app should register under it; a
        // LinkedHashMap keeps that order, so the first mismatch reported is the first in the list.
        Map<String, Class<?>> services = new LinkedHashMap<>();
        services.put("log", NewBeeLogService.class);
        services.put("keyValue", NewBeeKVService.class);
        services.put("device", NewBeeDeviceService.class);
        services.put("imageLoad", NewBeeImageLoadService.class);
        services.put("mediaPlayer", NBMgtvPlayerService.class);
        services.put("mediaPlayerHelper", MgtvPlayerHelper.class);
        services.put("eventBus", NewBeeEventBusService.class);
        services.put("collectData", NewBeeCollectDataService.class);
        services.put("collectDataNew", NewBeeCollectDataServiceNew.class);
        services.put("auth", NewBeeAuthService.class);
        services.put("monitor", NewBeePerformanceMonitor.class);
        services.put("socialize", NBSocializeService.class);
        services.put("player_heartbeat", NBPlayerHeartbeatService.class);
        services.put("compress", NBBitmapCompressServiceImpl.class);
        for (Map.Entry<String, Class<?>> e : services.entrySet()) {
            Object service = NewBeeBCALContext.getIns().getService(e.getKey());
            // A missing service compares as a null class instead of throwing, and the key is the
            // failure message, so the report names the service that is missing or of the wrong
            // class.
            assertEquals(e.getKey(), e.getValue(), service == null ? null : service.getClass());
        }
        // A mediaPlayer is made anew for each player.
        assertFalse(NewBeeBCALContext.getIns().getServiceNewInstance("mediaPlayer")
                == NewBeeBCALContext.getIns().getServiceNewInstance("mediaPlayer"));
    }

    @Test
    public void fontScaleStaysOne() {
        Application app = RuntimeEnvironment.getApplication();
        // The change is made on a copy of the current configuration, so only fontScale differs,
        // moving from 1 to 1.5.
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.fontScale = 1.5f;
        app.getResources().updateConfiguration(config, app.getResources().getDisplayMetrics());
        // The resources must still report exactly 1 after the update, with no tolerance, so the
        // app holds font size fixed even when the system scale changes.
        assertEquals(1f, app.getResources().getConfiguration().fontScale, 0f);
    }

    @Test
    public void agreeingIsRememberedAndOpensTheHome() throws Exception {
        ActivityController<NBSplashActivity> splash = launch();
        // On a first start with nothing stored, the notice container is visible and offers an
        // agree button.
        View notice = splash.get().findViewById(R.id.fragment);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertNotNull(splash.get().findViewById(R.id.agree));
        // 2 is the policy version the app currently ships; other tests store it to mark consent as
        // current.
        assertEquals(2, NBPrivacyPolicyVersion.getLastVersion());

        splash.get().findViewById(R.id.agree).performClick();
        // The flag is read right after the click with no looper time in between, so storing it
        // happens in the click itself.
        assertTrue(NBSetting.isAgreePrivacy());
        // The next activity may wait on background work, so it is polled for rather than read at
        // once.
        Intent next = waitForNextActivity(splash);
        assertEquals(NBFeedV2Activity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after handing over to the home feed.
        assertTrue(splash.get().isFinishing());
        // The launch is reported, v1 and v2.
        assertTrue(logged("tag='CollectData'", "\"logtype\":\"st\""));
        assertTrue(logged("tag='CollectDataNew'", "\"$event_name\":\"app\""));

        // The next start skips the notice.
        ActivityController<NBSplashActivity> again = launch();
        // The stored agreement from the first start is enough to hide the notice container.
        assertEquals(View.GONE, again.get().findViewById(R.id.fragment).getVisibility());
        assertEquals(NBFeedV2Activity.class.getName(), waitForNextActivity(again).getComponent().getClassName());
    }

    @Test
    public void anAgreementToAnOlderPolicyAsksAgain() {
        NBSetting.setAgreePrivacy(true);
        // Consent stored for version 1 while the app is at version 2 counts as outdated.
        NBPrivacyPolicyVersion.setVersion(1);
        ActivityController<NBSplashActivity> splash = launch();
        // The notice shows again, and a reject button is offered.
        assertEquals(View.VISIBLE, splash.get().findViewById(R.id.fragment).getVisibility());
        assertNotNull(splash.get().findViewById(R.id.reject));
    }

    @Test
    public void withoutTheVideoSplashTheStillShowsForOneSecond() {
        NBSetting.setAgreePrivacy(true);
        NBPrivacyPolicyVersion.setVersion(2);
        // The video splash is turned off, so the still image shows and the video surface is
        // hidden.
        NBGlobalSetting.setVideoSplash(false);
        ActivityController<NBSplashActivity> splash = launch();
        assertEquals(View.VISIBLE, splash.get().findViewById(R.id.static_splash).getVisibility());
        assertEquals(View.GONE, splash.get().findViewById(R.id.frame_surface).getVisibility());
        // After 900 ms nothing has started, and 200 ms later (1100 ms in all) the home feed has,
        // so the hand-over falls between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(NBFeedV2Activity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectingEndsTheSplashAndTheProcess() {
        ActivityController<NBSplashActivity> splash = launch();
        // Rejecting stores no agreement, finishes the splash, and asks to kill the current
        // process, which ShadowProcess records.
        splash.get().findViewById(R.id.reject).performClick();
        assertFalse(NBSetting.isAgreePrivacy());
        assertTrue(splash.get().isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Five seconds of looper time then pass, and still no activity is started, so nothing was
        // left queued that would open the home feed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /** Whether the app's log file (where the analytics reports go) gets a line with all the texts. */
    static boolean logged(String... texts) throws Exception {
        // Up to 100 tries 20 ms apart, about two seconds of real time, because the log lines are
        // written off the main thread.
        for (int i = 0; i < 100; i++) {
            // The path is read again on every try because the file can be null or not yet created
            // when the first reports arrive; the cast requires the registered log service to be
            // NewBeeLogService.
            File file = ((NewBeeLogService) NBLogService.sService).mLogSaveFile;
            if (file != null && file.isFile()) {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    boolean all = true;
                    for (String text : texts) {
                        // A line matches only when it contains every text; with no texts, the
                        // first line of the file matches.
                        all &= line.contains(text);
                    }
                    if (all) {
                        return true;
                    }
                }
            }
            Thread.sleep(20);
        }
        // Returns false instead of failing, so callers decide what the assertion should say.
        return false;
    }

    private static ActivityController<NBSplashActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Each launch also checks that the manifest's launcher entry is the splash.
        assertEquals(NBSplashActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() takes the splash through create, start and resume, so the notice layout is in
        // place when the method returns.
        return Robolectric.buildActivity(NBSplashActivity.class, launcher).setup();
    }

    private static Intent waitForNextActivity(ActivityController<NBSplashActivity> splash) {
        for (int i = 0; i < 100; i++) {
            // 100 rounds of 100 ms amount to 10 seconds of app time; the 10 ms real sleep between
            // rounds gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so a second call on the same
            // splash sees only later starts.
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the splash opened nothing");
    }
}
