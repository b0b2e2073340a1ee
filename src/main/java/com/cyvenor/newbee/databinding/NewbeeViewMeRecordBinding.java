package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View references for the watch-history block of the me page.
 */
public abstract class NewbeeViewMeRecordBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.cyvenor.newbee.ui.view.me.NewBeeMeLoadStateView errorView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView pileLayout;
    @NonNull
    public final android.widget.TextView plItemDes;
    @NonNull
    public final android.widget.TextView plItemTitle;
    @NonNull
    public final android.widget.TextView toMoreG;

    /**
     * _localFieldCount goes to the ViewDataBinding constructor. The view parameters after it are in
     * field-name order, and the subclass must supply them in that order.
     */
    public NewbeeViewMeRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.cyvenor.newbee.ui.view.me.NewBeeMeLoadStateView errorView
        , androidx.recyclerview.widget.RecyclerView pileLayout
        , android.widget.TextView plItemDes
        , android.widget.TextView plItemTitle
        , android.widget.TextView toMoreG
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorView = errorView;
        this.pileLayout = pileLayout;
        this.plItemDes = plItemDes;
        this.plItemTitle = plItemTitle;
        this.toMoreG = toMoreG;
    }
}
