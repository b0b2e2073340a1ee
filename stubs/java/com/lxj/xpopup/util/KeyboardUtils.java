/*
 * Stand-in for the XPopup library (not served by any registry here): hides the soft keyboard and
 * tells a popup when the keyboard height of its window changes.
 */
package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lxj.xpopup.core.BasePopupView;

import java.util.HashMap;
import java.util.Map;

public final class KeyboardUtils {

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    private static final Map<BasePopupView, Registration> REGISTRATIONS = new HashMap<>();

    private KeyboardUtils() {
    }

    /**
     * Watches the window's layout; whenever the keyboard height (the part of the window the
     * keyboard covers) changes, the listener gets the new height (0 when it closes). One
     * registration per popup; it ends with unregisterSoftInputChangedListener.
     */
    public static void registerSoftInputChangedListener(final Window window, BasePopupView popup,
                                                        final OnSoftInputChangedListener listener) {
        if (window == null || popup == null || listener == null) return;
        unregisterSoftInputChangedListener(popup);
        final View decorView = window.getDecorView();
        final int[] lastHeight = {keyboardHeight(decorView)};
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = keyboardHeight(decorView);
                if (height != lastHeight[0]) {
                    lastHeight[0] = height;
                    listener.onSoftInputChanged(height);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        REGISTRATIONS.put(popup, new Registration(decorView, layoutListener));
    }

    public static void unregisterSoftInputChangedListener(BasePopupView popup) {
        Registration registration = REGISTRATIONS.remove(popup);
        if (registration != null) {
            registration.decorView.getViewTreeObserver().removeOnGlobalLayoutListener(registration.listener);
        }
    }

    public static void hideSoftInput(Window window) {
        if (window == null) return;
        View view = window.getCurrentFocus();
        hideSoftInput(view != null ? view : window.getDecorView());
    }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Height hidden at the bottom of the window beyond the navigation bar; below a sixth of the
     * window it is taken as no keyboard.
     */
    static int keyboardHeight(View decorView) {
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        decorView.getLocationOnScreen(location);
        int hidden = location[1] + decorView.getHeight() - visible.bottom - navigationBarHeight(decorView);
        return hidden > decorView.getHeight() / 6 ? hidden : 0;
    }

    static int navigationBarHeight(View view) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        if (insets == null) return 0;
        return insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).bottom;
    }

    private static final class Registration {
        final View decorView;
        final ViewTreeObserver.OnGlobalLayoutListener listener;

        Registration(View decorView, ViewTreeObserver.OnGlobalLayoutListener listener) {
            this.decorView = decorView;
            this.listener = listener;
        }
    }
}
