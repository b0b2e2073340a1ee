/*
 * Binds a vault item: the entity's tag name goes to the label and its total goes to the count
 * text. setVaultEntity or invalidateAll sets a bit in mDirtyFlags and requests a rebind, and
 * executeBindings writes both texts when bit 0x1 or 0x2 is set. The cover and blur images are only
 * found and exposed, and no binding ever writes to them.
 */
package com.cyvenor.newbee.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyvenor.newbee.BR;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.model.vault.NBVaultEntity;
import com.cyvenor.newbee.ui.view.NewBeeBoldTextView;
import com.cyvenor.newbee.ui.view.NewBeeNumberTextView;

public class NewbeeItemVaultBindingImpl extends NewbeeItemVaultBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        // These three image views carry no binding tags, so they are found by id into slots 3 to
        // 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 3);
        sViewsWithIds.put(R.id.iv_blur, 4);
        sViewsWithIds.put(R.id.iv_blur_shape, 5);
    }

    public NewbeeItemVaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the label at 1 and the count at 2 found by tag, and the three
        // images found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public NewbeeItemVaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts assume the layout's views match these types; a mismatch throws
        // ClassCastException during construction.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (ImageView) bindings[3]
                , (NewBeeNumberTextView) bindings[2]
                , (NewBeeBoldTextView) bindings[1]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Only the root, count and label had binding tags, so only their tags are cleared.
        this.mboundView0.setTag(null);
        this.tvCount.setTag(null);
        this.tvLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone forces both texts to be written on the next pass.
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
        if (BR.vaultEntity == variableId) {
            setVaultEntity((NBVaultEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks bit 0x1, notifies BR.vaultEntity observers and asks for a rebind, so the texts follow
     * the new entity.
     */
    public void setVaultEntity(@Nullable NBVaultEntity VaultEntity) {
        this.mVaultEntity = VaultEntity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vaultEntity);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen under one lock, so a set arriving during the pass sets a
            // new bit that a later pass applies.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NBVaultEntity vaultEntity = mVaultEntity;
        String vaultEntityTotal = null;
        String vaultEntityTagName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no entity both strings stay null, which clears the label and the count.
                if (vaultEntity != null) {
                    // read vaultEntity.tagName
                    vaultEntityTagName = vaultEntity.getTagName();
                    // read vaultEntity.total
                    vaultEntityTotal = vaultEntity.getTotal();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The total is already a String, so it is shown as it is without any number formatting
            // here.
            TextViewBindingAdapter.setText(this.tvCount, vaultEntityTotal);
            TextViewBindingAdapter.setText(this.tvLabel, vaultEntityTagName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vaultEntity
        flag 1 (0x2L): null
    flag mapping end*/
}
