/*
 * Caches the views of a hot-ranking row: cover, title, subtitle, hot value and rank. Each is
 * looked up once by id in the constructor, so an adapter can fill them directly. An id missing
 * from the layout leaves that field null.
 */
package com.cyvenor.newbee.ui.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvenor.newbee.R;

/**
 * 热榜
 */
public class NBRankHotVH extends BaseViewHolder {
    public ImageView cover;
    public TextView title;
    public TextView subTitle;
    public TextView hotValue;
    public TextView rank;

    public NBRankHotVH(@NonNull View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.cover);
        title = itemView.findViewById(R.id.title);
        subTitle = itemView.findViewById(R.id.sub_title);
        hotValue = itemView.findViewById(R.id.hot_value);
        rank = itemView.findViewById(R.id.rank);
    }
}
