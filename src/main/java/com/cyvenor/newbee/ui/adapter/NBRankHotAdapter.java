/*
 * Shows a hot-ranking list of albums, each row with a cover whose corners are rounded by a 4dp
 * radius, a title, a subtitle, a heat value, and a rank badge worked out from the holder's
 * position. The top three ranks get medal drawables and no text; every lower rank shows its number
 * on a plain badge background.
 */
package com.cyvenor.newbee.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.ui.vh.NBRankHotVH;
import com.cyvenor.newbee.utils.ScreenUtil;

public class NBRankHotAdapter extends BaseQuickAdapter<AlbumBean, NBRankHotVH> {
    /**
     * The 4dp radius converted to pixels once, in the constructor, and reused for every row.
     */
    private int mRadius;

    public NBRankHotAdapter(Context context) {
        super(R.layout.newbee_item_hot_rank);
        mRadius = ScreenUtil.dp2px(context, 4);
    }

    @Override
    public void convert(@NonNull NBRankHotVH holder, AlbumBean item) {

        NBImageLoadService.load(getContext(), ImageConfigImpl.builder()
                .imageView(holder.cover)
                .url(item.getVerticalImg())
                .imageRadius(new int[]{mRadius, 0, 0, mRadius})
                .build());

        holder.title.setText(item.getAlbumTitle());
        holder.subTitle.setText(item.getAlbumSubTitle());

        // Positions start at 0, so adding 1 gives the shown rank: position 3 becomes rank 4 and
        // shows "4".
        int rankPosition = holder.getBindingAdapterPosition() + 1;
        // The heat value is followed by a fixed suffix string.
        holder.hotValue.setText(item.getHeatValue() + "火力");
        // For the medal ranks the text is cleared, because a reused holder may still show a number
        // from a lower rank.
        if (rankPosition == 1) {
            holder.rank.setText("");
            holder.rank.setBackgroundResource(R.drawable.newbee_rank_fir);
        } else if (rankPosition == 2) {
            holder.rank.setText("");
            holder.rank.setBackgroundResource(R.drawable.newbee_rank_sec);
        } else if (rankPosition == 3) {
            holder.rank.setText("");
            holder.rank.setBackgroundResource(R.drawable.newbee_rank_thr);
        } else {
            holder.rank.setText(String.valueOf(rankPosition));
            holder.rank.setBackgroundResource(R.drawable.newbee_rank_background);
        }

    }

}
