/*
 * Binds the landscape control panel layout. Fifteen ids map to slots 1 to 15, slot 0 is the root
 * FrameLayout, and the found views are cast into the superclass fields. Binding state is one dirty
 * flag: the constructor's invalidateAll sets it and asks for a rebind. executeBindings clears it
 * without updating any view, since nothing is bound by expression.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;

public class NewbeeViewPlayerControlPanelLandscapeBindingImpl extends NewbeeViewPlayerControlPanelLandscapeBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The array size of 16 below counts these fifteen slots plus slot 0.
        sViewsWithIds.put(R.id.notice_speedUp, 1);
        sViewsWithIds.put(R.id.video_cover, 2);
        sViewsWithIds.put(R.id.shadow, 3);
        sViewsWithIds.put(R.id.control_layer, 4);
        sViewsWithIds.put(R.id.seek_container, 5);
        sViewsWithIds.put(R.id.seek_progress, 6);
        sViewsWithIds.put(R.id.seek_duration, 7);
        sViewsWithIds.put(R.id.seek_bar, 8);
        sViewsWithIds.put(R.id.default_progress, 9);
        sViewsWithIds.put(R.id.notice_container, 10);
        sViewsWithIds.put(R.id.lottie_mark, 11);
        sViewsWithIds.put(R.id.ds_def, 12);
        sViewsWithIds.put(R.id.menu, 13);
        sViewsWithIds.put(R.id.loading_mask, 14);
        sViewsWithIds.put(R.id.gv_collect, 15);
    }

    public NewbeeViewPlayerControlPanelLandscapeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public NewbeeViewPlayerControlPanelLandscapeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // shadow (slot 3) and noticeSpeedUp (slot 1) are cast only to View, while the rest name
        // widget types. Slot 0 fills the root field, so mapBindings has to place the layout's root
        // FrameLayout there or the cast fails.
        super(bindingComponent, root, 0
            , (com.cyvenor.newbee.ui.view.player.NBControlLayerLandscape) bindings[4]
            , (android.widget.ProgressBar) bindings[9]
            , (com.cyvenor.newbee.ui.view.player.NBDefinitionPanel) bindings[12]
            , (com.cyvenor.newbee.ui.view.NewBeeCollectGuideView) bindings[15]
            , (com.cyvenor.newbee.ui.view.NewBeeLoadingView) bindings[14]
            , (skin.custom.widget.SkinCompatLottieAnimationView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[10]
            , (View) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[8]
            , (android.widget.FrameLayout) bindings[5]
            , (com.cyvenor.newbee.ui.view.NewBeeNumberTextView) bindings[7]
            , (com.cyvenor.newbee.ui.view.NewBeeNumberTextView) bindings[6]
            , (View) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        // Refers to the FrameLayout field from slot 0. setRootTag on the next line gets the
        // constructor's root parameter instead.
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

    /**
     * There are no observed fields, so the switch is empty. Every change report returns false, and
     * no change is treated as needing a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    /**
     * Clears the flag only. For example, after invalidateAll set it to 1, this drops it to 0, and
     * hasPendingBindings then returns false until the next invalidateAll.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
