/*
 * Declares the card views of a swipe item and a bindable entity field; the subclass supplies the
 * views in constructor parameter order.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyvenor.newbee.model.swipe.NBSwipeItemEntity;
import com.cyvenor.newbee.ui.view.swipe.SrcImageView;

public abstract class NewbeeSwipeItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView cardDes;
    @NonNull
    public final SrcImageView cardImg;
    @NonNull
    public final TextView cardTag;
    @NonNull
    public final TextView cardTextTag;
    @NonNull
    public final TextView cardTitle;

    /**
     * Stored by the subclass's setEntity, which neither sets a dirty bit nor schedules a rebind.
     */
    @Bindable
    public NBSwipeItemEntity mEntity;

    /**
     * Four of the arguments are TextViews, so their order must match the subclass's casts exactly.
     */
    public NewbeeSwipeItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cardDes, SrcImageView cardImg, TextView cardTag, TextView cardTextTag, TextView cardTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardDes = cardDes;
        this.cardImg = cardImg;
        this.cardTag = cardTag;
        this.cardTextTag = cardTextTag;
        this.cardTitle = cardTitle;
    }
}
