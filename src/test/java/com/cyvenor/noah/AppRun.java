package com.cyvenor.noah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvenor.newbee.net.BackendRedirect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's host for the README's start command (not one of the tests: surefire runs it only when
 * named). Robolectric creates NoahApplication from the manifest; this opens the launcher activity,
 * or the activity an intent URI resolves to (-Dapp.start), starts every activity the app starts,
 * taps the views named in -Dapp.tap (comma separated: an id name, or text:the visible text), lets
 * the main looper and the background work run (-Dapp.wait ms of app time after each step), then
 * prints the visible texts and saves a screenshot (-Dapp.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppRun {
    private HostActivities mHost;
    private boolean mStopped;

    @Test
    public void run() throws Exception {
        HostMedia.install();
        HostCallbacks.install();
        // The backend stand-in answers the app's servers, unless -Dnoah.backend names another.
        BackendStub backend = null;
        if (System.getProperty(BackendRedirect.SETTING) == null) {
            backend = BackendStub.start(0);
            System.setProperty(BackendRedirect.SETTING, backend.baseUrl());
        }
        long wait = Long.getLong("app.wait", 3000);
        start(intentFor(System.getProperty("app.start", "")));
        settle(wait);
        for (String target : System.getProperty("app.tap", "").split(",")) {
            if (target.trim().isEmpty() || mStopped) {
                continue;
            }
            View view = find(target.trim());
            if (view == null) {
                throw new AssertionError("nothing to tap for \"" + target + "\" on " + mHost.current().getClass().getSimpleName());
            }
            System.out.println("tap " + target.trim());
            view.performClick();
            settle(wait);
        }
        System.out.println("screen " + mHost.current().getClass().getName() + (mHost.current().isFinishing() ? " (finished)" : ""));
        for (View root : roots()) {
            printTexts(root);
        }
        screenshot(new File(System.getProperty("app.png", "target/screen.png")));
        if (backend != null) {
            backend.stop();
        }
    }

    private Intent intentFor(String start) {
        Intent intent;
        if (start.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        } else if (start.contains(":")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(start));
        } else {
            return new Intent().setClassName(org.robolectric.RuntimeEnvironment.getApplication(), start);
        }
        ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new AssertionError("no activity for " + intent);
        }
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("start " + cls.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        mHost = new HostActivities(controller);
        controller.setup();
        browse(controller.get().getWindow().getDecorView());
    }

    /** Plays the browser for the web views of a started screen: a page that redirects (the sign-in
     * page) hands its redirect on, as on a device (see HostBrowser). */
    private static void browse(View view) {
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            try {
                HostBrowser.follow((WebView) view, System.getProperty(BackendRedirect.SETTING));
            } catch (Exception e) {
                System.out.println("the page of " + shadowOf((WebView) view).getLastLoadedUrl() + " did not load: " + e);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                browse(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Runs the main looper through waitMs of app time, giving background threads real time too,
     * and plays the system's part on the way (HostActivities: the activities the app starts, their
     * transitions and results). */
    private void settle(long waitMs) throws Exception {
        for (long t = 0; t < waitMs; t += 100) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Activity before = mHost.current();
            String step;
            try {
                step = mHost.step();
            } catch (Throwable e) {
                // As on a device, the app stops here; the last screen is what is left to show.
                System.out.println("the app stopped on " + before.getClass().getName() + ": " + e);
                mStopped = true;
                return;
            }
            if (step != null && step.startsWith("turn")) {
                System.out.println(step);
            } else if ("start".equals(step)) {
                System.out.println("start " + mHost.current().getClass().getName());
                browse(mHost.current().getWindow().getDecorView());
            } else if ("back".equals(step)) {
                System.out.println("finish " + before.getClass().getName() + ", back to " + mHost.current().getClass().getName());
            }
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(mHost.current().getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    private View find(String target) {
        for (int i = roots().size() - 1; i >= 0; i--) {
            View root = roots().get(i);
            View view;
            if (target.startsWith("text:")) {
                view = findByText(root, target.substring(5));
            } else {
                // "name#n": the n-th shown view of that id (0 first), e.g. the home's tab images iv_tab#2.
                String[] name = target.split("#");
                int id = mHost.current().getResources().getIdentifier(name[0], "id", mHost.current().getPackageName());
                List<View> found = new ArrayList<>();
                if (id != 0) {
                    findById(root, id, found);
                }
                int n = name.length > 1 ? Integer.parseInt(name[1]) : 0;
                view = n < found.size() ? found.get(n) : null;
            }
            // As a touch does, a tap on a view that takes no clicks goes to the parent that does.
            while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    private static void findById(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findById(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void screenshot(File file) throws Exception {
        View root = mHost.current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View view : roots()) {
            view.draw(canvas);
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + file.getAbsolutePath());
    }
}
