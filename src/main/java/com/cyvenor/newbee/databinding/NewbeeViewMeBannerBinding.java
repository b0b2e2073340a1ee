package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View references for the banner block of the me page.
 */
public abstract class NewbeeViewMeBannerBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.cyvenor.newbee.ui.view.me.NewBeeAdBanner actionEntryIv;

    /**
     * _localFieldCount goes to the ViewDataBinding constructor. The view parameters after it are in
     * field-name order, and the subclass must supply them in that order.
     */
    public NewbeeViewMeBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.cyvenor.newbee.ui.view.me.NewBeeAdBanner actionEntryIv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionEntryIv = actionEntryIv;
    }
}
