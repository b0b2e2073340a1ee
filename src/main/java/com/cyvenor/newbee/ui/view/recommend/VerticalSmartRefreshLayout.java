/*
 * Pull-to-refresh layout that leaves sideways drags to its children. A gesture's start point is
 * recorded on DOWN. Once a move is wider than both the touch slop and its vertical travel, the
 * gesture is latched as horizontal and interception is declined until UP or CANCEL. All other
 * events go to SmartRefreshLayout's own interception.
 */
package com.cyvenor.newbee.ui.view.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 纵向刷新控件
 */
public class VerticalSmartRefreshLayout extends SmartRefreshLayout {

    public float startY;//Y轴开始滑动坐标
    public float startX;//X轴开始滑动坐标
    public int mTouchSlop;//系统最短滑动距离
    public boolean mIsVpDragger;//是否横向滑动

    public VerticalSmartRefreshLayout(@NonNull Context context, @Nullable AttributeSet ats) {
        super(context, ats);
        init(context);
    }

    public final void init(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // Device-scaled slop that horizontal travel must exceed before a drag counts as sideways.
        mTouchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }
                float endY = ev.getY();
                float distance = Math.abs(ev.getX() - startX);
                float dy = Math.abs(endY - startY);
                // With a 16px slop, a move 20px sideways and 5px down latches the flag, while 20px
                // sideways and 25px down is left to the refresh logic.
                if (distance > mTouchSlop && distance > dy) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
