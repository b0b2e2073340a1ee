/*
 * Turns a vertical drag into a slide-to-close gesture by scrolling the layout's content with the
 * finger instead of scaling it. onInterceptTouchEvent takes over a move that is clearly vertical.
 * onTouchEvent then locks the gesture to one axis, scrolls the content by the vertical offset and
 * fades the mask drawable set by setGradualBackground. Once the drag passes 30 percent of the
 * measured height, the content stops following. On release a shorter drag scrolls back through
 * layoutRecoverAnim, and a longer one is left to the listener's onCouplingMove.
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

public class SupGlidingCloseLayout extends SkinCompatFrameLayout {
    /**
     * direction is 2 while undecided, 1 for horizontal and 0 for vertical. It is reset to 2 on
     * ACTION_UP and ACTION_CANCEL.
     */
    public int previousX, previousY, preMoveY, direction = 2;
    /**
     * When true, both touch handlers skip all work and return false.
     */
    public boolean isLocked = false;
    /**
     * Set once the drag reaches the 0.70 limit; it stops further scrolling for the rest of the
     * gesture and is cleared on ACTION_UP or ACTION_CANCEL.
     */
    public boolean lockedScale = false;
    /**
     * Not a scale here: it is one minus the vertical offset over the measured height, compared
     * against 0.70.
     */
    public float mScalePercent;
    public Drawable mBackground;
    public LayoutScrollListener mScrollListener;
    public boolean isUpGlide = false;
    public boolean layoutIsStart = false;

    public SupGlidingCloseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SupGlidingCloseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutScrollListener(LayoutScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    public interface LayoutScrollListener {
        void onLayoutCloseStart(boolean isUpGlide);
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
                    // than 50 px, for example offsetX 10 and offsetY 70.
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
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // preMoveY is not reset here, so isUpGlide on the first move compares against
                    // the value left by onInterceptTouchEvent or by an earlier gesture.
                    previousX = currentX;
                    previousY = currentY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 处理拖动事件
                    int offsetY = currentY - previousY;
                    int offsetX = currentX - previousX;

                    //锁定方向
                    if (direction == 2) {
                        // Equal offsets leave the direction undecided, so a later move decides it.
                        if (Math.abs(offsetX) > Math.abs(offsetY)) {
                            direction = 1;
                        } else if (Math.abs(offsetX) < Math.abs(offsetY)) {
                            direction = 0;
                        } else {
                            direction = 2;
                        }
                    }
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

                        if (mScalePercent > 0.70d && !lockedScale) {
                            // A negative scroll moves the content the same way as the finger. With
                            // a height of 2000, an offsetY of 400 gives 0.8, and scrollTo(0, -400)
                            // shifts the content down 400 px. From about 600 px on, the limit
                            // locks further scrolling. The horizontal scroll is always forced to
                            // 0.
                            scrollTo(0,-offsetY);
                        } else {
                            lockedScale = true;
                        }
                        // 记录偏移量,为下次变换做准备
                        preMoveY = currentY;

                        if (mBackground != null) {
                            //动态计算蒙层变化
                            int bgAlpha = (int) (255 * Math.abs(offsetY * 1.0f)) / getHeight();
                            // The cast applies to the product before the integer division, so an
                            // offset of 400 on a 2000 px height gives a bgAlpha of 51 and an alpha
                            // of 204.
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
                        // A cancelled vertical drag always scrolls back.
                        layoutRecoverAnim();
                    }
                    direction = 2;
                    break;
                case MotionEvent.ACTION_UP:
                    lockedScale = false;
                    layoutIsStart = false;
                    if (direction == 0) {
                        if (mScrollListener != null) {
                            // The listener hears this first, with the release event and the
                            // direction of the last move.
                            mScrollListener.onCouplingMove(isUpGlide, ev);
                        }
                        // Short of the limit the content scrolls back. At or past it nothing is
                        // animated here, so the content stays scrolled and the listener decides
                        // what follows.
                        if (!(mScalePercent <= 0.70d)) {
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

    /**
     * Scrolls the content back to 0 over 100 ms. The mask is restored at once, and
     * onLayoutRecover is posted after the same delay.
     */
    public final void layoutRecoverAnim() {
        // Drives the scrollY property from the current offset to 0; scrollX is not animated.
        ObjectAnimator anim1 = ObjectAnimator.ofInt(this, "scrollY", getScrollY(), 0);
        AnimatorSet btnanimSet = new AnimatorSet();
        btnanimSet.playTogether(anim1);
        btnanimSet.setDuration(100);
        btnanimSet.start();
        if (mBackground != null) mBackground.setAlpha(255);
        postDelayed(() -> {
            if (mScrollListener != null) mScrollListener.onLayoutRecover();
        }, 100);
    }
}
