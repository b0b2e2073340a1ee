package com.cyvenor.newbee.ui.view.pop.lib;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * Base of the app's bottom sheets (XPopup bottom popup): a subclass gives its content layout in
 * getImplLayoutId, sets it up in onCreate and is shown through XPopup.Builder.asCustom.
 */
public class SupBottomPopupView extends BottomPopupView {

    public SupBottomPopupView(@NonNull Context context) {
        super(context);
    }
}
