/*
 * Holds the two views of a LinearLayout-rooted layout. mapBindings, called from the one-argument
 * constructor, fills a two-slot array from sViewsWithIds, and the second constructor casts slot 1
 * into rvCollect and slot 0 into the root field. The only state is mDirtyFlags, guarded by the
 * instance monitor: invalidateAll sets it, executeBindings clears it and hasPendingBindings tests
 * it.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;

/**
 * Binds newbee_view_recommend_new. The layout declares no variables or expressions, so this binding only
 * holds view references and tracks whether a rebind is pending.
 */
public class NewbeeViewRecommendNewBindingImpl extends NewbeeViewRecommendNewBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // rv_collect maps to slot 1, the only slot besides the root.
        sViewsWithIds.put(R.id.rv_collect, 1);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public NewbeeViewRecommendNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is one more than the highest slot (1).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public NewbeeViewRecommendNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The root sits in slot 0 and must be a LinearLayout for this cast to succeed.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that it can be found from the view.
        setRootTag(root);
        // mDirtyFlags still holds its all-ones initializer; this call sets it to 1 and schedules
        // the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock so scheduling happens without holding the monitor.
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
        // The switch has no cases, so every id returns true and the value is discarded.
        switch (variableId) {
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are zero local fields, so nothing is observed and this always returns false.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public void executeBindings() {
        // Nothing is bound; resetting the flag is all this method does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
