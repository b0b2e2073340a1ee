/*
 * Wires the recommend layout at inflation time. mapBindings walks the root once into a 14-entry
 * array using the id table, and the second constructor casts entries 1 to 13 into the parent's
 * fields and keeps entry 0 as the FrameLayout root. invalidateAll then schedules a binding pass.
 * Because the layout has no variables or observed fields, the dirty flag only records that a pass
 * is pending, and executeBindings just clears it.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;

public class NewbeeFragmentRecommendBindingImpl extends NewbeeFragmentRecommendBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no nested binding is created.
        sIncludes = null;
        // The table maps a view id to its slot, and every number passed to put must stay below the
        // 14 given to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 13 are looked up by id, and slot 0 is the root.
        sViewsWithIds.put(R.id.srl_refresh, 1);
        sViewsWithIds.put(R.id.content_name, 2);
        sViewsWithIds.put(R.id.top_abl, 3);
        sViewsWithIds.put(R.id.top_scroll_ll, 4);
        sViewsWithIds.put(R.id.search_container_title, 5);
        sViewsWithIds.put(R.id.search_container, 6);
        sViewsWithIds.put(R.id.recommend_short_hot, 7);
        sViewsWithIds.put(R.id.recommend_new, 8);
        sViewsWithIds.put(R.id.indicator_tab, 9);
        sViewsWithIds.put(R.id.recommend_vp_container, 10);
        sViewsWithIds.put(R.id.vp_container, 11);
        sViewsWithIds.put(R.id.recommend_search_title_iv, 12);
        sViewsWithIds.put(R.id.load_mask, 13);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public NewbeeFragmentRecommendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots, indexes 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public NewbeeFragmentRecommendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout. For example, slot 13 holds the view
        // with id load_mask and becomes loadMask, while slot 1 (srl_refresh) becomes srlRefresh.
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[9]
            , (android.widget.FrameLayout) bindings[13]
            , (com.cyvenor.newbee.ui.view.recommend.NBRecommendNewContainer) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (com.cyvenor.newbee.ui.view.recommend.NBRecommendShortHotContainer) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[11]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Resets the root's tag after mapBindings has read it.
        this.mboundView0.setTag(null);
        // Lets the binding be found later from the root view.
        setRootTag(root);
        // Runs last, so the fields above are set before any scheduled pass calls executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag is the plain invalidate flag. No expression depends on it.
                mDirtyFlags = 0x1L;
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
        // Returns true for any id and stores nothing, as the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears the pending flags so hasPendingBindings returns false. No view is touched.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change can mark the binding dirty.
        return false;
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
