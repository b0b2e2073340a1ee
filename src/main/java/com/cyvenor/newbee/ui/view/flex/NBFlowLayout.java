package com.cyvenor.newbee.ui.view.flex;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatViewGroup;

/**
 * Wraps children left to right into rows; rows from index mMaxLines on are left out.
 */
public class NBFlowLayout extends SkinCompatViewGroup {


    /**
     * 每个子View之间的水平间距
     */
    public int mHorizontalSpacing = dp2px(5);

    /**
     * 每个子View之间的竖直间距
     */
    public int mVerticalSpacing = dp2px(5);

    /**
     * 多行的总行数，超过则裁剪
     */
    public int mMaxLines = 4;

    /**
     * 用来保存所有的子View,按行分组
     */
    public List<List<View>> allLines = new ArrayList<>();

    /**
     * 每一行对应的高度
     */
    public List<Integer> lineHeights = new ArrayList<>();

    public NBFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NBFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 将view的测量参数信息清除
     */
    public final void clearMeasureParams() {
        allLines.clear();
        lineHeights.clear();
    }

    /**
     * 设置每个子View之间的水平间距和竖直间距
     *
     * @param horizontalSpacing dp
     * @param verticalSpacing   dp
     */
    public void setPadding(int horizontalSpacing, int verticalSpacing) {
        // Two-argument overload: sets only the gaps between children, given in dp; the view's own
        // padding is untouched.
        this.mHorizontalSpacing = dp2px(horizontalSpacing);
        this.mVerticalSpacing = dp2px(verticalSpacing);
    }

    /**
     * 设置最多显示的行数
     *
     * @param mMaxLines 默认4
     */
    public void setMaxLines(int mMaxLines) {
        this.mMaxLines = mMaxLines;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        clearMeasureParams();

        //用来保存每一行的view
        List<View> lineViews = new ArrayList<>();
        //当前行宽
        int lineWidth = 0;
        //当前行高
        int lineHeight = 0;

        //容纳所有内容的宽高
        int width = 0;
        int height = 0;

        //父布局给出的宽高
        int allContentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int allContentHeight = MeasureSpec.getSize(heightMeasureSpec);

        //得到子View的个数
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Stops once more than mMaxLines rows are collected. The extra row and later children
            // get no space in onLayout.
            if (allLines.size() > mMaxLines) {
                break;
            }
            View childAt = getChildAt(i);
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            if (childAt.getVisibility() != View.GONE) {
                childAt.measure(
                        getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), layoutParams.width),
                        getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), layoutParams.height)
                );

                // Every child, even a row's first, adds one spacing. With width 100 and spacing
                // 10, two children of 40 fit (10+40+10+40).
                int childMeasuredWidth = childAt.getMeasuredWidth();
                int childMeasuredHeight = childAt.getMeasuredHeight();

                //是否能够继续往这一行添加
                boolean shouldAddToCurrentLine = (lineWidth + mHorizontalSpacing + childMeasuredWidth)
                        <= allContentWidth - getPaddingLeft() - getPaddingRight();

                // A child too wide for a row still gets a row of its own.
                if (!shouldAddToCurrentLine && !lineViews.isEmpty()) {
                    //添加该行到allLineViews后，更新width，height
                    allLines.add(lineViews);
                    lineHeights.add(lineHeight);
                    // Height counts a spacing after every shown row, the last one included.
                    if (allLines.size() <= mMaxLines) {
                        width = Math.max(width, lineWidth);
                        height += lineHeight + mVerticalSpacing;
                    }
                    //重置参数
                    lineViews = new ArrayList<>();
                    lineWidth = 0;
                    lineHeight = 0;
                }
                lineViews.add(childAt);
                //每添加一个子View,更新当前行宽和高度
                lineWidth += mHorizontalSpacing + childMeasuredWidth;
                lineHeight = Math.max(lineHeight, childMeasuredHeight);
            }
            //如果是最后一个子View需要保存当前行，未超出最大行数时更新内容整体宽高
            if (i == childCount - 1 && !lineViews.isEmpty()) {
                allLines.add(lineViews);
                lineHeights.add(lineHeight);
                if (allLines.size() <= mMaxLines) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight + mVerticalSpacing;
                }
            }
        }
        // AT_MOST and UNSPECIFIED both take the content size plus padding, which is not clamped to
        // the spec.
        int realWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? allContentWidth : width + getPaddingLeft() + getPaddingRight();
        int realHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? allContentHeight : height + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(realWidth, realHeight);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        //摆放子View所在行所在的坐标
        int left;
        int top;

        //当前行的数量
        int lineCount = allLines.size();

        //摆放每行的子View
        left = getPaddingLeft();
        top = getPaddingTop();

        // Children outside the shown rows get no space, so they are not drawn.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, 0, 0);
        }

        lineItem:
        for (int i = 0; i < lineCount; i++) {

            if (i < mMaxLines) {

                //每一行的所有的view
                List<View> lineViews = allLines.get(i);

                //依次摆放该行的子View
                for (int j = 0; j < lineViews.size(); j++) {
                    View view = lineViews.get(j);
                    int right = left + view.getMeasuredWidth();
                    int bottom = top + view.getMeasuredHeight();
                    //摆放view位置
                    view.layout(left, top, right, bottom);

                    //每摆放一个子View，更新left
                    left = right + mHorizontalSpacing;
                }

                //每摆放一行，更新top,重置left = paddingLeft
                top += lineHeights.get(i) + mVerticalSpacing;
                // Each row starts at paddingLeft with no leading spacing, unlike the width counted
                // in onMeasure.
                left = getPaddingLeft();

            } else {
                break lineItem;
            }
        }
    }

    public static int dp2px(int dpValues) {
        // Uses system display metrics and truncates: 5 dp at density 2.75 gives 13 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValues, Resources.getSystem().getDisplayMetrics());
    }
}
