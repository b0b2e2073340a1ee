/*
 * Stand-in for the XPopup library (not served by any registry here): helpers the popups use to
 * find their Activity, keep their content above the soft keyboard and hit-test touches.
 */
package com.lxj.xpopup.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

public final class XPopupUtils {
    private static final int MOVE_DURATION = 200;

    private XPopupUtils() {
    }

    /** The Activity behind the view's context, or null. */
    public static Activity context2Activity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Lifts the popup's content just enough for its bottom to clear a keyboard of that height. */
    public static void moveUpToKeyboard(int keyboardHeight, BasePopupView popupView) {
        View content = popupView.getPopupContentView();
        if (content == null) return;
        View root = popupView.getRootView();
        int[] rootLocation = new int[2];
        root.getLocationOnScreen(rootLocation);
        int keyboardTop = rootLocation[1] + root.getHeight()
                - KeyboardUtils.navigationBarHeight(root) - keyboardHeight;
        int[] location = new int[2];
        content.getLocationOnScreen(location);
        float bottom = location[1] - content.getTranslationY() + content.getHeight();
        float overlap = bottom - keyboardTop;
        content.animate().translationY(overlap > 0 ? -overlap : 0).setDuration(MOVE_DURATION).start();
    }

    /** Puts the popup's content back where it was before the keyboard came up. */
    public static void moveDown(BasePopupView popupView) {
        View content = popupView.getPopupContentView();
        if (content == null) return;
        content.animate().translationY(0).setDuration(MOVE_DURATION).start();
    }

    public static boolean isInRect(float x, float y, Rect rect) {
        return rect != null && x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
    }
}
