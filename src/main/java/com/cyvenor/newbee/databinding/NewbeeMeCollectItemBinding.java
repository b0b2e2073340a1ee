/*
 * Declares the views of a collection list item (background and blur images, cover, dividers, a
 * sub-layout and three texts) plus the bindable album info. The constructor only stores the view
 * references that its caller has already resolved from the layout.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyvenor.newbee.model.video.VideoAlbumInfo;

public abstract class NewbeeMeCollectItemBinding extends ViewDataBinding {
    
    @NonNull
    public final View endDivider1;
    @NonNull
    public final View endDivider2;
    @NonNull
    public final ConstraintLayout itemContainer;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final ImageView ivBlurBg;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final View startDivider;
    @NonNull
    public final RelativeLayout subRl;
    @NonNull
    public final View tvDiv;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvUpdateTime;
    /**
     * The album info for this item; it is null until a setter in a subclass stores one.
     */
    @Bindable
    public VideoAlbumInfo mInfo;

    /**
     * Each view reference is kept final, so the binding points at the same views for its whole
     * life.
     */
    public NewbeeMeCollectItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View endDivider1
        , View endDivider2
        , ConstraintLayout itemContainer
        , ImageView ivBg
        , ImageView ivBlurBg
        , ImageView ivCover
        , View startDivider
        , RelativeLayout subRl
        , View tvDiv
        , TextView tvName
        , TextView tvTip
        , TextView tvUpdateTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.endDivider1 = endDivider1;
        this.endDivider2 = endDivider2;
        this.itemContainer = itemContainer;
        this.ivBg = ivBg;
        this.ivBlurBg = ivBlurBg;
        this.ivCover = ivCover;
        this.startDivider = startDivider;
        this.subRl = subRl;
        this.tvDiv = tvDiv;
        this.tvName = tvName;
        this.tvTip = tvTip;
        this.tvUpdateTime = tvUpdateTime;
    }
}
