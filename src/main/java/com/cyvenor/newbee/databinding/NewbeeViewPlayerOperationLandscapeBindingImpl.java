/*
 * Holds the views of a LinearLayout-rooted layout. The one-argument constructor has mapBindings
 * fill a three-slot array using sViewsWithIds, with the root in slot 0, and the second constructor
 * casts slots 1 and 2 into the base fields. mDirtyFlags is guarded by the instance monitor:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings tests it.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;

/**
 * Binds newbee_view_player_operation_landscape. The layout declares no variables or expressions, so this binding only
 * holds view references and tracks whether a rebind is pending.
 */
public class NewbeeViewPlayerOperationLandscapeBindingImpl extends NewbeeViewPlayerOperationLandscapeBinding  {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot indices consumed by the second constructor: mark is slot 1 and mark_text is slot 2.
        sViewsWithIds.put(R.id.mark, 1);
        sViewsWithIds.put(R.id.mark_text, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public NewbeeViewPlayerOperationLandscapeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is one more than the highest slot (2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public NewbeeViewPlayerOperationLandscapeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 is the root, and this cast throws ClassCastException if the root is not a
        // LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that it can be retrieved from that view.
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones; this call replaces that
        // with 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Runs after the synchronized block, so the lock is not held while the rebind is
        // requested.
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
        // The switch has no cases, so every variableId returns true and nothing is kept.
        switch (variableId) {
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed because the local field count passed to the base is 0, so every
        // change is ignored.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound here; clearing the flag is what ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
