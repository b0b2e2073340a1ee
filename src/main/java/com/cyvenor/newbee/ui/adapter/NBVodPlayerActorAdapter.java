/*
 * Lists a video's actors, each row showing the actor's name and a circular avatar loaded from its
 * URL.
 */
package com.cyvenor.newbee.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.model.filmdetail.NBActorBean;

public class NBVodPlayerActorAdapter extends BaseQuickAdapter<NBActorBean, BaseViewHolder> {

    public NBVodPlayerActorAdapter() {
        super(R.layout.newbee_item_vod_palyer_actor);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, NBActorBean item) {
        holder.setText(R.id.name, item.getActorName());
        ImageView avatar = holder.getView(R.id.avatar);
        // isCircle crops the avatar to a circle, and each bind starts a new load into the reused
        // ImageView.
        NBImageLoadService.load(getContext(), ImageConfigImpl.builder()
                .imageView(avatar)
                .isCircle(true)
                .url(item.getAvatar())
                .build());
    }

}
