/*
 * Binds the portrait control panel layout. Twelve ids map to slots, slot 0 holds the root
 * FrameLayout, and the constructor casts each slot into the superclass fields. A dirty flag tracks
 * pending binding passes. With no variables or observed fields, a pass clears the flag and touches
 * no views.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;

public class NewbeeViewPlayerControlPanelBindingImpl extends NewbeeViewPlayerControlPanelBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The array size of 13 below is these twelve slots plus slot 0 for the root.
        sViewsWithIds.put(R.id.notice_speedUp, 1);
        sViewsWithIds.put(R.id.video_cover, 2);
        sViewsWithIds.put(R.id.shadow, 3);
        sViewsWithIds.put(R.id.control_layer, 4);
        sViewsWithIds.put(R.id.seek_container, 5);
        sViewsWithIds.put(R.id.seek_progress, 6);
        sViewsWithIds.put(R.id.seek_duration, 7);
        sViewsWithIds.put(R.id.seek_bar, 8);
        sViewsWithIds.put(R.id.default_progress, 9);
        sViewsWithIds.put(R.id.lottie_mark, 10);
        sViewsWithIds.put(R.id.loading_mask, 11);
        sViewsWithIds.put(R.id.gv_collect, 12);
    }

    public NewbeeViewPlayerControlPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public NewbeeViewPlayerControlPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes to the root field, and slot 1 goes to noticeSpeedUp as a plain View. The
        // other casts name widget types, so a layout whose view at that id has another type fails
        // here with ClassCastException.
        super(bindingComponent, root, 0
            , (com.cyvenor.newbee.ui.view.player.NBControlLayerPortrait) bindings[4]
            , (android.widget.ProgressBar) bindings[9]
            , (com.cyvenor.newbee.ui.view.NewBeeCollectGuideView) bindings[12]
            , (com.cyvenor.newbee.ui.view.NewBeeLoadingView) bindings[11]
            , (skin.custom.widget.SkinCompatLottieAnimationView) bindings[10]
            , (View) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[8]
            , (android.widget.FrameLayout) bindings[5]
            , (com.cyvenor.newbee.ui.view.NewBeeNumberTextView) bindings[7]
            , (com.cyvenor.newbee.ui.view.NewBeeNumberTextView) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        // this.root is the FrameLayout field filled from slot 0. The bare root passed to
        // setRootTag is the constructor's parameter.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a pass runs, because the field starts as all ones and
            // invalidateAll sets it to 1. For example, after executeBindings it is 0 and this
            // returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
