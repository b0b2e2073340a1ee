package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View references for the landscape mark toggle.
 */
public abstract class NewbeeViewPlayerOperationLandscapeBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox mark;
    @NonNull
    public final android.widget.TextView markText;

    /**
     * _localFieldCount goes to the ViewDataBinding constructor. The view parameters after it are in
     * field-name order, and the subclass must supply them in that order.
     */
    public NewbeeViewPlayerOperationLandscapeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox mark
        , android.widget.TextView markText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mark = mark;
        this.markText = markText;
    }
}
