/*
 * Binds a vertical teleplay item: the album info's vertical image, title, brief and update-serial
 * text are pushed into the cover, name, description and tip views. setInfo and invalidateAll mark
 * bits in mDirtyFlags and request a rebind; executeBindings takes the bits and writes all four
 * views whenever bit 0x1 or 0x2 is set. The update-time view is found by id but never written.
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

public class NewbeeItemTeleplayVerticalBindingImpl extends NewbeeItemTeleplayVerticalBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        // The update-time view has no binding expression and is found by id into slot 5.
        sViewsWithIds.put(R.id.tv_update_time, 5);
    }

    public NewbeeItemTeleplayVerticalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are collected: the root at 0, the four tagged views at 1 to 4, and the
        // id-matched view at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public NewbeeItemTeleplayVerticalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: tvDesc takes slot 4, tvName slot 3 and tvTip
        // slot 2.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
        );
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
            // Setting 0x2 alone discards any earlier bits, since this bit already forces every
            // view to be written.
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
        // Any id other than BR.info is refused with false and nothing is stored.
        if (BR.info == variableId) {
            setInfo((VideoAlbumInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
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
        // Taking the flags and resetting them in one locked step keeps a concurrent setInfo from
        // being cleared without its rebind.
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

        // With flags 0x1, 0x2 or 0x3 the mask gives a nonzero result; only 0 after a finished pass
        // skips the reads.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null info leaves every value null, which clears the texts and gives the cover
                // adapter no URL.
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
            // The corner size is read from resources on each bind, and the placeholder is loaded
            // through AppCompatResources from the cover's context.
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
