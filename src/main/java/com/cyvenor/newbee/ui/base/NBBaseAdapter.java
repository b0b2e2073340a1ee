package com.cyvenor.newbee.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/********************************************************************************
 * <p>
 * Description: 多类型数据的适配器基类
 * Data:设置adapter的数据源的数据类型
 * <p>
 **********************************************************************************/
public abstract class NBBaseAdapter<VH extends RecyclerView.ViewHolder, Data> extends RecyclerView.Adapter<VH> {
    public List<Data> mDataSet;
    private Context mCtx;

    public NBBaseAdapter(Context ctx) {
        mCtx = ctx;
    }

    public NBBaseAdapter(Context ctx, List<Data> dataSet) {
        mCtx = ctx;
        mDataSet = dataSet;
    }

    /**
     * 根据位置下标获取viewType指定的data
     *
     * @param position the position of data item
     * @return the data item
     */
    @Nullable
    public Data getItemData(int position) {
        // Returns null when there is no data set or the position is at or past its size.
        return mDataSet != null && position < mDataSet.size() ? mDataSet.get(position) : null;
    }

    public Context getContext() {
        return mCtx;
    }

    @Override
    public int getItemCount() {
        // A null data set counts as empty, so no rows are shown.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public void clear() {
        if (null != mDataSet) {
            // The list passed to the constructor is stored by reference, so clearing here also
            // empties the caller's list.
            mDataSet.clear();
            mDataSet = null;
        }
    }

    public List<Data> getDataSet() {
        return mDataSet;
    }

    public int indexOf(Data data) {
        try {
            return mDataSet.indexOf(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to -1 if the lookup throws, for example with no data set, the same as an item
        // that is not found.
        return -1;
    }

    public View inflate(int res, ViewGroup parent) {
        if (null == mCtx) {
            return null;
        }
        // attachToRoot is false because RecyclerView attaches item views itself.
        return LayoutInflater.from(mCtx).inflate(res, parent, false);
    }
}
