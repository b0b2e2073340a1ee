/*
 * Wraps the views of a FrameLayout-rooted layout. The one-argument constructor lets mapBindings
 * walk the tree and fill a seven-slot array from sViewsWithIds, and the second constructor casts
 * each slot into a base-class field. The only state is mDirtyFlags, guarded by the instance
 * monitor: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;

/**
 * Binds newbee_view_player_layer_control_landscape. The layout declares no variables or expressions, so this binding only
 * holds view references and tracks whether a rebind is pending.
 */
public class NewbeeViewPlayerLayerControlLandscapeBindingImpl extends NewbeeViewPlayerLayerControlLandscapeBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is the slot index the second constructor reads; brand_view is slot 1,
        // opt_view 2, btn_front 3, play_pause 4, btn_next 5 and player_controller 6.
        sViewsWithIds.put(R.id.brand_view, 1);
        sViewsWithIds.put(R.id.opt_view, 2);
        sViewsWithIds.put(R.id.btn_front, 3);
        sViewsWithIds.put(R.id.play_pause, 4);
        sViewsWithIds.put(R.id.btn_next, 5);
        sViewsWithIds.put(R.id.player_controller, 6);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public NewbeeViewPlayerLayerControlLandscapeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is one more than the highest slot (6).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public NewbeeViewPlayerLayerControlLandscapeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (com.cyvenor.newbee.ui.view.player.NBVideoBrandView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.cyvenor.newbee.ui.view.player.NBOperationView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (com.cyvenor.newbee.ui.view.player.NBControlBarLandscape) bindings[6]
            );
        // The root sits in slot 0, and this cast throws if it is not a FrameLayout.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that it can be found from the view.
        setRootTag(root);
        // mDirtyFlags still holds its all-ones initializer here; this call sets it to 1 and
        // schedules a first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the monitor is released, so the rebind request does not run under the lock.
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
        // The switch has no cases, so every id returns true and the value is ignored.
        switch (variableId) {
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor received a local field count of 0, so there are no observed fields
        // and this always returns false.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound; zeroing the flag is all this method does, and it makes
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
