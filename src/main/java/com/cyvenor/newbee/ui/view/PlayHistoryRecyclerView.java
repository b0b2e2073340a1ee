/*
 * A vertical play-history list that sizes item cards by scroll position. The card at the top is
 * shown at full size, and the cards below it step down through two smaller scales.
 * setLayoutManager stores the LinearLayoutManager that the scroll handlers query. onScrolled adds
 * each dy to a running offset and calls the portrait or landscape handler. That handler scales
 * each card through the container held in the item view's tag.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import skin.support.widget.SkinCompatRecyclerView;

/**
 *播放记录Recyclerview
 */
public class PlayHistoryRecyclerView extends SkinCompatRecyclerView {

    /**
     * The three scales for the top card, the next card and lower cards; as the top card scrolls
     * away, the cards below are set to values between these.
     */
    public float mMaxScale = 1f;
    public float mMiddleScale = 0.9592f;
    public float mDefaultScale = 0.9184f;

    public LinearLayoutManager mLayoutManager;
    /**
     * Chooses which scroll handler onScrolled calls.
     */
    public boolean mLandscape; //横竖屏展示
    /**
     * Running sum of vertical scroll; zero is treated as the list resting at its start.
     */
    public int mOffsetY;


    public PlayHistoryRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayHistoryRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // The check runs after super.setLayoutManager, so the manager is already installed when
        // the exception is thrown; a null argument also throws.
        if (!(layout instanceof LinearLayoutManager)) {
            throw new RuntimeException("只支持LinerLayoutManager");
        }
        mLayoutManager = (LinearLayoutManager) layout;
    }

    public final void scale(View view, float scale) {
        if (view == null) {
            return;
        }

        // Only a view whose tag holds a NewBeeFixedRatioLayout is scaled, and the scale goes on
        // that tagged container, not on the item view; null views and other tags are skipped.
        Object tag = view.getTag();
        if (tag instanceof NewBeeFixedRatioLayout) {
            NewBeeFixedRatioLayout container = (NewBeeFixedRatioLayout) tag;
            // With the pivot at the top-left corner, the card shrinks toward that corner while its
            // top and left edges stay in place.
            container.setPivotX(0);
            container.setPivotY(0);
            container.setScaleX(scale);
            container.setScaleY(scale);
        }
    }

    /**
     * 竖屏模式
     */
    public final void onPortraitModel(int dx, int dy) {
        mOffsetY += dy;

        int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
        int firstCompletelyPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastPosition = mLayoutManager.findLastVisibleItemPosition();

        View firstView = mLayoutManager.findViewByPosition(firstPosition);

        if (firstView == null) {
            return;
        }

        // May be null when no item follows the first one; scale ignores null.
        View secondView = mLayoutManager.findViewByPosition(firstPosition + 1);

        // At offset zero the first two cards are reset to full and middle size, whatever their
        // partial positions.
        if (mOffsetY == 0) {
            scale(firstView, mMaxScale);
            scale(secondView, mMiddleScale);
            return;
        }

        View completelyFirstView = mLayoutManager.findViewByPosition(firstCompletelyPosition);
        View completelySecondView = mLayoutManager.findViewByPosition(firstCompletelyPosition + 1);
        int firsttop = firstView.getTop();
        if (firsttop == 0) {
            scale(firstView, mMaxScale);
            scale(secondView, mMiddleScale);
            return;
        }

        scale(firstView, mMaxScale);
        // The item just above the first visible one, if it is still laid out, is kept at full size
        // so it does not keep an older, smaller scale.
        scale(mLayoutManager.findViewByPosition(firstPosition - 1), mMaxScale);

        // rate is the part of the first card scrolled above the top: a card 200 px high with top
        // -50 gives 0.25.
        float rate = firsttop * -1.0f / firstView.getHeight();

        // Worked example: with rate 0.25, the first fully visible card gets 0.25*(1-0.9592)+0.9592
        // = 0.9694 and the card after it gets 0.25*(0.9592-0.9184)+0.9184 = 0.9286.
        float completelyfirstViewScale = rate * (mMaxScale - mMiddleScale) + mMiddleScale;
        float completelySecondViewScale = rate * (mMiddleScale - mDefaultScale) + mDefaultScale;

        scale(completelyFirstView, completelyfirstViewScale);
        scale(completelySecondView, completelySecondViewScale);
        // The last visible item and the one after it get the smallest scale, so cards entering
        // from the bottom start small.
        scale(mLayoutManager.findViewByPosition(lastPosition), mDefaultScale);
        scale(mLayoutManager.findViewByPosition(lastPosition + 1), mDefaultScale);
    }

    /**
     * 横屏模式
     */
    public final void onLandscapeModel(int dx, int dy) {

        //dy>0上滑
        mOffsetY += dy;

        int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
        int firstCompletelyPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastPosition = mLayoutManager.findLastVisibleItemPosition();

        View firstView = mLayoutManager.findViewByPosition(firstPosition);

        if (firstView == null) {
            return;
        }

        View secondView = mLayoutManager.findViewByPosition(firstPosition + 1);

        // Same reset at the list's start as in portrait mode.
        if (mOffsetY == 0) {
            scale(firstView, mMaxScale);
            scale(secondView, mMiddleScale);
            return;
        }

        View completelyFirstView = mLayoutManager.findViewByPosition(firstCompletelyPosition);
        View completelySecondView = mLayoutManager.findViewByPosition(firstCompletelyPosition + 1);
        int firsttop = firstView.getTop();

        if (firsttop == 0) {
            scale(firstView, mMaxScale);
            scale(secondView, mMiddleScale);
            return;
        }

        scale(firstView, mMaxScale);
        scale(mLayoutManager.findViewByPosition(firstPosition - 1), mMaxScale);

        // Same fraction and scaling as in portrait mode; here the cards near the bottom of the
        // visible range keep whatever scale they last had.
        float rate = firsttop * -1.0f / firstView.getHeight();

        float completelyfirstViewScale = rate * (mMaxScale - mMiddleScale) + mMiddleScale;
        float completelySecondViewScale = rate * (mMiddleScale - mDefaultScale) + mDefaultScale;

        scale(completelyFirstView, completelyfirstViewScale);
        scale(completelySecondView, completelySecondViewScale);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Called for every scroll step, including steps driven by a fling.
        if (!mLandscape) {
            onPortraitModel(dx, dy);
        } else {
            onLandscapeModel(dx, dy);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Passes the fling through unchanged; the cards are still rescaled through onScrolled
        // while the fling scrolls.
        return super.fling(velocityX, velocityY);
    }
}
