package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View references for the short-drama ranking block of the recommend page.
 */
public abstract class NewbeeViewRecommendShortHotBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView toMoreG;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 vpHotCollect;

    /**
     * _localFieldCount goes to the ViewDataBinding constructor. The view parameters after it are in
     * field-name order, and the subclass must supply them in that order.
     */
    public NewbeeViewRecommendShortHotBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView toMoreG
        , androidx.viewpager2.widget.ViewPager2 vpHotCollect
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toMoreG = toMoreG;
        this.vpHotCollect = vpHotCollect;
    }
}
