/*
 * Declares the views of a vault item layout (a cover, two blur images, a count and a label) plus
 * the bindable vault entity. The subclass looks the views up in the inflated layout and passes
 * them to the constructor, which only stores them.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyvenor.newbee.model.vault.NBVaultEntity;
import com.cyvenor.newbee.ui.view.NewBeeBoldTextView;
import com.cyvenor.newbee.ui.view.NewBeeNumberTextView;

public abstract class NewbeeItemVaultBinding extends ViewDataBinding {
    
    @NonNull
    public final ImageView ivBlur;
    @NonNull
    public final ImageView ivBlurShape;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final NewBeeNumberTextView tvCount;
    @NonNull
    public final NewBeeBoldTextView tvLabel;
    /**
     * Written by the subclass's setVaultEntity; only its tag name and total are read when binding.
     */
    @Bindable
    public NBVaultEntity mVaultEntity;

    /**
     * The argument order is fixed by the subclass's constructor call, which maps the lookup slots
     * onto these parameters.
     */
    public NewbeeItemVaultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivBlur
        , ImageView ivBlurShape
        , ImageView ivCover
        , NewBeeNumberTextView tvCount
        , NewBeeBoldTextView tvLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBlur = ivBlur;
        this.ivBlurShape = ivBlurShape;
        this.ivCover = ivCover;
        this.tvCount = tvCount;
        this.tvLabel = tvLabel;
    }
}
