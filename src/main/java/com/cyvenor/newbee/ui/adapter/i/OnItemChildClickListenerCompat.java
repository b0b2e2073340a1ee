package com.cyvenor.newbee.ui.adapter.i;

import android.view.View;

/********************************************************************************
 * <p>
 * Description: 1.适配{@link BaseQuickAdapter}的点击事件
 * 2.精简onClick()参数
 * <p>
 * <p>
 **********************************************************************************/
public interface OnItemChildClickListenerCompat {
    /**
     * @param view  Item的视图对象
     * @param controlView  item中子控件的视图
     * @param position item对应的位置索引
     */
    void onClick(View view,View controlView, int position);
}
