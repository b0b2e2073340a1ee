package com.cyvenor.noah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityClient;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The system's part in moving between the app's screens, as a device plays it (Robolectric starts
 * no activity by itself). The activity the app starts is created with the options it was started
 * with, above the screen that started it, so its shared-element scene transition runs from them;
 * that screen pauses, and stops (its window hidden) once the new screen's entry has ended. The
 * return transition's options that a page hands the system on finishAfterTransition
 * (convertToTranslucent) go to the screen under it, which comes back into view for it. A finished
 * screen's result goes to the screen under it, which resumes. Meanwhile the display draws a window
 * in a transition each frame, a SurfaceView shown in a window gets its surface, and the device
 * turns when a screen asks for the other orientation.
 */
public final class HostActivities {
    private static ActivityOptions.SceneTransitionInfo sReturning;

    private final List<ActivityController<? extends Activity>> mScreens = new ArrayList<>();
    private final List<IntentForResult> mStarts = new ArrayList<>();
    private final Set<Activity> mStopped = new HashSet<>();
    private final Set<SurfaceView> mSurfaces = new HashSet<>();
    private ActivityController<? extends Activity> mToStop;

    /** The first screen, built; starts asked before it (by screens the host did not play) are dropped. */
    public HostActivities(ActivityController<? extends Activity> first) {
        mScreens.add(first);
        mStarts.add(null);
        sReturning = null;
        while (shadowOf(first.get()).getNextStartedActivityForResult() != null) {
            shadowOf(first.get()).getNextStartedActivity();
        }
    }

    public Activity current() {
        return mScreens.get(mScreens.size() - 1).get();
    }

    /**
     * One step of the system's part; gives what it did ("turn ...", "start", "return", "stop", "back") or null.
     * "start" opens the activity the current screen asked for (the one its intent filter names when
     * it has no class); "back" gives a finished screen's result to the screen under it.
     */
    public String step() {
        for (ActivityController<? extends Activity> screen : mScreens) {
            View decor = screen.get().getWindow().getDecorView();
            if (!mStopped.contains(screen.get())) {
                // Robolectric draws a window only when its layout changes.
                if (screen.get().isActivityTransitionRunning() && decor.getViewRootImpl() != null) {
                    ReflectionHelpers.callInstanceMethod(decor.getViewRootImpl(), "invalidate");
                }
                createSurfaces(decor);
            }
        }
        Activity top = current();
        // The device turns when the screen asks for the other orientation, and sends it the
        // configuration change (it is recreated unless its manifest entry handles the change).
        int asked = top.getRequestedOrientation();
        boolean land = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        if ((land || asked == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                && land != (top.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
            mScreens.get(mScreens.size() - 1).configurationChange();
            return land ? "turn landscape" : "turn portrait";
        }
        IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
        if (started != null) {
            shadowOf(top).getNextStartedActivity();
            Intent intent = HostBrowser.resolve(top, started.intent);
            if (intent != null) {
                start(new IntentForResult(intent, started.requestCode, started.options));
                return "start";
            }
        }
        if (sReturning != null && mScreens.size() > 1) {
            // With the page's result, which Robolectric keeps in the page's shadow.
            sReturning.setResultCode(shadowOf(top).getResultCode());
            sReturning.setResultData(shadowOf(top).getResultIntent());
            mScreens.get(mScreens.size() - 2).get().onNewSceneTransitionInfo(sReturning);
            sReturning = null;
            mToStop = null;
            show(mScreens.get(mScreens.size() - 2));
            return "return";
        }
        if (top.isFinishing() && mScreens.size() > 1) {
            back();
            return "back";
        }
        if (mToStop != null && !top.isActivityTransitionRunning()) {
            mToStop.stop();
            mToStop.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
            mStopped.add(mToStop.get());
            mToStop = null;
            return "stop";
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void start(IntentForResult started) {
        ActivityController<? extends Activity> from = mScreens.get(mScreens.size() - 1);
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> page = Robolectric.buildActivity(type, started.intent, started.options);
        if (started.options != null) {
            // What the system hands a new activity from its start's options before onCreate.
            ReflectionHelpers.setField(page.get(), "mSceneTransitionInfo",
                    ActivityOptions.fromBundle(started.options).getSceneTransitionInfo());
        }
        shadowOf(page.get()).setIsTaskRoot(false);
        from.pause();
        mScreens.add(page);
        mStarts.add(started);
        page.setup();
        mToStop = from;
        if (from.get().isFinishing()) {
            from.stop().destroy();
            mStarts.remove(mScreens.indexOf(from));
            mScreens.remove(from);
            mToStop = null;
        }
    }

    private void back() {
        ActivityController<? extends Activity> page = mScreens.remove(mScreens.size() - 1);
        IntentForResult started = mStarts.remove(mStarts.size() - 1);
        ActivityController<? extends Activity> under = mScreens.get(mScreens.size() - 1);
        mToStop = null;
        page.pause();
        if (started != null && started.requestCode >= 0) {
            shadowOf(under.get()).receiveResult(started.intent, shadowOf(page.get()).getResultCode(), shadowOf(page.get()).getResultIntent());
        }
        show(under);
        under.resume();
        page.stop().destroy();
    }

    private void show(ActivityController<? extends Activity> screen) {
        if (mStopped.remove(screen.get())) {
            screen.restart().visible();
        }
    }

    /** A SurfaceView shown in a window gets its surface, which goes when the view leaves the window. */
    private void createSurfaces(View view) {
        if (view instanceof SurfaceView && view.isShown() && view.getWidth() > 0 && mSurfaces.add((SurfaceView) view)) {
            SurfaceView surfaceView = (SurfaceView) view;
            // Robolectric's holder has no surface: this one has the compositor's buffers.
            Surface surface = ImageReader.newInstance(view.getWidth(), view.getHeight(), PixelFormat.RGBA_8888, 2).getSurface();
            SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                    (proxy, method, args) -> method.getName().equals("getSurface") ? surface : method.invoke(surfaceView.getHolder(), args));
            for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
            }
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    mSurfaces.remove(surfaceView);
                    for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
                        callback.surfaceDestroyed(holder);
                    }
                    surface.release();
                }
            });
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            createSurfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The system's side of a back press (Robolectric's activity only finishes): an activity that is not
     * its task's root is asked to finish after its transition. */
    @Implements(Activity.class)
    public static class BackPress extends ShadowActivity {
        @RealObject
        private Activity mActivity;

        @Implementation
        @Override
        protected void onBackPressed() {
            if (mActivity.isTaskRoot()) {
                super.onBackPressed();
            } else {
                mActivity.finishAfterTransition();
            }
        }
    }

    /** The system's side of convertToTranslucent: a returning page's transition options are kept for the screen under it. */
    @Implements(value = ActivityClient.class, isInAndroidSdk = false)
    public static class Translucent {
        @Implementation
        protected boolean convertToTranslucent(IBinder token, Bundle options) {
            ActivityOptions.SceneTransitionInfo info = options == null ? null : ActivityOptions.fromBundle(options).getSceneTransitionInfo();
            if (info != null && info.isReturning()) {
                sReturning = info;
            }
            return false;
        }
    }
}
