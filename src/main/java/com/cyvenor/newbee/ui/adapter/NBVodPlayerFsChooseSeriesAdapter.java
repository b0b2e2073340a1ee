/*
 * Fills rows in the full-screen episode picker with a cover, a title and a subtitle. The playing
 * episode gets a gradient title that ends in a playing icon, plus the "playing" episode subtitle.
 * Other episodes get a plain title and a subtitle that joins the episode number with the formatted
 * duration.
 */
package com.cyvenor.newbee.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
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

public class NBVodPlayerFsChooseSeriesAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    public NBVodPlayerFsChooseSeriesAdapter() {
        super(R.layout.newbee_item_vod_player_full_screen_series);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, VideoBean item) {
        NBImageLoadService.load(getContext(), ImageConfigImpl.builder()
                .imageView(holder.getView(R.id.cover))
                .url(item.getCrossImg())
                .corner(8)
                .build());

        if (item.getPlaying()) {
            // Two spaces are added: the icon span covers the last one and the first keeps a gap
            // from the title, e.g. "Ep 5" becomes length 6, with the icon over index 5.
            SpannableString spannable = new SpannableString(item.getSubTitle() + "  ");
            int contentLength = spannable.length();
            TextView title = holder.getView(R.id.title);
            // The gradient covers the whole string, padding included, and its third value is text
            // size times that padded length.
            spannable.setSpan(new LinearGradientForegroundSpan(
                            ContextCompat.getColor(getContext(), ColorUtils.getAccentColor()),
                            ContextCompat.getColor(getContext(), ColorUtils.getPrimaryColor()),
                            title.getPaint().getTextSize() * contentLength
                    ),
                    0, contentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            // ImageSpan draws the drawable within its bounds, so they are set to the icon's
            // intrinsic size first.
            Drawable playingIcon = getContext().getResources().getDrawable(R.drawable.newbee_feed_episodes_playing);
            playingIcon.setBounds(0, 0, playingIcon.getIntrinsicWidth(), playingIcon.getIntrinsicHeight());
            // Replaces only the last padding space with the centred icon.
            spannable.setSpan(new ImageSpan(playingIcon, ImageSpan.ALIGN_CENTER), spannable.length() - 1, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            title.setText(spannable);

            holder.setText(R.id.sub_title, String.format(getContext().getString(R.string.newbee_current_playing_serial_no_format), item.getSerialno()));
        } else {
            holder.setText(R.id.sub_title, String.format(getContext().getString(R.string.newbee_current_serial_no_and_duration_format), item.getSerialno(), StringUtil.getVideoFormatTime((long) item.getDuration() * 1000)));
            // Plain text here replaces any gradient and icon spans left by an earlier playing bind
            // of the same holder.
            holder.setText(R.id.title, item.getSubTitle());
        }
    }

}
