package com.cyvenor.noah;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.model.user.NBUserInfo;
import com.cyvenor.newbee.net.BackendRedirect;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.ui.activity.NBFeedV2Activity;
import com.cyvenor.newbee.ui.activity.NBSplashActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests that run against the backend stand-in: one per class, the app pointed at it. */
public abstract class BackendTest {
    protected static BackendStub sBackend;

    @BeforeClass
    public static void startBackend() throws Exception {
        sBackend = BackendStub.start(0);
        System.setProperty(BackendRedirect.SETTING, sBackend.baseUrl());
    }

    /** Each test begins in a fresh process (see FreshProcess); a test class's own @Before runs after this. */
    @Before
    public void beginFreshProcess() throws Exception {
        FreshProcess.begin();
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(BackendRedirect.SETTING);
        sBackend.stop();
    }

    /** Lets the main looper and the app's background work run until the condition holds (10 s at most). */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out; the stand-in saw " + sBackend.requests());
    }

    /** Runs the main looper through ms of app time. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The next activity the given one starts, waited for. */
    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Adds the views of the given type under view, in layout order. */
    protected static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** Signs in as the stand-in's user: its authorize code, then the app's own token and user requests;
     * returns the token. */
    protected static String signIn() throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(sBackend.baseUrl()
                + "/oauth2/authorize?client_id=t&redirect_uri=imgoautht://authLogin&response_type=code&state=s").openConnection();
        http.setInstanceFollowRedirects(false);
        String code = Uri.parse(http.getHeaderField("Location")).getQueryParameter("code");
        NBSessionManager.getSession().sendGetTokenReq(code, new NBSessionManager.LoginListener() {
            public void onSuccess(NBUserInfo info) {
            }

            public void onError(int code, String err) {
                fail(err);
            }

            public void onCancel() {
            }
        });
        until(() -> NBSessionManager.getSession().isLogged());
        return NBSessionManager.getSession().getUserInfo().getToken();
    }

    /** The app's start: the launcher's splash, its notice agreed on a first start; gives the home's intent. */
    protected static Intent startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<NBSplashActivity> splash = Robolectric.buildActivity(NBSplashActivity.class, launcher).setup();
        View agree = splash.get().findViewById(R.id.agree);
        if (agree != null && agree.isShown()) {
            agree.performClick();
        }
        Intent home = nextStarted(splash.get());
        splash.pause().stop().destroy();
        return home;
    }

    /** The app's start, on to the home the splash opens. */
    protected static ActivityController<NBFeedV2Activity> startHome() throws Exception {
        ActivityController<NBFeedV2Activity> home = Robolectric.buildActivity(NBFeedV2Activity.class, startApp()).setup();
        idle(100);
        return home;
    }

    /** The first view of the given type under view (depth first), or null. */
    protected static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
