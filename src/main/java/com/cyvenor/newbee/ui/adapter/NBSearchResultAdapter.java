/*
 * Binds album search results into rows by view id. Each row shows a cover with 4dp corners and a
 * placeholder, the name, the description, an update tip, and an update time that is shown only
 * when it is not empty.
 */
package com.cyvenor.newbee.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.model.video.VideoAlbumInfo;
import com.cyvenor.newbee.utils.ScreenUtil;

public class NBSearchResultAdapter extends BaseQuickAdapter<VideoAlbumInfo, BaseViewHolder> {

    public NBSearchResultAdapter() {
        super(R.layout.newbee_item_search_result);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, VideoAlbumInfo item) {
        // A null item returns early and leaves the row showing whatever it last showed.
        if (item == null) {
            return;
        }
        // Image loads use the adapter's context, and the corner radius is converted from 4dp on
        // every bind.
        ImageView coverImageView = holder.getView(R.id.iv_cover);
        NBImageLoadService.load(getContext(), ImageConfigImpl.builder().imageView(coverImageView).url(item.getVerticalImg()).corner(ScreenUtil.dp2px(getContext(), 4)).placeholder(R.drawable.newbee_placeholder_p).build());
        // The visibility of the update time is set from emptiness before its text is set, so an
        // empty description still writes text into a hidden view.
        holder.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_desc, item.getSubTitle())
                .setText(R.id.tv_tip, item.getAlbumUpdateSerialNoDesc())
                .setVisible(R.id.tv_update_time, !TextUtils.isEmpty(item.getAlbumUpdateTimeDesc()))
                .setText(R.id.tv_update_time, item.getAlbumUpdateTimeDesc());
    }

}
