/*
 * Builds episode rows for the video player. Each row loads its landscape cover with corners and a
 * placeholder, then shows one of two view sets. The playing episode gets a gradient-coloured title
 * and a "playing" label; the other episodes get a plain title, an episode number or side-light
 * label, and a duration. Both branches set the visibility of every toggled view, because holders
 * are reused between the two states.
 */
package com.cyvenor.newbee.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.imageload.ImageConfigImpl;
import com.cyvenor.newbee.bcal.imageload.NBImageLoadService;
import com.cyvenor.newbee.model.video.VideoBean;
import com.cyvenor.newbee.ui.view.LinearGradientForegroundSpan;
import com.cyvenor.newbee.utils.ColorUtils;
import com.cyvenor.newbee.utils.StringUtil;

public class NBVodPlayerAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    public NBVodPlayerAdapter() {
        super(R.layout.newbee_item_vod_player_series);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, VideoBean item) {
        ImageView cover = holder.getView(R.id.cover);

        NBImageLoadService.load(getContext(), ImageConfigImpl.builder()
                .imageView(cover)
                .url(item.getCrossImg())
                .corner(8)
                .placeholder(R.drawable.newbee_feed_placeholder_l)
                .build());

        if (item.getPlaying()) {
            holder.getView(R.id.title_normal).setVisibility(View.GONE);
            holder.getView(R.id.normal_container).setVisibility(View.GONE);

            // Wraps the subtitle so a span can colour it.
            SpannableString spannable = new SpannableString(item.getSubTitle());
            int contentLength = spannable.length();

            TextView titleSelected = holder.getView(R.id.title_selected);
            // Runs from the accent colour to the primary colour over the whole title; the third
            // value is text size times character count, e.g. 14px text and 10 characters give 140.
            spannable.setSpan(new LinearGradientForegroundSpan(
                                    ContextCompat.getColor(getContext(), ColorUtils.getAccentColor()),
                                    ContextCompat.getColor(getContext(), ColorUtils.getPrimaryColor()),
                                    titleSelected.getPaint().getTextSize() * contentLength
                            ),
                    0, contentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            titleSelected.setText(spannable);
            holder.getView(R.id.title_selected).setVisibility(View.VISIBLE);

            holder.setText(R.id.playing, String.format(getContext().getString(R.string.newbee_current_playing_serial_no_format), item.getSerialno()));
            holder.getView(R.id.playing).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.title_normal).setVisibility(View.VISIBLE);
            holder.getView(R.id.normal_container).setVisibility(View.VISIBLE);

            holder.getView(R.id.title_selected).setVisibility(View.GONE);
            holder.setText(R.id.title_normal, item.getSubTitle());

            // Video type 1 shows the formatted episode number; any other type shows the fixed
            // side-light string.
            if (item.getVideoType() == 1) {
                holder.setText(R.id.series_no, String.format(getContext().getString(R.string.newbee_current_serial_no_format), item.getSerialno()));
            } else {
                holder.setText(R.id.series_no, R.string.newbee_high_engine_sidelight);
            }
            // The cast to long comes before the multiplication, so the scaling by 1000 runs in
            // long arithmetic and cannot overflow int: 90 becomes 90000.
            holder.setText(R.id.series_duration, StringUtil.getVideoFormatTime((long) item.getDuration() * 1000));
            holder.getView(R.id.playing).setVisibility(View.GONE);
        }
    }

}
