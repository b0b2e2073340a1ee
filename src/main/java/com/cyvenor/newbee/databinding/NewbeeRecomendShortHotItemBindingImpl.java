/*
 * Binds one VideoAlbumInfo to a row whose ConstraintLayout root doubles as itemContainer. setInfo
 * and invalidateAll set bits in mDirtyFlags and schedule a rebind, and executeBindings clears the
 * mask under the lock. It then reads five values from the info (subtitle, cover URL, title, update
 * description and brief) and writes them to the cover image and four text views in one block. That
 * block runs for either bit, so a full invalidation and an info change do the same work.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.BR;

public class NewbeeRecomendShortHotItemBindingImpl extends NewbeeRecomendShortHotItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only tv_update_time is found by id, in slot 6; slots 0 to 5 come from the root and the bound
     * views.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.cyvenor.newbee.R.id.tv_update_time, 6);
    }

    public NewbeeRecomendShortHotItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 7 covers slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public NewbeeRecomendShortHotItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root itself, passed as itemContainer, so this class has no separate root
        // field.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags on the root and on every bound view that mapBindings used to place them.
        this.itemContainer.setTag(null);
        this.ivCover.setTag(null);
        this.tvDesc.setTag(null);
        this.tvName.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTip.setTag(null);
        setRootTag(root);
        // Turns the all-ones starting mask into 0x2, so the first executeBindings fills every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 discards a pending 0x1, which is harmless because the single block
                // runs for either bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction until the first bind, and after each setInfo
            // until the next.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than info; a value of the wrong type fails the cast.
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
            // ORing keeps a pending 0x2, so a setInfo right after construction yields 0x3 and
            // still needs only one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (count 0).
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the same lock, so a concurrent setInfo is never lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoSubTitle = null;
        java.lang.String infoVerticalImg = null;
        java.lang.String infoTitle = null;
        java.lang.String infoAlbumUpdateSerialNoDesc = null;
        com.cyvenor.newbee.model.video.VideoAlbumInfo info = mInfo;
        java.lang.String infoAlbumBrief = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null info leaves all five strings null, so the cover shows its placeholder
                // with a null URL and every text receives null.
                if (info != null) {
                    // read info.subTitle
                    infoSubTitle = info.getSubTitle();
                    // read info.verticalImg
                    infoVerticalImg = info.getVerticalImg();
                    // read info.title
                    infoTitle = info.getTitle();
                    // read info.albumUpdateSerialNoDesc
                    infoAlbumUpdateSerialNoDesc = info.getAlbumUpdateSerialNoDesc();
                    // read info.albumBrief
                    infoAlbumBrief = info.getAlbumBrief();
                }


        }
        if ((dirtyFlags & 0x3L) != 0) {

                // The cover size comes from newbee_dp_4 in pixels, resolved on each pass.
                com.cyvenor.newbee.ui.databinding.ImageUrlBindAdapter.bindCover(this.ivCover, infoVerticalImg, this.ivCover.getResources().getDimension(com.cyvenor.newbee.R.dimen.newbee_dp_4), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivCover.getContext(), com.cyvenor.newbee.R.drawable.newbee_placeholder_p));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, infoAlbumBrief);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, infoTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, infoSubTitle);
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
