/*
 * Adapter whose items are each a list of lists of anthology info, inflating a layout passed in by
 * the caller.
 */
package com.cyvenor.newbee.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvenor.newbee.model.video.VideoAnthologyInfo;

import java.util.List;

public class NBVodPlayerSeriesBoxAdapter extends
        BaseQuickAdapter<List<List<VideoAnthologyInfo>>, BaseViewHolder> {

    /**
     * The layout id comes from the caller, unlike the fixed layouts used by the other adapters
     * here.
     */
    public NBVodPlayerSeriesBoxAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, List<List<VideoAnthologyInfo>> item) {

    }
}
