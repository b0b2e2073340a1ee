package com.cyvenor.newbee.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Nullable;

/**
 * Context lookups.
 */
public class ContextHelper {

    /**
     * The Activity behind a context, unwrapping ContextWrappers such as the ContextThemeWrapper a
     * view may get; null when there is none (e.g. an application context).
     */
    @Nullable
    public static Activity getActivityContext(@Nullable Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
