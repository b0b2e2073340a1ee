/*
 * Stand-in for the XPopup library (not served by any registry here): a popup whose layout sits in
 * a sheet (bottomPopupContainer) at the bottom of the screen. The sheet slides up when the popup
 * shows and down when it is dismissed; dragging it down closes the popup.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.widget.SmartDragLayout;

public class BottomPopupView extends BasePopupView {
    protected SmartDragLayout bottomPopupContainer;

    public BottomPopupView(@NonNull Context context) {
        super(context);
        bottomPopupContainer = new SmartDragLayout(context);
        addView(bottomPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bottomPopupContainer.setOnCloseListener(new SmartDragLayout.OnCloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
    }

    @Override
    protected void initPopupContent(View implView) {
        bottomPopupContainer.addView(implView);
    }

    @Override
    protected void init() {
        boolean opening = popupStatus == PopupStatus.Showing;
        super.init();
        if (opening) bottomPopupContainer.open();
    }

    @Override
    public void dismiss() {
        if (popupStatus == PopupStatus.Show || popupStatus == PopupStatus.Showing) bottomPopupContainer.close();
        super.dismiss();
    }
}
