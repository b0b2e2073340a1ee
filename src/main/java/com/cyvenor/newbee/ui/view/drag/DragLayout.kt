/*
 * Lets a child view be dragged downward and calls the host activity's back action once it is
 * pulled far enough. Touches are intercepted only while scrollableView is unscrolled, then fed to
 * mViewDragHelper, whose DragCallback limits motion to downward, fires back on crossing mDragRange
 * and settles the view on release. computeScroll runs that settle animation frame by frame.
 * mViewDragHelper and scrollableView must be assigned before the first touch.
 */
package com.cyvenor.newbee.ui.view.drag

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.customview.widget.ViewDragHelper
import skin.support.widget.SkinCompatFrameLayout

class DragLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SkinCompatFrameLayout(context, attrs) {
    var mViewDragHelper: ViewDragHelper? = null
    /**
     * Top offset that both triggers the back action and decides where a released child settles.
     */
    var mDragRange = 0
    var mActivity: Activity? = null
    var mRootView: View? = null

    lateinit var scrollableView: View

    /**
     * 仅当可滚动视图位于顶部时，才交给ViewDragHelper判断是否拦截
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // While the content is scrolled, the gesture stays with it for its own scrolling.
        return if (scrollableView.scrollY != 0) {
            false
        } else mViewDragHelper!!.shouldInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        //将我们的event传递给ViewDragHelper的processTouchEvent方法
        mViewDragHelper!!.processTouchEvent(event)
        // Returning true keeps this layout receiving the rest of the gesture.
        return true
    }

    inner class DragCallback : ViewDragHelper.Callback() {
        private var mBackPressed = false
        //尝试捕获子View，任意指针捕获
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return true
        }

        //设置拖动范围
        override fun getViewVerticalDragRange(child: View): Int {
            return mDragRange
        }

        //处理垂直滑动
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Negative tops become 0, so the child moves only downward; top -20 yields 0.
            return if (top < 0) {
                0
            } else top
        }

        //处理水平滑动
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return 0
        }

        //当位置改变的时候调用
        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            if (changedView == mRootView) {
                // This runs on every move, so back fires only once each time mDragRange is crossed.
                if (top >= mDragRange) {
                    if (!mBackPressed) {
                        mBackPressed = true
                        mActivity!!.onBackPressed()
                    }
                } else {
                    mBackPressed = false
                }
            }
        }

        //当手指释放的时候
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // With mDragRange 300, a release at top 250 snaps back to 0, while one at 350 settles
            // at 300.
            if (releasedChild.top <= mDragRange) {
                mViewDragHelper!!.settleCapturedViewAt(0, 0)
            } else {
                mViewDragHelper!!.settleCapturedViewAt(0, mDragRange)

            }
            invalidate()
        }
    }

    /**
     * 持续的动画效果，一般用于松手后的弹回效果
     */
    override fun computeScroll() {
        // continueSettling stays true until the settle finishes, so each frame requests another
        // redraw.
        if (mViewDragHelper!!.continueSettling(true)) {
            invalidate()
        }
    }
}
