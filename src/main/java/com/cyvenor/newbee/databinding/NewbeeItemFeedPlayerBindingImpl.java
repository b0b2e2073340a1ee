/*
 * Wires a feed player item's views from the inflated layout without binding any data to them. Slot
 * 0 becomes the container field, and the other six views come from the id table. setFeedItem only
 * stores the entity and executeBindings only clears the pending flags, so the flags matter just to
 * hasPendingBindings.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.BR;
import com.cyvenor.newbee.R;

public class NewbeeItemFeedPlayerBindingImpl extends NewbeeItemFeedPlayerBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots by id: blur cover 1, bottom shadow 2, top shadow 3, player 4, portrait panel 5,
        // landscape panel 6. Slot 0 is the layout's outer view.
        sViewsWithIds.put(R.id.iv_blur_cover, 1);
        sViewsWithIds.put(R.id.shadow_bottom, 2);
        sViewsWithIds.put(R.id.shadow_top, 3);
        sViewsWithIds.put(R.id.player, 4);
        sViewsWithIds.put(R.id.control_panel, 5);
        sViewsWithIds.put(R.id.control_panel_landscape, 6);
    }

    public long mDirtyFlags = -1L;

    public NewbeeItemFeedPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the outer view plus the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public NewbeeItemFeedPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed as container, so the container field is the layout's outer view itself.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (com.cyvenor.newbee.ui.view.player.NBControlPanelPortrait) bindings[5]
            , (com.cyvenor.newbee.ui.view.player.NBControlPanelLandscape) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            );
        // Only the container's tag is cleared, because the other views were found by id.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit used, and a pass merely resets it.
                mDirtyFlags = 0x2L;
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
        if (BR.feedItem == variableId) {
            setFeedItem((com.cyvenor.newbee.model.video.NBFeedItemVideoEntityLocal) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFeedItem(@Nullable com.cyvenor.newbee.model.video.NBFeedItemVideoEntityLocal FeedItem) {
        // Stores the entity only. No dirty bit or rebind follows, and executeBindings never reads
        // it.
        this.mFeedItem = FeedItem;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is updated, so a pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
}
