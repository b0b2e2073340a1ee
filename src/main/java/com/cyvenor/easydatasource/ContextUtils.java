package com.cyvenor.easydatasource;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The host app's context for the SDK, which is given none: taken from the process's current
 * application.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    @SuppressLint("PrivateApi")
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    static String getPackageName() {
        Context context = getApplicationContext();
        return context == null ? "" : context.getPackageName();
    }
}
