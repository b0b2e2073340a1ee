/*
 * Binds a landscape feed-player item layout whose three views are a root container, a player frame
 * and a landscape control panel. The single-argument constructor collects those views, and the
 * array constructor hands them to the base binding and schedules a first bind. The feed item
 * variable is only stored, and executeBindings clears the dirty bits without writing to any view.
 * All the dirty-flag work is guarded by synchronizing on the binding.
 */
package com.cyvenor.newbee.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvenor.newbee.BR;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.model.video.NBFeedItemVideoEntityLocal;
import com.cyvenor.newbee.ui.view.player.NBControlPanelLandscape;

public class NewbeeItemFeedPlayerLandscapeBindingImpl extends NewbeeItemFeedPlayerLandscapeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Views located by resource id rather than by binding tag: the player frame goes in slot 1
        // and the control panel in slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player, 1);
        sViewsWithIds.put(R.id.control_panel, 2);
    }

    public NewbeeItemFeedPlayerLandscapeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are collected: slot 0 is the root and slots 1 and 2 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public NewbeeItemFeedPlayerLandscapeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed as the container, slot 2 as the control panel and slot 1 as the player
        // frame; the casts fail if the layout's view types differ.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0]
                , (NBControlPanelLandscape) bindings[2]
                , (FrameLayout) bindings[1]
        );
        // Clears the binding tag that the lookup read from the root view.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags; bit 0x2 is the whole-rebind bit, and this also
            // overwrites the all-ones initial value.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.feedItem == variableId) {
            setFeedItem((NBFeedItemVideoEntityLocal) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the item without setting a dirty bit or requesting a rebind, so no view changes when
     * the item changes.
     */
    public void setFeedItem(@Nullable NBFeedItemVideoEntityLocal FeedItem) {
        this.mFeedItem = FeedItem;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the pending flags, so hasPendingBindings reports false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
