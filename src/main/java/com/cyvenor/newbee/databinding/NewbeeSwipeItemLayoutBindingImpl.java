/*
 * Wires up a swipe card whose root is a SwipeTouchLayout and finds the card's five child views by
 * id. It accepts an entity variable but binds nothing from it, so its dirty flags only record that
 * a first pass is due, and executeBindings just clears them. Its card views are filled by other
 * code through the public fields.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.BR;
import com.cyvenor.newbee.ui.view.swipe.SwipeTouchLayout;

public class NewbeeSwipeItemLayoutBindingImpl extends NewbeeSwipeItemLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every child is found by id in slots 1 to 5; slot 0 is the SwipeTouchLayout root.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.cyvenor.newbee.R.id.card_img, 1);
        sViewsWithIds.put(com.cyvenor.newbee.R.id.card_tag, 2);
        sViewsWithIds.put(com.cyvenor.newbee.R.id.card_title, 3);
        sViewsWithIds.put(com.cyvenor.newbee.R.id.card_des, 4);
        sViewsWithIds.put(com.cyvenor.newbee.R.id.card_text_tag, 5);
    }
    @NonNull
    public final SwipeTouchLayout mboundView0;

    public NewbeeSwipeItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 6 covers slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public NewbeeSwipeItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base class out of id order, for example slot 4 (card_des) first,
        // matching its parameter list.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.cyvenor.newbee.ui.view.swipe.SrcImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (com.cyvenor.newbee.ui.view.swipe.SwipeTouchLayout) bindings[0];
        // Clears the tag on the root that mapBindings used to place it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the mask to 0x2, so hasPendingBindings stays true until the first
                // executeBindings clears it.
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
        // Only the entity variable is accepted; other ids return false.
        if (BR.entity == variableId) {
            setEntity((com.cyvenor.newbee.model.swipe.NBSwipeItemEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEntity(@Nullable com.cyvenor.newbee.model.swipe.NBSwipeItemEntity Entity) {
        // The entity is only stored here: no flag is set and no rebind is requested, so setting it
        // changes nothing on screen.
        this.mEntity = Entity;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change is acted upon.
        return false;
    }

    @Override
    public void executeBindings() {
        // nothing in the layout is bound to the entity, so only the pending flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
