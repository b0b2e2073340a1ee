/*
 * Shows an XPopup popup either directly inside the activity's decor view or inside a full-screen
 * dialog, then moves it as the soft keyboard opens and closes. show() checks the host activity and
 * the popup status, marks the popup Showing, can hide the keyboard, and then posts attachTask to
 * the handler. The task attaches the view, registers a keyboard-height listener on the host window
 * and finally calls init(). Subclasses still supply the content through BasePopupView.
 */
package com.cyvenor.newbee.ui.view.pop.lib;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.FullScreenDialog;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.util.KeyboardUtils;
import com.lxj.xpopup.util.XPopupUtils;

public abstract class SupBasePopupView extends BasePopupView {

    public SupBasePopupView(@NonNull Context context) {
        super(context);
    }

    // 挂载到宿主上，并跟随软键盘高度变化移动弹窗
    public final Runnable attachTask = new Runnable() {
        @Override
        public void run() {
            attachToHost_2();
            KeyboardUtils.registerSoftInputChangedListener(getHostWindow(), SupBasePopupView.this, new KeyboardUtils.OnSoftInputChangedListener() {
                @Override
                public void onSoftInputChanged(int height) {
                    onKeyboardHeightChange(height);
                    if (popupInfo != null && popupInfo.xPopupCallback != null) {
                        popupInfo.xPopupCallback.onKeyBoardStateChanged(SupBasePopupView.this, height);
                    }

                    // A height of zero means the keyboard closed, so the popup returns down. Any
                    // positive height lifts it by that amount.
                    if (height == 0)
                        XPopupUtils.moveDown(SupBasePopupView.this);
                    else XPopupUtils.moveUpToKeyboard(height, SupBasePopupView.this);
                }
            });
            init();
        }
    };

    @Override
    public BasePopupView show() {
        Activity activity = XPopupUtils.context2Activity(this);
        // This returns without touching popupStatus, so a later call can still show the popup.
        if (activity == null || activity.isFinishing()) return this;

        if (popupInfo == null) return this;
        // This guard stops a second attach while a show or dismiss is still in progress.
        if (popupStatus == PopupStatus.Showing || popupStatus == PopupStatus.Dismissing) {
            return this;
        }
        // The status is set before the post, so a repeated show() made before attachTask runs is
        // rejected above.
        popupStatus = PopupStatus.Showing;

        if (popupInfo.isRequestFocus)
            KeyboardUtils.hideSoftInput(activity.getWindow());

        // In dialog mode, a dialog that is already visible means the popup is on screen. The
        // status stays Showing.
        if (!popupInfo.isViewMode && dialog != null && dialog.isShowing()) return this;
        // Attaching is deferred to a later pass of the message loop rather than done inline.
        handler.post(attachTask);
        return this;
    }

    private void attachToHost_2() {
        // A null popupInfo here means the popup was destroyed on dismiss and is being shown again.
        if (popupInfo == null)
            throw new IllegalArgumentException("如果弹窗对象是复用的，则不要设置isDestroyOnDismiss(true)");
        // The popup itself is registered as the lifecycle observer, so it receives the activity's
        // lifecycle events.
        if (getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).getLifecycle().addObserver(this);
        }
        if (popupInfo.isViewMode) {
            // View mode casts the context to Activity, so it requires an Activity context.
            ViewGroup decorView = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
            // A view can have only one parent, so any earlier parent is detached first, or addView
            // would throw.
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
            decorView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    decorView.getMeasuredHeight()));
        } else {
            // The dialog is created once and reused on later shows.
            if (dialog == null) {
                dialog = new FullScreenDialog(getContext()).setContent(this);
            }
            dialog.show();
        }
    }

}
