/*
 * Supplies pages for the portrait player, passing each position's VideoBean to the row's control
 * panel. The list is replaced whole through setDataSet, which refreshes every row, and a null list
 * counts as zero items.
 */
package com.cyvenor.newbee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.model.video.VideoBean;
import com.cyvenor.newbee.ui.vh.NBVodPlayerPortraitItemVH;

import java.util.List;

public class NBVodPlayerPortraitItemAdapter extends RecyclerView.Adapter<NBVodPlayerPortraitItemVH> {

    private Context mCtx;
    private List<VideoBean> mDataSet;

    public NBVodPlayerPortraitItemAdapter(Context ctx) {
        mCtx = ctx;
    }

    /**
     * Keeps the caller's list by reference and rebinds all rows; passing null empties the view.
     */
    public void setDataSet(List<VideoBean> videoBeans) {
        this.mDataSet = videoBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NBVodPlayerPortraitItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's context.
        return new NBVodPlayerPortraitItemVH(LayoutInflater.from(mCtx).inflate(R.layout.newbee_item_vod_player_portrait, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NBVodPlayerPortraitItemVH holder, int position) {
        VideoBean video = getItem(position);
        // getItem returns null only when no list has been set.
        if (video == null) {
            return;
        }
        holder.controlPanel.setVideoInfo(video);
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public VideoBean getItem(int pos) {
        return mDataSet == null ? null : mDataSet.get(pos);
    }

    /**
     * Returns the same list object that was set, or null before any set.
     */
    public List<VideoBean> getDataSet() {
        return mDataSet;
    }
}
