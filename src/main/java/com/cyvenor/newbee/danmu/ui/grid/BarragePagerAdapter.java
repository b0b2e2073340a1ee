/*
 * Serves a fixed list of prebuilt page views to a ViewPager. A page is added to the container when
 * it is shown and removed when the pager drops it. The view itself serves as the page key, so
 * isViewFromObject compares identity.
 */
package com.cyvenor.newbee.danmu.ui.grid;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class BarragePagerAdapter extends PagerAdapter {

    public List<View> mItemViews;

    public BarragePagerAdapter(List<View> itemViews) {
        this.mItemViews = itemViews;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mItemViews == null ? 0 : mItemViews.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes by position from the list rather than by the passed object; both refer to the
        // same view.
        container.removeView(mItemViews.get(position));
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mItemViews.get(position);
        container.addView(view);
        return view;
    }
}
