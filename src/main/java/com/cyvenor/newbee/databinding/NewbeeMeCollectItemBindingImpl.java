/*
 * Binds one VideoAlbumInfo to a list row built from a LinearLayout root. The constructor finds the
 * row's views, and setInfo or invalidateAll then set bits in mDirtyFlags and schedule a rebind.
 * executeBindings later takes and clears those bits under the object lock, reads the cover URL,
 * title and update description from the info, and pushes them to the cover image and two text
 * views. The two background images get a null URL, and only on a full invalidation, so a plain
 * info change never reloads them. Every read or write of mDirtyFlags sits inside
 * synchronized(this), so a setter and a rebind never see a half-updated mask.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.BR;

public class NewbeeMeCollectItemBindingImpl extends NewbeeMeCollectItemBinding  {

    /**
     * There are no included sub-layouts, so mapBindings gets null here.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array: ids give slots 6 to 12, while slots 0 to 5
     * hold the root and the views that carry binding expressions.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.cyvenor.newbee.R.id.start_divider, 6);
        sViewsWithIds.put(com.cyvenor.newbee.R.id.item_container, 7);
        sViewsWithIds.put(com.cyvenor.newbee.R.id.sub_rl, 8);
        sViewsWithIds.put(com.cyvenor.newbee.R.id.tv_div, 9);
        sViewsWithIds.put(com.cyvenor.newbee.R.id.tv_update_time, 10);
        sViewsWithIds.put(com.cyvenor.newbee.R.id.end_divider1, 11);
        sViewsWithIds.put(com.cyvenor.newbee.R.id.end_divider2, 12);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public NewbeeMeCollectItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 13 covers indices 0 to 12; mapBindings walks the root to fill the array,
        // which the other constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public NewbeeMeCollectItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed local fields, then the views in the base class's parameter order; a
        // slot whose view type does not match its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tags that mapBindings read to place these views in the array.
        this.ivBg.setTag(null);
        this.ivBlurBg.setTag(null);
        this.ivCover.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.tvTip.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones starting mask with 0x2, which passes both the 0x2 and 0x3 checks,
        // so the first executeBindings runs every block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped; that loses nothing,
                // because 0x2 alone already enters the info block.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings, and again after any
            // setInfo until the next rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the info variable is accepted: any other id returns false, and a value that is not
        // a VideoAlbumInfo fails the cast.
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
            // Bit 0x1 feeds only the 0x3 blocks, so a setInfo after the first bind refreshes the
            // cover and texts but leaves the backgrounds alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count is 0), so no field change ever asks for a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking the snapshot and clearing it under one lock means a setInfo that lands mid-bind
        // sets a fresh bit and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoVerticalImg = null;
        java.lang.String infoTitle = null;
        com.cyvenor.newbee.model.video.VideoAlbumInfo info = mInfo;
        java.lang.String infoAlbumUpdateSerialNoDesc = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null info all three strings stay null, so the cover gets a null URL plus
                // its placeholder and both texts are passed null.
                if (info != null) {
                    // read info.verticalImg
                    infoVerticalImg = info.getVerticalImg();
                    // read info.title
                    infoTitle = info.getTitle();
                    // read info.albumUpdateSerialNoDesc
                    infoAlbumUpdateSerialNoDesc = info.getAlbumUpdateSerialNoDesc();
                }


        }
        // Example: the first bind, with flags 0x2, enters here and loads both backgrounds with a
        // null URL; a later pass with flags 0x1 skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

                com.cyvenor.newbee.ui.databinding.ImageUrlBindAdapter.bindCover(this.ivBg, null, this.ivBg.getResources().getDimension(com.cyvenor.newbee.R.dimen.newbee_dp_8), null);
                com.cyvenor.newbee.ui.databinding.ImageUrlBindAdapter.bindCover(this.ivBlurBg, null, this.ivBlurBg.getResources().getDimension(com.cyvenor.newbee.R.dimen.newbee_dp_8), null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // The dimension is read from the view's resources in pixels on each pass; the
                // placeholder drawable is resolved through AppCompatResources.
                com.cyvenor.newbee.ui.databinding.ImageUrlBindAdapter.bindCover(this.ivCover, infoVerticalImg, this.ivCover.getResources().getDimension(com.cyvenor.newbee.R.dimen.newbee_dp_4), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivCover.getContext(), com.cyvenor.newbee.R.drawable.newbee_placeholder_p));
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
