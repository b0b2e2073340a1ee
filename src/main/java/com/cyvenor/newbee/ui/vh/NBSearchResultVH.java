/*
 * Caches the title and cover views of a search result row, each found once by id when the holder
 * is created, so binding code can set them without further lookups.
 */
package com.cyvenor.newbee.ui.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvenor.newbee.R;

public class NBSearchResultVH extends BaseViewHolder {
    public ImageView cover;
    public TextView title;

    public NBSearchResultVH(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        cover = itemView.findViewById(R.id.cover);
    }
}
