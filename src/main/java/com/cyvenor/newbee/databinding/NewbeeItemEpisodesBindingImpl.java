/*
 * Marks one episode item as selected or not and shows its tag. Each setter stores its value, sets
 * its own dirty bit (0x1 current id, 0x2 tag, 0x4 anthology info) and requests a rebind, while
 * invalidateAll sets 0x8. executeBindings snapshots and clears the bits. It recomputes selection
 * when the id, the info or a full refresh changed (mask 0xd), and it rewrites the tag text when
 * the tag changed or on a full refresh (mask 0xa). An episode counts as selected when its vid
 * equals the current video id.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.BR;
import com.cyvenor.newbee.R;

public class NewbeeItemEpisodesBindingImpl extends NewbeeItemEpisodesBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    public final android.widget.FrameLayout mboundView0;
    /**
     * Receives the selected or unselected background shape.
     */
    @NonNull
    public final android.view.View mboundView1;
    /**
     * Shows the tag string.
     */
    @NonNull
    public final com.cyvenor.newbee.ui.view.NewBeeNumberTextView mboundView2;
    /**
     * Its visibility follows the selection.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView mboundView3;
    public long mDirtyFlags = -1L;

    public NewbeeItemEpisodesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, all found by binding tag since no view is mapped by id: 0 root, 1 background
        // view, 2 tag text, 3 icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public NewbeeItemEpisodesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.cyvenor.newbee.ui.view.NewBeeNumberTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both 0xd and 0xa, so a full refresh recomputes selection and
                // rewrites the tag text.
                mDirtyFlags = 0x8L;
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
        // Ids are checked in turn, and an unknown id returns false and changes nothing. Passing
        // the same value again still sets its bit and rebinds.
        if (BR.currentVideoId == variableId) {
            setCurrentVideoId((java.lang.String) variable);
        }
        else if (BR.tagString == variableId) {
            setTagString((java.lang.String) variable);
        }
        else if (BR.AnthologyInfo == variableId) {
            setAnthologyInfo((com.cyvenor.newbee.model.video.VideoAnthologyInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCurrentVideoId(@Nullable java.lang.String CurrentVideoId) {
        this.mCurrentVideoId = CurrentVideoId;
        synchronized(this) {
            // 0x1 only feeds the selection mask 0xd. It does not touch the tag text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.currentVideoId);
        super.requestRebind();
    }
    public void setTagString(@Nullable java.lang.String TagString) {
        this.mTagString = TagString;
        synchronized(this) {
            // 0x2 only feeds the tag mask 0xa. It does not touch selection.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.tagString);
        super.requestRebind();
    }
    public void setAnthologyInfo(@Nullable com.cyvenor.newbee.model.video.VideoAnthologyInfo AnthologyInfo) {
        this.mAnthologyInfo = AnthologyInfo;
        synchronized(this) {
            // 0x4 only feeds the selection mask 0xd.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.AnthologyInfo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a vid changed inside the same VideoAnthologyInfo
        // only shows after setAnthologyInfo or invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken under the lock, so setters called during this pass set bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String currentVideoId = mCurrentVideoId;
        java.lang.String tagString = mTagString;
        com.cyvenor.newbee.model.video.VideoAnthologyInfo anthologyInfo = mAnthologyInfo;
        boolean isSelectedTRUEAnthologyInfoGetVidCurrentVideoId = false;
        int isSelectedICONSHOWISSELECTEDICONHIDE = 0;
        android.graphics.drawable.Drawable isSelectedNEWBEESHAPEITEMEPISODESBACKGROUNDSELECTEDNEWBEESHAPEITEMEPISODESBACKGROUNDUNSELECTED = null;
        int isSelectedTAGHIDETAGSHOW = 0;
        java.lang.String anthologyInfoVid = null;

        // 0xd is 0x1 | 0x4 | 0x8. Example: a call to setTagString alone leaves 0x2, which skips
        // this block and the selection updates below.
        if ((dirtyFlags & 0xdL) != 0) {

                    // A null info leaves the vid null. TextUtils.equals treats two nulls as equal,
                    // so a null info with a null current id counts as selected.
                    if (anthologyInfo != null) {
                        // read anthologyInfo.vid
                        anthologyInfoVid = anthologyInfo.getVid();
                    }

                // read TextUtils.equals(anthologyInfo.vid, currentVideoId)
                isSelectedTRUEAnthologyInfoGetVidCurrentVideoId = android.text.TextUtils.equals(anthologyInfoVid, currentVideoId);
            if((dirtyFlags & 0xdL) != 0) {
                if(isSelectedTRUEAnthologyInfoGetVidCurrentVideoId) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
                // the tag is hidden for the selected episode
                isSelectedTAGHIDETAGSHOW = ((isSelectedTRUEAnthologyInfoGetVidCurrentVideoId) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // the icon is shown only for the selected episode
                isSelectedICONSHOWISSELECTEDICONHIDE = ((isSelectedTRUEAnthologyInfoGetVidCurrentVideoId) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // background depends on whether the episode is selected
                isSelectedNEWBEESHAPEITEMEPISODESBACKGROUNDSELECTEDNEWBEESHAPEITEMEPISODESBACKGROUNDUNSELECTED = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), (isSelectedTRUEAnthologyInfoGetVidCurrentVideoId ? R.drawable.newbee_shape_item_episodes_background_selected : R.drawable.newbee_shape_item_episodes_background_unselected));
        }
        // 0xa is 0x2 | 0x8, so the tag text is rewritten on a tag change or a full refresh, even
        // when the tag is hidden.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, tagString);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // All three views take their state from the same match. Example: vid "a" with current
            // id "b" gives the unselected shape, a visible tag and a hidden icon, while "a" with
            // "a" gives the opposite.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, isSelectedNEWBEESHAPEITEMEPISODESBACKGROUNDSELECTEDNEWBEESHAPEITEMEPISODESBACKGROUNDUNSELECTED);
            this.mboundView2.setVisibility(isSelectedTAGHIDETAGSHOW);
            this.mboundView3.setVisibility(isSelectedICONSHOWISSELECTEDICONHIDE);
        }
    }
}
