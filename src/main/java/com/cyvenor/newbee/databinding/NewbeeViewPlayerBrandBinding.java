package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View references for the portrait video brand (title, episode count, subtitle).
 */
public abstract class NewbeeViewPlayerBrandBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView serialNo;
    @NonNull
    public final com.cyvenor.newbee.ui.view.NewBeeBoldTextView title;
    @NonNull
    public final android.widget.TextView tvSubTitle;

    /**
     * _localFieldCount goes to the ViewDataBinding constructor. The view parameters after it are in
     * field-name order, and the subclass must supply them in that order.
     */
    public NewbeeViewPlayerBrandBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView serialNo
        , com.cyvenor.newbee.ui.view.NewBeeBoldTextView title
        , android.widget.TextView tvSubTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.serialNo = serialNo;
        this.title = title;
        this.tvSubTitle = tvSubTitle;
    }
}
