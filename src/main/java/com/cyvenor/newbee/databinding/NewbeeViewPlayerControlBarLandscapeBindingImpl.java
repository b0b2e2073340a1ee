/*
 * Binds the landscape control bar layout the same way as the portrait bar. Ids map to slots, the
 * found views are cast into the superclass, and a dirty flag tracks whether a binding pass is due.
 * No variables or observed fields exist, so each pass only clears the flag.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;

public class NewbeeViewPlayerControlBarLandscapeBindingImpl extends NewbeeViewPlayerControlBarLandscapeBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ten ids take slots 1 to 10, and slot 0 is the root ConstraintLayout, giving the array
        // size of 11 below.
        sViewsWithIds.put(R.id.switch_orientation, 1);
        sViewsWithIds.put(R.id.bev, 2);
        sViewsWithIds.put(R.id.choose_episodes_container, 3);
        sViewsWithIds.put(R.id.choose_episodes_gradient, 4);
        sViewsWithIds.put(R.id.choose_episodes, 5);
        sViewsWithIds.put(R.id.tv_definition, 6);
        sViewsWithIds.put(R.id.duration, 7);
        sViewsWithIds.put(R.id.progress, 8);
        sViewsWithIds.put(R.id.fl_seek_bar, 9);
        sViewsWithIds.put(R.id.seek_bar, 10);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NewbeeViewPlayerControlBarLandscapeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public NewbeeViewPlayerControlBarLandscapeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the superclass's field-name order, so the slots jump about:
        // chooseEpisodes is slot 5 but comes before chooseEpisodesContainer at slot 3. Duration
        // (7) and progress (8) share a type, so swapping them would compile and run but bind the
        // wrong text views.
        super(bindingComponent, root, 0
            , (com.cyvenor.newbee.danmu.ui.BarrageEntryView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (com.cyvenor.newbee.ui.view.NewBeeGradientTextView) bindings[4]
            , (com.cyvenor.newbee.ui.view.NewBeeNumberTextView) bindings[7]
            , (android.widget.FrameLayout) bindings[9]
            , (com.cyvenor.newbee.ui.view.NewBeeNumberTextView) bindings[8]
            , (android.widget.SeekBar) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores the binding on the root view.
        this.mboundView0.setTag(null);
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
        // No variable ids exist, so the switch has no cases and every id returns true without
        // storing anything.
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
