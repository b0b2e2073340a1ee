/*
 * Checks the app's platform services as the app calls them, each test starting from
 * FreshProcess.begin(): the key-value store and its file, the file log, the device id, the event
 * bus, and image loading with rounded corners, circles and blur. Several checks wait on work that
 * finishes off the calling thread, either by polling a condition between short sleeps or by idling
 * the main looper before asserting. The image tests share load, which writes a half-black,
 * half-white PNG and returns the bitmap an ImageView ends up showing, so each pixel check knows
 * which colour belongs where.
 */
package com.cyvenor.noah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.NewBeeBCALContext;
import com.cyvenor.newbee.bcal.device.NBDeviceInfo;
import com.cyvenor.newbee.bcal.eventbus.NBEvent;
import com.cyvenor.newbee.bcal.eventbus.NBEventBus;
import com.cyvenor.newbee.bcal.eventbus.NBEventObserver;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.bcal.kv.NBKV;
import com.cyvenor.newbee.bcal.log.NBLogService;
import com.cyvenor.newbee.common.NBGlobalSetting;
import com.cyvenor.newbee.common.NBSetting;
import com.cyvenor.newbeeimpls.device.NewBeeDeviceService;
import com.cyvenor.newbeeimpls.kv.NewBeeKVService;
import com.cyvenor.newbeeimpls.log.NewBeeLogService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Key-value store, file log, device info, event bus and image loading, as the app calls them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the image checks read real pixels
public class PlatformServicesTest {

    @Before
    public void freshProcess() throws Exception {
        FreshProcess.begin();
    }

    @Test
    public void keyValuesPersistAndKeepWorkingAfterTheHomeReleasesTheServices() throws Exception {
        // Stored before the dispose and asserted after it, so the privacy setting must survive the
        // services being released.
        NBSetting.setAgreePrivacy(true);
        NBKV.putString("nav_title", "首页");
        NBKV.putInt("act_center_popups_id", 7);
        NBKV.putLong("background_time", 42L);
        // The home page releases the services when it is destroyed (NBFeedV2Activity.onDestroy).
        NewBeeBCALContext.getIns().dispose();
        assertTrue(NBSetting.isAgreePrivacy());

        // The values reach the store's file, and a new service on the store reads them back.
        File file = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/noah_config.xml");
        // Polls up to 100 times, 20 ms apart (about 2 s), because the store's file can be written
        // after the put calls return; the loop stops as soon as the file holds the value.
        for (int i = 0; i < 100 && !(file.isFile() && read(file).contains("首页")); i++) {
            Thread.sleep(20);
        }
        assertTrue(read(file).contains("首页"));
        // A separate service opened with the same store name must read back every value written,
        // including the privacy flag under the key agree_privacy.
        NewBeeKVService again = new NewBeeKVService();
        again.init(RuntimeEnvironment.getApplication(), "noah_config");
        assertTrue(again.getBool("agree_privacy", false));
        assertEquals("首页", again.getString("nav_title", ""));
        assertEquals(7, again.getInt("act_center_popups_id", -1));
        assertEquals(42L, again.getLong("background_time", 0L));
        // Keys never written give the caller's default.
        assertTrue(NBGlobalSetting.isVideoSplash());
        assertEquals(-1, NBKV.getInt("act_side_popups_id", -1));
    }

    @Test
    public void logLinesReachNoahLog() throws Exception {
        // System.nanoTime makes the line unique, so a match found by AppStartTest.logged can only
        // come from this write.
        String line = "entry " + System.nanoTime();
        NBLogService.d("PlatformServicesTest", line);
        assertTrue(AppStartTest.logged("tag='PlatformServicesTest', message='" + line + "'"));
        // The home page releases the services when it closes; the process and its log go on.
        NBLogService.sService.dispose();
        NBLogService.d("PlatformServicesTest", "after " + line);
        NBLogService.e("PlatformServicesTest", "later " + line);
        assertTrue(AppStartTest.logged("message='later " + line + "'"));
        // The cast reaches the log service's file, which must be named noah.log inside a directory
        // named log.
        File file = ((NewBeeLogService) NBLogService.sService).mLogSaveFile;
        assertEquals("noah.log", file.getName());
        assertEquals("log", file.getParentFile().getName());
    }

    @Test
    public void theDeviceIdIsKeptForTheInstallation() {
        String id = NBDeviceInfo.getDeviceId();
        assertFalse(id.isEmpty());
        // Two calls on one process give the same id, and that id is what the fresh service has to
        // reproduce.
        assertEquals(id, NBDeviceInfo.getDeviceId());
        // A new process makes a new service: it reads the same id back.
        assertEquals(id, new NewBeeDeviceService().getDeviceId());
    }

    @Test
    public void anEventReachesRegisteredObserversOnTheMainThread() throws Exception {
        List<NBEvent<Object>> seen = new ArrayList<>();
        List<NBEvent<Object>> gone = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        NBEventObserver<Object> observer = event -> {
            seen.add(event);
            threads.add(Thread.currentThread());
        };
        NBEventObserver<Object> leaver = gone::add;
        NBEventBus.getDefault().register(observer);
        NBEventBus.getDefault().register(leaver);
        // The leaver is unregistered before any send, so its list must stay empty through both
        // events.
        NBEventBus.getDefault().unregister(leaver);

        // Sent from the test's own thread, the event is seen without idling the looper: one event,
        // with the code and data that were sent.
        NBEventBus.getDefault().send(new NBEvent<>(20001, Boolean.TRUE));
        assertEquals(1, seen.size());
        assertEquals(20001, seen.get(0).getCode());
        assertEquals(Boolean.TRUE, seen.get(0).getData());

        // The worker's send is joined and the main looper idled so that any posted work runs; the
        // observer must then have recorded the main looper's thread.
        Thread worker = new Thread(() -> NBEventBus.getDefault().send(new NBEvent<>(20004, Boolean.FALSE)));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, seen.size());
        assertEquals(20004, seen.get(1).getCode());
        assertSame(Looper.getMainLooper().getThread(), threads.get(1));
        assertTrue(gone.isEmpty());
    }

    @Test
    public void roundedCornersAndCirclesLeaveTheCornersClear() throws Exception {
        // With corner 20 on the 100x100 source, (0,0) and (99,99) fall outside the arcs and stay
        // clear, while (10,50) on the black half and (50,0), the first white column on the top
        // edge, stay opaque.
        Bitmap rounded = load(ImageConfigImpl.builder().corner(20));
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertEquals(0, Color.alpha(rounded.getPixel(99, 99)));
        assertEquals(Color.BLACK, rounded.getPixel(10, 50));
        assertEquals(Color.WHITE, rounded.getPixel(50, 0));

        // (5,5) and (94,94) lie over 60 pixels from the centre (50,50) and must be clear; (20,50)
        // and (80,50) are 30 from it, on the black and white halves.
        Bitmap circle = load(ImageConfigImpl.builder().isCircle(true));
        assertEquals(0, Color.alpha(circle.getPixel(5, 5)));
        assertEquals(0, Color.alpha(circle.getPixel(94, 94)));
        assertEquals(Color.BLACK, circle.getPixel(20, 50));
        assertEquals(Color.WHITE, circle.getPixel(80, 50));
    }

    @Test
    public void blurSoftensTheEdgeAndKeepsTheCornersInScale() throws Exception {
        // As the swipe cards ask: blur 25 at the default sampling, with rounded corners.
        Bitmap shown = load(ImageConfigImpl.builder().blurValue(25).corner(10));
        // Whatever sampling the blur uses, the result comes back at the source's 100x100 size, so
        // the corner radius of 10 applies at the size shown.
        assertEquals(100, shown.getWidth());
        assertEquals(100, shown.getHeight());
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        assertEquals(255, Color.alpha(shown.getPixel(50, 1)));
        // (49,50) is the last black column beside the white half, so a red value strictly between
        // 0 and 255 shows the blur mixed the two halves.
        int atEdge = Color.red(shown.getPixel(49, 50));
        assertTrue("edge " + atEdge, atEdge > 0 && atEdge < 255);
    }

    private static String read(File file) throws Exception {
        // Returns an empty string for a file not yet written, so the poll can call it before the
        // file exists.
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    /**
     * Loads a 100x100 PNG file, black on the left half and white on the right, into an ImageView
     * through the app's facade, and returns the bitmap the view shows in the end.
     */
    private static Bitmap load(ImageConfigImpl.Builder builder) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.WHITE);
        // Columns 0 to 49 become black, so any x below 50 is black and any x from 50 up is white.
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 50; x++) {
                source.setPixel(x, y, Color.BLACK);
            }
        }
        // nanoTime in the name gives each call its own file, so two loads in one test use
        // different paths.
        File file = new File(app.getCacheDir(), "cover" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(app);
        NBImageLoadService.load(app, builder.imageView(view).url(file.getPath())
                .placeholder(R.drawable.newbee_placeholder_p).build());
        // The placeholder shows while the file loads off the main thread.
        Drawable first = view.getDrawable();
        assertTrue(first instanceof GradientDrawable);
        // The placeholder's colour is asserted here, before the looper has run.
        assertEquals(0xFF2C2C36, ((GradientDrawable) first).getColor().getDefaultColor());
        // Polls up to 200 times, sleeping 10 ms and then idling the main looper so that
        // main-thread work can run, and stops once the view holds a BitmapDrawable.
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
