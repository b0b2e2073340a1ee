/*
 * Stand-in for the XPopup library (not served by any registry here): the window a popup shows in
 * when it is not in view mode. It fills the screen, draws nothing itself (the popup draws its own
 * shadow) and hands the back key to the popup.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class FullScreenDialog extends Dialog {
    private BasePopupView contentView;

    public FullScreenDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public FullScreenDialog setContent(BasePopupView view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        contentView = view;
        setContentView(view);
        return this;
    }

    @Override
    public void onBackPressed() {
        if (contentView != null) contentView.handleBackPressed();
    }
}
