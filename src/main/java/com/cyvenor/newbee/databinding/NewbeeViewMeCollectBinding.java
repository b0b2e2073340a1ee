package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View references for the collected-albums block of the me page.
 */
public abstract class NewbeeViewMeCollectBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.cyvenor.newbee.ui.view.me.NewBeeMeLoadStateView errorView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMeCollect;
    @NonNull
    public final android.widget.TextView toMoreG;

    /**
     * _localFieldCount goes to the ViewDataBinding constructor. The view parameters after it are in
     * field-name order, and the subclass must supply them in that order.
     */
    public NewbeeViewMeCollectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.cyvenor.newbee.ui.view.me.NewBeeMeLoadStateView errorView
        , androidx.recyclerview.widget.RecyclerView rvMeCollect
        , android.widget.TextView toMoreG
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorView = errorView;
        this.rvMeCollect = rvMeCollect;
        this.toMoreG = toMoreG;
    }
}
