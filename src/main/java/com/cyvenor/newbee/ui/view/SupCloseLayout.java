/*
 * Turns a vertical drag into a shrink-to-close gesture for a frame layout. onInterceptTouchEvent
 * takes over a move that is clearly vertical. onTouchEvent then locks the gesture to one axis,
 * scales the view down in step with the vertical offset and fades the mask drawable set by
 * setGradualBackground. On release it reports a close through the listener's onLayoutClosed once
 * the scale has reached cardW divided by the measured width, and otherwise animates back to full
 * size. The start points written on ACTION_DOWN by either handler are read by the later move
 * events of both.
 */
package com.cyvenor.newbee.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cyvenor.newbee.utils.ScreenUtil;

import skin.support.widget.SkinCompatFrameLayout;

public class SupCloseLayout extends SkinCompatFrameLayout {
    /**
     * direction is 2 while undecided, 1 for horizontal and 0 for vertical. Once set, it stays
     * until ACTION_UP or ACTION_CANCEL resets it to 2.
     */
    public int previousX, previousY, preMoveY, direction = 2;
    /**
     * When true, both touch handlers skip all work and return false, so touches pass on as if this
     * layout handled nothing.
     */
    public boolean isLocked = false;
    /**
     * Numerator of ratio; with cardW 0 the ratio is 0 and the view keeps shrinking until the
     * computed scale reaches 0.
     */
    public float cardW;
    /**
     * Set once the scale falls to ratio; from then on it freezes the scale for the rest of the
     * gesture, even if the finger moves back, and it is cleared on ACTION_UP or ACTION_CANCEL.
     */
    public boolean lockedScale = false;
    /**
     * mScalePercent holds the scale computed on the last move and is read again on ACTION_UP;
     * ratio is the smallest allowed scale and is recomputed on every touch event.
     */
    public float mScalePercent, ratio;
    public Drawable mBackground;
    public LayoutScrollListener mScrollListener;
    public boolean isUpGlide = false;
    public boolean layoutIsStart = false;

    public SupCloseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SupCloseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutScrollListener(LayoutScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    public interface LayoutScrollListener {
        void onLayoutCloseStart(boolean isUpGlide);
        void onLayoutClosed(float scale);
        void onCouplingMove(boolean isUpGlide, MotionEvent event);
        void onLayoutRecover();
    }

    public void setGradualBackground(Drawable backgound) {
        mBackground = backgound;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isLocked) {
            int currentY = (int) ev.getRawY();
            int currentX = (int) ev.getRawX();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_DOWN:
                    // 记录刚开始触摸点的坐标
                    previousX = currentX;
                    previousY = currentY;
                    preMoveY = currentY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 处理拖动事件
                    int offsetY = currentY - previousY;
                    int offsetX = currentX - previousX;
                    // Intercepts only when the vertical offset beats the horizontal one by more
                    // than 50 px, for example offsetX 10 and offsetY 70, so horizontal or diagonal
                    // moves still reach the children.
                    if (Math.abs(offsetX) + 50 < Math.abs(offsetY)) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isLocked) {
            int currentY = (int) ev.getRawY();
            int currentX = (int) ev.getRawX();
            // Example: a cardW of 300 and a measured width of 1000 give a ratio of 0.3, the scale
            // at which the drag counts as a close.
            ratio = cardW / getMeasuredWidth();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    previousX = currentX;
                    previousY = currentY;
                    preMoveY = currentY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 处理拖动事件
                    int offsetY = currentY - previousY;
                    int offsetX = currentX - previousX;

                    //锁定方向
                    if (direction == 2) {
                        // Equal offsets, such as a move with no change from the down point, leave
                        // the direction undecided, so a later move decides it.
                        if (Math.abs(offsetX) > Math.abs(offsetY)) {
                            direction = 1;
                        } else if (Math.abs(offsetX) < Math.abs(offsetY)) {
                            direction = 0;
                        } else {
                            direction = 2;
                        }
                    }
                    // A horizontal gesture (direction 1) falls through and changes nothing, though
                    // the event is still consumed below.
                    if (direction == 0) {
                        //监听用户上滑、下滑
                        isUpGlide = currentY < preMoveY;

                        // onLayoutCloseStart fires once per gesture, because layoutIsStart is
                        // cleared only on ACTION_UP or ACTION_CANCEL.
                        if (mScrollListener != null && !layoutIsStart) {
                            layoutIsStart = true;
                            mScrollListener.onLayoutCloseStart(isUpGlide);
                        }

                        // 等比例变小效果
                        mScalePercent = 1.0f - (Math.abs(offsetY) * 1.0f / (float) getMeasuredHeight());

                        //动态计算缩放比例 0 - ratio
                        if (mScalePercent > ratio && !lockedScale) {
                            // Example: with a measured height of 2000, an offsetY of 1000 either
                            // way gives 0.5, and with ratio 0.3 the view is scaled to half size;
                            // the offset is measured from the down point, not from the previous
                            // move.
                            setScaleX(mScalePercent);
                            setScaleY(mScalePercent);
                        } else {
                            lockedScale = true;
                        }
                        // 记录偏移量,为下次变换做准备
                        preMoveY = currentY;

                        if (mBackground != null) {
                            //动态计算蒙层变化
                            int bgAlpha = (int) (255 * Math.abs(offsetY * 1.0f)) / getHeight();
                            // The cast applies to the product before the integer division, so an
                            // offset of 1000 on a 2000 px height gives a bgAlpha of 127 and an
                            // alpha of 128.
                            mBackground.setAlpha(255 - bgAlpha);
                        }
                        // Returning here consumes the vertical move.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    lockedScale = false;
                    layoutIsStart = false;
                    if (direction == 0) {
                        // A cancelled vertical drag always animates back, and no close is
                        // reported.
                        layoutRecoverAnim();
                    }
                    direction = 2;
                    break;
                case MotionEvent.ACTION_UP:
                    lockedScale = false;
                    layoutIsStart = false;
                    if (direction == 0) {
                        if (mScrollListener != null) {
                            // The listener hears this before the close-or-recover choice, with the
                            // release event and the direction of the last move.
                            mScrollListener.onCouplingMove(isUpGlide, ev);
                        }
                        // The scale computed on the last move decides the outcome: at or below
                        // ratio the close is reported, otherwise the view springs back.
                        if (mScalePercent <= ratio) {
                            layoutExitAnim(ratio);
                        } else {
                            layoutRecoverAnim();
                        }
                        direction = 2;
                    } else {
                        direction = 2;
                    }
                default:
                    break;
            }
            // Every event is consumed while unlocked, so the rest of the gesture keeps arriving
            // here.
            return true;
        }
        return false;
    }

    public void layoutExitAnim(float ratio) {
        // Only reports the close; the layout itself plays no exit animation and stays scaled.
        if (mScrollListener != null) mScrollListener.onLayoutClosed(ratio);
    }

    public int getCurHeight() {
        int[] screenSize = ScreenUtil.getScreenSize(getContext());
        // Scales the second value from ScreenUtil.getScreenSize by the current scaleY and
        // truncates it to int; getCurWidth does the same with the first value and scaleX.
        return (int) (screenSize[1] * getScaleY());
    }

    public int getCurWidth() {
        int[] screenSize = ScreenUtil.getScreenSize(getContext());
        return (int) (screenSize[0] * getScaleX());
    }

    public final void layoutRecoverAnim() {
        // Animates the translation, which this class never changes, back to 0 from its current
        // value, together with both scales back to 1.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), 0);
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), 0);
        ObjectAnimator animscalex = ObjectAnimator.ofFloat(this, "scaleX", 1f);
        ObjectAnimator animscaley = ObjectAnimator.ofFloat(this, "scaleY", 1f);
        AnimatorSet btnanimSet = new AnimatorSet();
        btnanimSet.playTogether(anim, anim1, animscalex, animscaley);
        btnanimSet.setDuration(100);
        btnanimSet.start();
        // The mask goes opaque at once instead of fading with the animation, and onLayoutRecover
        // is posted to run when the 100 ms animation should end.
        if (mBackground != null) mBackground.setAlpha(255);
        postDelayed(() -> {
            if (mScrollListener != null) mScrollListener.onLayoutRecover();
        }, 100);
    }
}
