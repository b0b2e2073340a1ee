package com.cyvenor.newbee.utils;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Finds out whether a window shows a navigation bar, and where.
 */
public class NavigationBarHelper {

    public interface OnNavigationBarListener {
        /**
         * @param isShow whether a navigation bar takes space
         * @param left   navigation bar width on the left edge (landscape), else 0
         * @param top    status bar height
         * @param right  navigation bar width on the right edge (landscape), else 0
         * @param bottom navigation bar height at the bottom, else 0
         */
        void onNavigationBar(boolean isShow, int left, int top, int right, int bottom);
    }

    /**
     * Reports the window's bars to the listener. The insets are known only once the window is
     * attached, so the report may come later, on the main thread.
     */
    public static void isNavigationBarExist(final Context context, Window window, final OnNavigationBarListener listener) {
        if (window == null || listener == null) {
            return;
        }
        final View decorView = window.getDecorView();
        if (ViewCompat.isAttachedToWindow(decorView)) {
            report(context, decorView, listener);
            return;
        }
        decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        report(context, decorView, listener);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private static void report(Context context, View decorView, OnNavigationBarListener listener) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decorView);
        if (insets == null) {
            // No insets to read: only the status bar height is known.
            listener.onNavigationBar(false, 0, StatusBarHelper.getStatusBarHeight(context), 0, 0);
            return;
        }
        Insets nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        Insets status = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        boolean show = nav.left > 0 || nav.right > 0 || nav.bottom > 0;
        listener.onNavigationBar(show, nav.left, status.top, nav.right, nav.bottom);
    }
}
