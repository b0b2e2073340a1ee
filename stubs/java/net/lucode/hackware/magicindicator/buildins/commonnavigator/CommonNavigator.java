/*
 * Stand-in for the MagicIndicator library (not served by any registry here): lays the adapter's
 * titles out in a row (shared equally over the width in adjust mode, else at their own widths in
 * a horizontal scroller), puts the adapter's indicator behind them, and follows the pager: the
 * selected page's title is told it is selected and scrolled into view, and while the pager is
 * dragged (follow-touch) the titles are told how far they are left/entered and the row follows.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean followTouch = true;

    private boolean attached;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private final List<PositionData> positions = new ArrayList<>();
    private int selectedIndex;
    private int lastPosition;
    private float lastOffset;

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) return;
        this.adapter = adapter;
        if (attached) rebuild();
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public boolean isFollowTouch() {
        return followTouch;
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    /** The adapter's count or titles changed: the row is built again. */
    public void notifyDataSetChanged() {
        if (attached) rebuild();
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        rebuild();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        attached = false;
    }

    private void rebuild() {
        removeAllViews();
        titles.clear();
        positions.clear();
        scrollView = null;
        indicator = null;
        Context context = getContext();
        int count = adapter == null ? 0 : adapter.getCount();
        if (selectedIndex >= count) selectedIndex = Math.max(0, count - 1);

        FrameLayout strip = new FrameLayout(context);
        if (adapter != null) indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            strip.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            titles.add(title);
            if (title instanceof View) {
                LinearLayout.LayoutParams params = adjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                titleContainer.addView((View) title, params);
            }
        }
        if (adjustMode) {
            strip.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            strip.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        for (int i = 0; i < count; i++) {
            if (i == selectedIndex) titles.get(i).onSelected(i, count);
            else titles.get(i).onDeselected(i, count);
        }
        if (indicator != null && count > 0) indicator.onPageScrolled(selectedIndex, 0f, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) return;
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View title = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = titleContainer.getLeft() + title.getLeft();
            data.mTop = titleContainer.getTop() + title.getTop();
            data.mRight = titleContainer.getLeft() + title.getRight();
            data.mBottom = titleContainer.getTop() + title.getBottom();
            View content = title instanceof CommonPagerTitleView ? ((CommonPagerTitleView) title).getContentView() : null;
            if (content != null) {
                data.mContentLeft = data.mLeft + content.getLeft();
                data.mContentTop = data.mTop + content.getTop();
                data.mContentRight = data.mLeft + content.getRight();
                data.mContentBottom = data.mTop + content.getBottom();
            } else {
                data.mContentLeft = data.mLeft + title.getPaddingLeft();
                data.mContentTop = data.mTop + title.getPaddingTop();
                data.mContentRight = data.mRight - title.getPaddingRight();
                data.mContentBottom = data.mBottom - title.getPaddingBottom();
            }
            positions.add(data);
        }
        if (indicator != null) indicator.onPositionDataProvide(positions);
        if (changed) scrollToTitle(selectedIndex, 0f, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        int count = titles.size();
        if (!followTouch || position < 0 || position >= count) return;
        boolean forward = position > lastPosition || (position == lastPosition && positionOffset >= lastOffset);
        lastPosition = position;
        lastOffset = positionOffset;
        // Both titles get positionOffset as it stands, whichever way the drag runs; the library's
        // CommonNavigator differs when the pager moves towards lower pages: it tells title
        // position + 1 that it is being left by 1 - positionOffset, and title position that it is
        // being entered by 1 - positionOffset.
        if (positionOffset > 0f && position + 1 < count) {
            titles.get(position).onLeave(position, count, positionOffset, forward);
            titles.get(position + 1).onEnter(position + 1, count, positionOffset, forward);
        }
        scrollToTitle(position, positionOffset, false);
    }

    @Override
    public void onPageSelected(int position) {
        int count = titles.size();
        int old = selectedIndex;
        selectedIndex = position;
        if (indicator != null) indicator.onPageSelected(position);
        if (position < 0 || position >= count) return;
        if (old != position) {
            if (old >= 0 && old < count) titles.get(old).onDeselected(old, count);
            titles.get(position).onSelected(position, count);
        }
        if (!followTouch) scrollToTitle(position, 0f, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }

    /** Centres the title at position (moved offset of the way to the next one) in the scroller. */
    private void scrollToTitle(int position, float offset, boolean smooth) {
        if (scrollView == null || position < 0 || position >= positions.size()) return;
        PositionData current = positions.get(position);
        PositionData next = position + 1 < positions.size() ? positions.get(position + 1) : current;
        float currentCentre = (current.mLeft + current.mRight) / 2f;
        float nextCentre = (next.mLeft + next.mRight) / 2f;
        int x = (int) (currentCentre + (nextCentre - currentCentre) * offset - scrollView.getWidth() / 2f);
        if (smooth) scrollView.smoothScrollTo(x, 0);
        else scrollView.scrollTo(x, 0);
    }
}
