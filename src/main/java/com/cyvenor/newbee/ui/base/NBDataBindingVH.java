/*
 * View holder that keeps the data binding of its item layout and uses the binding's root view as
 * the item view.
 */
package com.cyvenor.newbee.ui.base;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/********************************************************************************
 * <p>
 * Description:
 * 可以添加VH初始化方法在里面
 * <p>
 **********************************************************************************/
public class NBDataBindingVH<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    /**
     * Set by the constructor; onBindViewHolder reads it.
     */
    public T mDataBinding;

    public T getDataBinding() {
        return mDataBinding;
    }

    /**
     * The binding must not be null, because its root view is read before it is stored.
     */
    protected NBDataBindingVH(T dataBinding) {
        super(dataBinding.getRoot());
        mDataBinding = dataBinding;
    }
}
