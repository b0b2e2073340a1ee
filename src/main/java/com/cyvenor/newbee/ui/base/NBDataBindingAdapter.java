/*
 * Base RecyclerView adapter that inflates each item layout through data binding and binds the
 * item's data into that binding through one variable id. Subclasses choose the layout per view
 * type, wrap the binding in their own holder type and name the variable id, and the creating and
 * binding then run through the overrides here.
 */
package com.cyvenor.newbee.ui.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/********************************************************************************
 * <p>
 * Description: 多类型数据的适配器基类,使用DataBinding的BaseAdapter
 * 1.创建BaseVH,在BaseVH中持有DataBinding,创建BaseAdapter时实现{@link #onCreateViewHolder(ViewDataBinding)}
 * 2.关联onBindViewHolder()中的variable.id与data
 * 3.若需要调用自己的initViewHolder()方法,只需要在Adapter创建VH的方法中调用即可
 * <p>
 **********************************************************************************/

public abstract class NBDataBindingAdapter<T extends ViewDataBinding, VH extends NBDataBindingVH<T>,
        Data> extends NBBaseAdapter<VH, Data> {


    public abstract @LayoutRes int onCreateItemView(int viewType);

    public abstract VH onCreateViewHolder(T dataBinding);

    @Override
    @CallSuper
    public @NonNull
    VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is used because the protected constructor leaves the adapter's own
        // context null, and then the base class's inflate() would return null.
        int layoutId = onCreateItemView(viewType);
        T binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        VH holder = onCreateViewHolder(binding);
        return holder;
    }

    /**
     * 类型ViewHolder仅仅创建视图,显示时
     */
    @CallSuper
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The item at this position is set as the binding variable; it is null when the position
        // is past the end of the data set or there is no data set. executePendingBindings applies
        // it right away, so the row shows the new data before it is drawn.
        holder.getDataBinding().setVariable(variableId(), getItemData(position));
        holder.getDataBinding().executePendingBindings();
    }

    /**
     * 跟xml中的ItemData的variable-id
     *
     * @return BR+实体类名 或者BR.entity
     */
    public abstract int variableId();

    /**
     * Starts with no context and no data set, so getItemCount() is 0 until mDataSet is assigned.
     */
    protected NBDataBindingAdapter() {
        super(null);
    }
}
