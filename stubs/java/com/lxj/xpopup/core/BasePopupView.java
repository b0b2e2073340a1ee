/*
 * Stand-in for the XPopup library (not served by any registry here): the base of the project's
 * pop-up views. A popup is a full-screen FrameLayout carrying the subclass's getImplLayoutId()
 * layout. show() adds it to the Activity's decor view (view mode) or makes it the content of a
 * FullScreenDialog, then fades it in; dismiss() fades it out and takes it away. Subclasses get
 * onCreate() once (after the layout is inflated), onShow(), beforeDismiss() and onDismiss().
 * Touches outside the content and the back key dismiss it when the builder options say so.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.util.KeyboardUtils;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

public abstract class BasePopupView extends FrameLayout implements LifecycleEventObserver {
    private static final int ANIMATION_DURATION = 200;
    private static final int SHADOW_COLOR = 0x80000000;

    public PopupInfo popupInfo;
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    protected FullScreenDialog dialog;
    protected final Handler handler = new Handler(Looper.getMainLooper());

    private boolean created;
    private float downX, downY;

    private final Runnable afterShow = new Runnable() {
        @Override
        public void run() {
            popupStatus = PopupStatus.Show;
            onShow();
        }
    };

    private final Runnable afterDismiss = new Runnable() {
        @Override
        public void run() {
            finishDismiss();
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** The layout shown inside the popup (0: none). */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, when the popup is first shown and its layout has been inflated. */
    protected void onCreate() {
    }

    /** Called when the popup has finished appearing. */
    protected void onShow() {
    }

    /** Called when dismiss() starts, before the popup fades out. */
    protected void beforeDismiss() {
    }

    /** Called when the popup has been taken away. */
    protected void onDismiss() {
    }

    /** Back key while showing; return true to keep the popup (the key is then consumed). */
    protected boolean onBackPressed() {
        return false;
    }

    /** Soft keyboard height changed while showing (0 = closed). */
    protected void onKeyboardHeightChange(int height) {
    }

    /** Tags of fragments the popup added to its Activity; they are removed when it is destroyed. */
    protected List<String> getInternalFragmentNames() {
        return null;
    }

    /** Places the inflated layout in the popup (CenterPopupView centres it; a bottom sheet puts it in its drag layout). */
    protected void initPopupContent(View implView) {
        addView(implView);
    }

    /** The view that holds the popup's content (moved up above the soft keyboard). */
    public View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public BasePopupView show() {
        final Activity activity = XPopupUtils.context2Activity(this);
        if (activity == null || activity.isFinishing()) return this;
        if (popupInfo == null) return this;
        if (popupStatus != PopupStatus.Dismiss) return this;
        popupStatus = PopupStatus.Showing;
        if (popupInfo.isRequestFocus) KeyboardUtils.hideSoftInput(activity.getWindow());
        handler.post(new Runnable() {
            @Override
            public void run() {
                attachToHost(activity);
                KeyboardUtils.registerSoftInputChangedListener(getHostWindow(), BasePopupView.this,
                        new KeyboardUtils.OnSoftInputChangedListener() {
                            @Override
                            public void onSoftInputChanged(int height) {
                                onKeyboardHeightChange(height);
                                if (popupInfo != null && popupInfo.xPopupCallback != null) {
                                    popupInfo.xPopupCallback.onKeyBoardStateChanged(BasePopupView.this, height);
                                }
                                if (height == 0) XPopupUtils.moveDown(BasePopupView.this);
                                else XPopupUtils.moveUpToKeyboard(height, BasePopupView.this);
                            }
                        });
                init();
            }
        });
        return this;
    }

    private void attachToHost(Activity activity) {
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(this);
        }
        if (popupInfo.isViewMode) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
            decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            if (dialog == null) dialog = new FullScreenDialog(getContext()).setContent(this);
            dialog.show();
        }
    }

    /**
     * Runs once the popup is attached: inflates the layout and calls onCreate() the first time,
     * then fades the popup in; onShow() follows when the fade is over.
     */
    protected void init() {
        if (popupInfo == null || popupStatus != PopupStatus.Showing) return;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                initPopupContent(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false));
            }
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        if (popupInfo.isRequestFocus) {
            setFocusableInTouchMode(true);
            requestFocus();
        }
        setAlpha(0f);
        animate().alpha(1f).setDuration(ANIMATION_DURATION).start();
        handler.removeCallbacks(afterShow);
        handler.postDelayed(afterShow, ANIMATION_DURATION);
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) return;
        // Drops a pending attach as well as a pending onShow.
        handler.removeCallbacksAndMessages(null);
        popupStatus = PopupStatus.Dismissing;
        if (!isAttachedToHost()) {
            finishDismiss();
            return;
        }
        beforeDismiss();
        if (hasFocus()) KeyboardUtils.hideSoftInput(this);
        animate().alpha(0f).setDuration(ANIMATION_DURATION).start();
        handler.postDelayed(afterDismiss, ANIMATION_DURATION);
    }

    private void finishDismiss() {
        boolean wasShown = isAttachedToHost();
        animate().cancel();
        KeyboardUtils.unregisterSoftInputChangedListener(this);
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
        } else if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        popupStatus = PopupStatus.Dismiss;
        if (wasShown && created) onDismiss();
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) destroy();
    }

    /** In dialog mode the popup stays the dialog's content, so the dialog tells whether it is up. */
    private boolean isAttachedToHost() {
        return dialog != null ? dialog.isShowing() : getParent() != null;
    }

    /** Forgets the options and the host; a destroyed popup cannot be shown again. */
    private void destroy() {
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().removeObserver(this);
        }
        removeInternalFragments();
        popupInfo = null;
        dialog = null;
    }

    private void removeInternalFragments() {
        List<String> names = getInternalFragmentNames();
        if (names == null || names.isEmpty() || !(getContext() instanceof FragmentActivity)) return;
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        if (fm.isDestroyed()) return;
        FragmentTransaction transaction = fm.beginTransaction();
        for (String name : names) {
            Fragment fragment = fm.findFragmentByTag(name);
            if (fragment != null) transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    /** The window the popup lives in: the dialog's in dialog mode, else the Activity's. */
    public Window getHostWindow() {
        if (dialog != null && popupInfo != null && !popupInfo.isViewMode) return dialog.getWindow();
        Activity activity = XPopupUtils.context2Activity(this);
        return activity == null ? null : activity.getWindow();
    }

    /** Back key: the subclass may keep the popup; otherwise it closes if the options allow. */
    void handleBackPressed() {
        if (popupStatus != PopupStatus.Show && popupStatus != PopupStatus.Showing) return;
        if (onBackPressed()) return;
        if (popupInfo != null && popupInfo.isDismissOnBackPressed) dismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && popupStatus != PopupStatus.Dismiss) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) handleBackPressed();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** The popup is modal: it takes every touch its content leaves; a tap outside the content dismisses. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float distance = (float) Math.hypot(event.getX() - downX, event.getY() - downY);
                if (distance < ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && popupInfo != null && popupInfo.isDismissOnTouchOutside) {
                    View content = getPopupContentView();
                    Rect rect = new Rect();
                    if (content == null || !content.getGlobalVisibleRect(rect)
                            || !XPopupUtils.isInRect(event.getRawX(), event.getRawY(), rect)) {
                        dismiss();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** The host Activity is going away: the popup goes with it, without animation. */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_DESTROY) return;
        source.getLifecycle().removeObserver(this);
        handler.removeCallbacksAndMessages(null);
        if (popupStatus != PopupStatus.Dismiss) {
            popupStatus = PopupStatus.Dismissing;
            finishDismiss();
        }
        if (popupInfo != null) destroy();
    }
}
