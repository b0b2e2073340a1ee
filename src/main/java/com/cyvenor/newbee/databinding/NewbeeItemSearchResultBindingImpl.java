/*
 * Binds a search-result item: the album info's vertical image, title, brief and update-serial text
 * go to the cover, name, description and tip views. Setting info or invalidating sets a dirty bit
 * and requests a rebind, and executeBindings later takes and clears those bits and pushes values
 * into the views only when bit 0x1 or 0x2 is set. mDirtyFlags is shared between these calls and is
 * read and written only while synchronized on the binding.
 */
package com.cyvenor.newbee.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyvenor.newbee.BR;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.model.video.VideoAlbumInfo;
import com.cyvenor.newbee.ui.databinding.ImageUrlBindAdapter;

public class NewbeeItemSearchResultBindingImpl extends NewbeeItemSearchResultBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the update-time view is found by id and placed in slot 5; the other four views and
        // the root fill slots 0 to 4 through their binding tags.
        sViewsWithIds.put(R.id.tv_update_time, 5);
    }

    public NewbeeItemSearchResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots in all: root 0, cover 1, tip 2, name 3, description 4 and update time 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public NewbeeItemSearchResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
        );
        // Tagged views have their binding tags cleared after lookup; the update-time view was
        // found by id and has no tag to clear.
        this.ivCover.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDesc.setTag(null);
        this.tvName.setTag(null);
        this.tvTip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full rebind; executeBindings then pushes every value even if info
            // never changed.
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
        // Returns false for any other variable id, so the caller can tell the variable does not
        // belong to this layout.
        if (BR.info == variableId) {
            setInfo((VideoAlbumInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets dirty bit 0x1, notifies observers of BR.info and requests a rebind, so the views update
     * on the next executeBindings pass.
     */
    public void setInfo(@Nullable VideoAlbumInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setInfo that lands mid-bind sets a
        // fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String infoVerticalImg = null;
        String infoTitle = null;
        VideoAlbumInfo info = mInfo;
        String infoAlbumBrief = null;
        String infoAlbumUpdateSerialNoDesc = null;

        // Mask 0x3 covers both bits: after setInfo the flags are 0x1 and 0x1 & 0x3 = 1, and after
        // invalidateAll they are 0x2 and 0x2 & 0x3 = 2, so either case rebinds.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null info all four values stay null, so the texts are cleared and the
                // cover gets a null image source.
                if (info != null) {
                    // read info.verticalImg
                    infoVerticalImg = info.getVerticalImg();
                    // read info.title
                    infoTitle = info.getTitle();
                    // read info.albumBrief
                    infoAlbumBrief = info.getAlbumBrief();
                    // read info.albumUpdateSerialNoDesc
                    infoAlbumUpdateSerialNoDesc = info.getAlbumUpdateSerialNoDesc();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Passes the cover URL, a corner size read from the newbee_dp_4 dimension and the
            // placeholder drawable to the app's image adapter.
            ImageUrlBindAdapter.bindCover(this.ivCover, infoVerticalImg, this.ivCover.getResources().getDimension(R.dimen.newbee_dp_4), AppCompatResources.getDrawable(this.ivCover.getContext(), R.drawable.newbee_placeholder_p));
            TextViewBindingAdapter.setText(this.tvDesc, infoAlbumBrief);
            TextViewBindingAdapter.setText(this.tvName, infoTitle);
            TextViewBindingAdapter.setText(this.tvTip, infoAlbumUpdateSerialNoDesc);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
    flag mapping end*/
}
