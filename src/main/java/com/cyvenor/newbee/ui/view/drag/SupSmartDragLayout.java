/*
 * Slides its single child up from below its own bottom edge by scrolling between minY (hidden) and
 * maxY (fully shown). Position changes come from direct touch, from nested scrolling in an inner
 * scrolling view, and from OverScroller animations started by open, close and finishScroll.
 * Position changes pass through scrollTo, which clamps the value, reports progress to the
 * OnCloseListener, and sets status to Open or Close at the ends. computeScroll feeds each scroller
 * frame back into scrollTo. With isThreeDrag set, open shows a third of the child, releases snap
 * to quarter-free stops at 0, a third, two thirds or all of maxY, and fast downward swipes or
 * flings no longer close it.
 */
package com.cyvenor.newbee.ui.view.drag;

import static com.lxj.xpopup.enums.LayoutStatus.Close;
import static com.lxj.xpopup.enums.LayoutStatus.Closing;
import static com.lxj.xpopup.enums.LayoutStatus.Open;
import static com.lxj.xpopup.enums.LayoutStatus.Opening;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;

import com.lxj.xpopup.enums.LayoutStatus;
import com.lxj.xpopup.util.XPopupUtils;

import skin.support.widget.SkinCompatLinearLayout;

//可拖拽展开/收起的布局，支持嵌套滑动，快速下滑时关闭；isThreeDrag 时按三段位置停靠
public class SupSmartDragLayout extends SkinCompatLinearLayout implements NestedScrollingParent {
    public OverScroller scroller;//用于维持动画效果
    public View child;//唯一的child
    public int duration = 400;//弹出动画时长
    public int maxY;//Y轴最大值，对应open状态
    public int minY;//Y轴最小值，对应close状态
    public float touchX, touchY;//每次Touch的事件记录，有利于保证最小滑动距离，小于则视为 点击
    public boolean isScrollUp;//是否是手指上滑
    public VelocityTracker tracker;//速率追踪器，用于处理惯性滑动，速度超过一定值，则关闭
    public OnCloseListener listener;//关闭监听
    public boolean enableDrag = true;//是否启用拖拽
    public boolean dismissOnTouchOutside = true;//是否触摸外部关闭
    public boolean isUserClose = false;//是否用户触发的关闭
    /**
     * Turns on the four stop points in finishScroll, makes open show only a third, and disables
     * closing on fast downward swipes and flings.
     */
    public boolean isThreeDrag = false;
    public LayoutStatus status = Close;//布局所处的状态
    /**
     * Child height at the previous layout; onLayout uses the difference to keep an open child
     * matched when its height changes.
     */
    public int lastHeight;

    public SupSmartDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SupSmartDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        // open posts its work, so maxY is read when the runnable runs, not here where no layout
        // has set it yet.
        init();
    }

    public final void init() {
        setDuration(500);
        open();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Each added view replaces this reference, so only the last one added is positioned and
        // dragged.
        this.child = child;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (child == null) return;
        maxY = child.getMeasuredHeight();
        minY = 0;
        int l = getMeasuredWidth() / 2 - child.getMeasuredWidth() / 2;
        // The child is placed just below this layout's bottom edge, so it shows only through
        // scrolling: scrollY equal to maxY shows it fully, and 0 hides it.
        child.layout(l, getMeasuredHeight(), l + child.getMeasuredWidth(), getMeasuredHeight() + maxY);

        if (status == Open) {
            if (isThreeDrag){
                // Shifts the scroll by the height change. For example, lastHeight 600, new maxY
                // 800 and scrollY 600 give scrollTo(800), so the open child stays fully shown.
                scrollTo(getScrollX(), getScrollY() - (lastHeight - maxY));
            }else {
                scrollTo(getScrollX(), getScrollY() - (lastHeight - maxY));
            }
        }
        lastHeight = maxY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any touch marks later closes as user-driven, which lets scrollTo report onClose when
        // percent reaches 0.
        isUserClose = true;
        if (status == Closing || status == Opening) return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While opening or closing, events are not consumed, so they go back to the parent.
        if (status == Closing || status == Opening) return false;
        // A running animation while drag is enabled, or a closed layout, swallows the event and
        // clears the stored touch point.
        if ((enableDrag && scroller.computeScrollOffset()) || status == Close) {
            touchX = 0;
            touchY = 0;
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (enableDrag) {
                    if (tracker != null)
                        tracker.recycle();
                    // A new tracker is created for each gesture; the DOWN event itself is not
                    // added to it.
                    tracker = VelocityTracker.obtain();
                }
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (enableDrag) {
                    if (tracker == null)
                        break;
                    tracker.addMovement(event);
                    //计算速度（像素/秒），抬起时据此判断是否关闭
                    tracker.computeCurrentVelocity(1000);
                    int dy = (int) (event.getY() - touchY);
                    // A finger moving down gives a positive dy, which lowers scrollY and hides
                    // more of the child. Resetting touchY afterwards makes each MOVE scroll only
                    // by its own delta.
                    scrollTo(getScrollX(), getScrollY() - dy);

                    touchY = event.getY();

                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Rect rect = new Rect();
                child.getGlobalVisibleRect(rect);
                //点击了内容区域之外且移动距离小于 touchSlop 时，视为点击
                if (!XPopupUtils.isInRect(event.getRawX(), event.getRawY(), rect)) {
                    if (dismissOnTouchOutside) {
                        float disY = (float) Math.sqrt(Math.pow(event.getX() - touchX, 2) + Math.pow(event.getY() - touchY, 2));
                        if (disY < ViewConfiguration.get(getContext()).getScaledTouchSlop())
                            performClick();
                    }
                }
                if (enableDrag) {
                    if (tracker == null)
                        break;
                    // Positive Y velocity means downward movement. Above 1500 px/s the layout
                    // closes; otherwise it snaps to a stop through finishScroll.
                    if (tracker.getYVelocity() > 1500 && !isThreeDrag) close();
                    else finishScroll();
                    tracker.recycle();
                    tracker = null;
                }
                break;
        }
        return true;
    }

    public final void finishScroll() {
        if (enableDrag) {
            // The threshold depends on the direction of the last step. Moving up needs a third of
            // the range to open, and moving down must fall below two thirds to close. With maxY
            // 900, moving up at 350 opens (350 > 300), and moving down at 550 closes (550 < 600).
            int thresh = isScrollUp ? (maxY - minY) / 3 : (maxY - minY) * 2 / 3;
            int dy = getScrollY() > thresh ? maxY - getScrollY() : minY - getScrollY();
            if (isThreeDrag){
                int base = maxY /3;
                // Stops are at 0, base, 2*base and maxY. With maxY 900 (base 300), 800 goes to
                // 900, 700 to 600, 400 to 300, and 250 to 0.
                dy = getScrollY() > base*2.5f ? maxY - getScrollY() : getScrollY() > base*1.5f && getScrollY()<=base*2.5f ? base*2-getScrollY() : getScrollY()> base ? base-getScrollY():minY - getScrollY();
            }
            scroller.startScroll(getScrollX(), getScrollY(), 0, dy, duration);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (y > maxY) y = maxY;
        if (y < minY) y = minY;

        // Fraction of the child shown after clamping, from 0 (hidden) to 1 (fully shown).
        float percent = 1f * (y - minY) / (maxY - minY);
        // Compared with the position before this step is applied, so it gives the direction of
        // this step only.
        isScrollUp = y > getScrollY();
        if (listener != null) {
            // Status reaches Close or Open only here and only when a listener is set. Close also
            // needs isUserClose, so resting at 0 before any touch or close() reports nothing.
            if (isUserClose && percent == 0
                    && status != Close) {
                status = Close;
                listener.onClose();
            } else if (percent == 1 && status != Open) {
                status = Open;
                listener.onOpen();
            }
            listener.onDrag(y, percent, isScrollUp);
        }

        super.scrollTo(x, y);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            //scrollTo 可能被子类覆盖了，因此不一定会执行自身的scrollTo
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isScrollUp = false;
        // Reset so the next attach starts without a user-close flag left over.
        isUserClose = false;
        setTranslationY(0);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        // Accepts only vertical nested scrolls, and none while drag is disabled.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL && enableDrag;
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        // Stops a running snap, open or close so the inner scroll drives the position directly.
        scroller.abortAnimation();
    }

    @Override
    public void onStopNestedScroll(@NonNull View child) {
        finishScroll();
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Whatever the inner view could not use moves the layout, such as a downward drag once the
        // inner view is at its top; negative values lower scrollY.
        scrollTo(getScrollX(), getScrollY() + dyUnconsumed);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        if (dy > 0) {
            int scrollY = getScrollY() + dy;
            // Upward scrolls expand the layout first, and all of dy is consumed only while the
            // result stays below maxY. For example, scrollY 780, maxY 800 and dy 30 give 810, so
            // nothing is consumed, the scroll clamps to 800, and the inner view also gets the 30.
            if (scrollY < maxY) consumed[1] = dy;
            scrollTo(getScrollX(), scrollY);
        }
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // Negative velocity is a downward fling, which closes only a partly open layout. Returning
        // false still lets the inner view fling.
        if (getScrollY() > minY && getScrollY() < maxY && velocityY < -1500 && !isThreeDrag)
            close();
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return false;
    }

    public void open() {
        post(new Runnable() {
            @Override
            public void run() {
                int dy = maxY - getScrollY();
                // In three-stop mode only a third of the remaining distance opens and status
                // becomes Open at once. Otherwise status stays Opening until scrollTo reaches
                // maxY.
                smoothScroll(enableDrag && isThreeDrag ? dy/3:dy, true);
                status = enableDrag && isThreeDrag ? Open : Opening;
            }
        });
    }

    public void close() {
        // Set before posting so scrollTo reports onClose when the scroll reaches minY.
        isUserClose = true;
        post(new Runnable() {
            @Override
            public void run() {
                //这里要给他取消动画，不然可能还在open 的状态
                scroller.abortAnimation();
                // The distance to minY is measured here, but smoothScroll starts the animation one
                // posted message later.
                smoothScroll(minY - getScrollY(), false);
                // Touch input is ignored while Closing, until scrollTo sets Close.
                status = Closing;
            }
        });
    }

    /**
     * param dy  关闭 close 或打开 open 时的偏移量
     * param isOpen   是否是打开 open 状态
     */
    public void smoothScroll(final int dy, final boolean isOpen) {
        post(new Runnable() {
            @Override
            public void run() {
                // Closing runs at 80% of duration, for example 400 ms when duration is 500.
                scroller.startScroll(getScrollX(), getScrollY(), 0, dy,
                        (int) (isOpen ? duration : duration * .8f));
                ViewCompat.postInvalidateOnAnimation(SupSmartDragLayout.this);
            }
        });
    }

    public void enableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }


}
