/*
 * Binds one VideoAlbumInfo to a recommendation row with a LinearLayout root. The constructor finds
 * the views through mapBindings, and setInfo or invalidateAll set bits in mDirtyFlags and schedule
 * a rebind. executeBindings then takes and clears the mask under the lock, reads the update
 * description, cover URL and title, and writes them to the cover image and two text views. Because
 * the row has no constant-only bindings, a full invalidation (0x2) and an info change (0x1) both
 * lead into the same single block.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.BR;

public class NewbeeRecomendNewItemBindingImpl extends NewbeeRecomendNewItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids give slots 4 to 10; slots 0 to 3 are the root and the three views that carry binding
     * expressions.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.cyvenor.newbee.R.id.start_divider, 4);
        sViewsWithIds.put(com.cyvenor.newbee.R.id.item_container, 5);
        sViewsWithIds.put(com.cyvenor.newbee.R.id.sub_rl, 6);
        sViewsWithIds.put(com.cyvenor.newbee.R.id.tv_update_time, 7);
        sViewsWithIds.put(com.cyvenor.newbee.R.id.tv_div, 8);
        sViewsWithIds.put(com.cyvenor.newbee.R.id.end_divider1, 9);
        sViewsWithIds.put(com.cyvenor.newbee.R.id.end_divider2, 10);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public NewbeeRecomendNewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 11 covers slots 0 to 10, which the next constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public NewbeeRecomendNewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view found in its slot, or ClassCastException is thrown; the
        // views are passed in the base class's parameter order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags that mapBindings used to place the bound views.
        this.ivCover.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.tvTip.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting mask with 0x2, so the first executeBindings writes
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops any pending 0x1, which loses nothing since 0x2
                // already passes the 0x3 check.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, such as after setInfo and before the next rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false; a value of the wrong type fails the cast.
        if (BR.info == variableId) {
            setInfo((com.cyvenor.newbee.model.video.VideoAlbumInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable com.cyvenor.newbee.model.video.VideoAlbumInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Example: with the mask at 0, setInfo sets it to 0x1, and the next executeBindings
            // sees 0x1 & 0x3 = 0x1 and rebinds the cover and both texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so there is nothing to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the mask in one locked step, so a setInfo during the bind leaves a new
        // bit behind for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoAlbumUpdateSerialNoDesc = null;
        java.lang.String infoVerticalImg = null;
        java.lang.String infoTitle = null;
        com.cyvenor.newbee.model.video.VideoAlbumInfo info = mInfo;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null info leaves all three strings null: the cover then loads a null URL with
                // its placeholder, and both texts receive null.
                if (info != null) {
                    // read info.albumUpdateSerialNoDesc
                    infoAlbumUpdateSerialNoDesc = info.getAlbumUpdateSerialNoDesc();
                    // read info.verticalImg
                    infoVerticalImg = info.getVerticalImg();
                    // read info.title
                    infoTitle = info.getTitle();
                }


        }
        if ((dirtyFlags & 0x3L) != 0) {

                // The size passed is newbee_dp_8 in pixels, read from resources on each pass, with
                // a different placeholder from the other item layouts.
                com.cyvenor.newbee.ui.databinding.ImageUrlBindAdapter.bindCover(this.ivCover, infoVerticalImg, this.ivCover.getResources().getDimension(com.cyvenor.newbee.R.dimen.newbee_dp_8), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivCover.getContext(), com.cyvenor.newbee.R.drawable.newbee_placeholder_l));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, infoTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTip, infoAlbumUpdateSerialNoDesc);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
    flag mapping end*/
}
