package com.cyvenor.newbee.ui.adapter.i;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/********************************************************************************
 * <p>
 * Description: 1.适配{@link BaseQuickAdapter}的点击事件
 * 2.精简onClick()参数
 * <p>
 **********************************************************************************/

public interface OnItemClickListenerCompat {
    /**
     * @param view  Item的视图对象
     * @param holder recyclerView的Holder
     * @param position item对应的位置索引
     */
    void onClick(View view, BaseViewHolder holder, int position);
}
