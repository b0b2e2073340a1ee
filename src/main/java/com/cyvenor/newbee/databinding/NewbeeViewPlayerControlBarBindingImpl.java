/*
 * Binds the player control bar layout. A static table gives each view id a slot. The
 * single-argument constructor has the views found, then passes them on by slot. Each instance
 * keeps only a dirty flag. With no variables or observed fields, a binding pass does nothing but
 * reset that flag, so state moves from invalidateAll to executeBindings and back.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;

public class NewbeeViewPlayerControlBarBindingImpl extends NewbeeViewPlayerControlBarBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 6 go to views with ids. Slot 0 is kept for the layout's root, which is why
        // the array size below is 7.
        sViewsWithIds.put(R.id.switch_orientation, 1);
        sViewsWithIds.put(R.id.bev, 2);
        sViewsWithIds.put(R.id.duration, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.fl_seek_bar, 5);
        sViewsWithIds.put(R.id.seek_bar, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NewbeeViewPlayerControlBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public NewbeeViewPlayerControlBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. The casts follow the superclass
        // parameter order, not slot order, so each index must match its id in sViewsWithIds. For
        // example, duration is slot 3 but comes second.
        super(bindingComponent, root, 0
            , (com.cyvenor.newbee.danmu.ui.BarrageEntryView) bindings[2]
            , (com.cyvenor.newbee.ui.view.NewBeeNumberTextView) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (com.cyvenor.newbee.ui.view.NewBeeNumberTextView) bindings[4]
            , (android.widget.SeekBar) bindings[6]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 1. Nonzero means a pass is pending,
                // and executeBindings sets it back to 0.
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
