/*
 * Stand-in for the XPopup library (not served by any registry here): a popup whose layout sits
 * in the middle of the screen.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent(View implView) {
        ViewGroup.LayoutParams params = implView.getLayoutParams();
        LayoutParams centred = params instanceof LayoutParams ? (LayoutParams) params
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centred.gravity = Gravity.CENTER;
        addView(implView, centred);
    }
}
