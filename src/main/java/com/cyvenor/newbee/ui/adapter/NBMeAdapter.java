/*
 * Fills "me" menu rows from NBMeItemData through BaseQuickAdapter and the newbee_item_me layout,
 * showing a title, a tag from the item's description, and an optional red point. Its own holder
 * looks up the row views once, when it is created.
 */
package com.cyvenor.newbee.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.model.me.NBMeItemData;

public class NBMeAdapter extends BaseQuickAdapter<NBMeItemData, NBMeAdapter.NBMeViewHolder> {

    /**
     * The library inflates this fixed layout for every row.
     */
    public NBMeAdapter() {
        super(R.layout.newbee_item_me);
    }

    @Override
    public void convert(@NonNull NBMeViewHolder holder, NBMeItemData item) {
        holder.title.setText(item.getItemText());
        // The tag shows the description when one exists. An empty one clears the tag's
        // text.
        if (!TextUtils.isEmpty(item.getItemDesc())) {
            holder.tag.setText(item.getItemDesc());
        } else {
            holder.tag.setText("");
        }
        // Both branches set the visibility because holders are reused. GONE frees the dot's space
        // in the row, and a dot left from a previous item would otherwise stay.
        if (item.isRedPoint()) {
            holder.redPoint.setVisibility(View.VISIBLE);
        } else {
            holder.redPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's views by id when it is created, so convert does no lookups.
     */
    public static class NBMeViewHolder extends BaseViewHolder {

        private TextView title;
        private TextView tag;
        private ImageView enter;
        private View redPoint;

        public NBMeViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            tag = itemView.findViewById(R.id.tag);
            enter = itemView.findViewById(R.id.enter);
            redPoint = itemView.findViewById(R.id.red_point);
        }
    }

}
