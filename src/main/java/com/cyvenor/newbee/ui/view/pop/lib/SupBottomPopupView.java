package com.cyvenor.newbee.ui.view.pop.lib;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyvenor.newbee.ui.view.drag.OnCloseListener;
import com.cyvenor.newbee.ui.view.drag.SupSmartDragLayout;

/**
 * Base of the app's bottom sheets: a SupBasePopupView whose layout (getImplLayoutId) sits in a
 * SupSmartDragLayout, which slides it up from the bottom edge when the popup shows and down when
 * it is dismissed; dragging the sheet closed, or a tap above it, dismisses the popup. A subclass
 * sets its layout up in onCreate and is shown through XPopup.Builder.asCustom.
 */
public class SupBottomPopupView extends SupBasePopupView {

    protected SupSmartDragLayout bottomPopupContainer;

    public SupBottomPopupView(@NonNull Context context) {
        super(context);
        bottomPopupContainer = new SupSmartDragLayout(context, null);
        addView(bottomPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottomPopupContainer.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }

            @Override
            public void onDrag(int y, float percent, boolean isScrollUp) {
            }

            @Override
            public void onOpen() {
            }
        });
        // The sheet reports a tap outside its content as a click on itself.
        bottomPopupContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupInfo != null && popupInfo.isDismissOnTouchOutside) dismiss();
            }
        });
    }

    @Override
    protected void initPopupContent(View implView) {
        bottomPopupContainer.addView(implView);
    }

    /** The sheet's content (the part the popup moves above the soft keyboard). */
    @Override
    public View getPopupContentView() {
        return bottomPopupContainer.child;
    }

    @Override
    protected void init() {
        super.init();
        bottomPopupContainer.open();
    }

    @Override
    public void dismiss() {
        if (isShow()) bottomPopupContainer.close();
        super.dismiss();
    }
}
