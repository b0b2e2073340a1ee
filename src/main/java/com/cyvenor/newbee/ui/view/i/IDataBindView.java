/*
 * Lets a view build its data binding from a supplied LayoutInflater.
 */
package com.cyvenor.newbee.ui.view.i;

import android.view.LayoutInflater;

public interface IDataBindView {
    /**
     * 用于DataBinding初始化
     *
     * @param layoutInflater
     */
    void onCreateDataBinding(LayoutInflater layoutInflater);
}
