/*
 * Draws a row or column of page indicators for a pager, one ImageView per page, inside a skinnable
 * LinearLayout. A caller first runs initIndicator with the page count, which rebuilds the child
 * views and picks drawables by the layout's orientation. It then calls onPageSelected as pages
 * change. Both paths share mIndicators and mPos, so onPageSelected has views to update only after
 * initIndicator has built them. Horizontal mode marks only the current page, while vertical mode
 * uses setIndicator to fill every slot up to and including the current one.
 */
package com.cyvenor.newbee.danmu.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.utils.ScreenUtil;

import java.util.ArrayList;

import skin.support.widget.SkinCompatLinearLayout;

public class IndicatorLayout extends SkinCompatLinearLayout {

    /**
     * Child views in page order, so index i belongs to page i; each initIndicator call clears and
     * refills it.
     */
    public ArrayList<ImageView> mIndicators;
    /**
     * Left and right padding, in raw pixels, around each horizontal indicator; vertical items get
     * none.
     */
    public int mPadding;
    /**
     * In horizontal mode it has two entries: [0] for an unselected page and [1] for the selected
     * one.
     */
    public int[] mIndicatorRes;
    /**
     * Vertical drawables that setIndicator indexes: [0] first filled slot, [1] middle filled slot,
     * [2] last filled slot, [3] the case where only the first slot is filled.
     */
    public int[] mIndicatorResEx;
    /**
     * Currently selected page, kept across initIndicator calls unless it falls outside the new
     * count.
     */
    public int mPos;

    /**
     * Both constructors set the same defaults; code that creates the view must pass an
     * AttributeSet argument, which may be null.
     */
    public IndicatorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mIndicators = new ArrayList<>();
        mIndicatorRes = new int[] { R.drawable.newbee_banner_indicator_unselect, R.drawable.newbee_banner_indicator_select_orange };
        mIndicatorResEx = new int[] { R.drawable.newbee_banner_indicator_select_orange_first_vertical, R.drawable.newbee_banner_indicator_select_orange, R.drawable.newbee_banner_indicator_select_orange_end_vertical, R.drawable.newbee_banner_indicator_select_orange_single};
        mPadding = 6;
    }

    public IndicatorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIndicators = new ArrayList<>();
        mIndicatorRes = new int[] { R.drawable.newbee_banner_indicator_unselect, R.drawable.newbee_banner_indicator_select_orange };
        mIndicatorResEx = new int[] { R.drawable.newbee_banner_indicator_select_orange_first_vertical, R.drawable.newbee_banner_indicator_select_orange, R.drawable.newbee_banner_indicator_select_orange_end_vertical, R.drawable.newbee_banner_indicator_select_orange_single};
        mPadding = 6;
    }

    public void initIndicator(int amount) {
        // Clearing both the children and the list keeps mIndicators in step with the child views.
        removeAllViews();
        mIndicators.clear();
        // With zero or one page the whole strip is hidden and no views are created, so
        // onPageSelected later loops over nothing.
        if (amount <= 1) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        // A count that shrinks below the saved position restarts at page 0; for example, mPos 5
        // with amount 3 becomes 0.
        if (mPos >= amount) {
            mPos = 0;
        }
        if (getOrientation() == LinearLayout.VERTICAL) {
            mIndicatorRes = new int[]{R.drawable.newbee_banner_indicator_unselect_first_vertical, R.drawable.newbee_banner_indicator_unselect, R.drawable.newbee_banner_indicator_unselect_end_vertical, R.drawable.newbee_banner_indicator_unselect_single};
            // Vertical mode also draws the single-slot unselected drawable as the layout
            // background behind the column.
            setBackgroundResource(R.drawable.newbee_banner_indicator_unselect_single);
        } else {
            mIndicatorRes = new int[]{R.drawable.newbee_banner_indicator_unselect, R.drawable.newbee_banner_indicator_select_orange};
        }

        // The column is split evenly over a fixed 46dp, and integer division drops the remainder:
        // 138 px over 4 pages gives 34 px each and leaves 2 px unused.
        int height = ScreenUtil.dp2px(getContext(), 46) / amount;

        for (int i = 0; i < amount; i++) {
            ImageView indicatorView = new ImageView(getContext());

            if (getOrientation() == LinearLayout.VERTICAL) {
                indicatorView.setPadding(0, 0, 0, 0);
                setIndicator(indicatorView, i, mPos);
                mIndicators.add(indicatorView);
                // Each vertical item is 3dp wide and one share of the column height tall.
                addView(indicatorView, new ViewGroup.LayoutParams(ScreenUtil.dp2px(getContext(), 3), height));
            } else {
                indicatorView.setPadding(mPadding, 0, mPadding, 0);
                // Only the saved position gets the selected drawable; every other page gets the
                // unselected one.
                if (i == mPos) {
                    indicatorView.setImageResource(mIndicatorRes[1]);
                } else {
                    indicatorView.setImageResource(mIndicatorRes[0]);
                }
                mIndicators.add(indicatorView);
                addView(indicatorView);
            }
        }
    }

    // Vertical mode: items up to the current position form a filled bar, later items stay transparent.
    public final void setIndicator(ImageView imageView, int index, int pos) {
        // Example with pos 2 and four slots: index 0 gets [0], index 1 gets [1], index 2 gets [2],
        // and index 3 falls to the last branch.
        if (index < pos) {
            if (index == 0) {
                imageView.setImageResource(mIndicatorResEx[0]);
            } else {
                imageView.setImageResource(mIndicatorResEx[1]);
            }
        } else if (index == pos) {
            // When pos is 0, the single filled slot uses [3] instead of the first-slot drawable.
            if (index == 0) {
                imageView.setImageResource(mIndicatorResEx[3]);
            } else {
                imageView.setImageResource(mIndicatorResEx[2]);
            }
        } else {
            imageView.setImageResource(R.color.newbee_000000_00);
        }
    }

    /**
     * Re-applies drawables to the views that initIndicator built, without rebuilding them;
     * position is not range-checked, so in horizontal mode an index outside 0..size-1 leaves every
     * item unselected.
     */
    public void onPageSelected(int position) {
        // Stored even when no views exist, so the next initIndicator starts from this page if it
        // is in range.
        mPos = position;
        int size = mIndicators.size();

        for (int i = 0; i < size; i++) {
            if (getOrientation() == LinearLayout.VERTICAL) {
                setIndicator(mIndicators.get(i), i, mPos);
            } else {
                if (i == position) {
                    mIndicators.get(i).setImageResource(mIndicatorRes[1]);
                } else {
                    mIndicators.get(i).setImageResource(mIndicatorRes[0]);
                }
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Only calls the parent's drawing; no extra painting is done here.
        super.dispatchDraw(canvas);
    }

}
