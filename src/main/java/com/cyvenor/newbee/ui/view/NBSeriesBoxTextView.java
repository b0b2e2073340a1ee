/*
 * A skinnable text view for a series range box, styled in init with fixed padding, 12sp text and
 * the title color. setText(from, to) fills a localized range string. setSelected swaps the
 * background, bold text and text color between the selected and normal looks.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.utils.ScreenUtil;

import skin.support.widget.SkinCompatTextView;

public class NBSeriesBoxTextView extends SkinCompatTextView {
    public NBSeriesBoxTextView(Context context) {
        super(context);
        init();
    }

    public NBSeriesBoxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NBSeriesBoxTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        // Both padding values go through ScreenUtil.dp2px so they follow the screen density; they
        // are 16 left and right, 4 top and bottom.
        final int paddingLeftRight = ScreenUtil.dp2px(getContext(), 16);
        final int paddingTopBottom = ScreenUtil.dp2px(getContext(), 4);
        setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        setTextColor(getResources().getColor(R.color.newbee_title_color));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    public void setText(int from, int to) {
        // Both numbers are passed in order to the newbee_series_box_from_to_format string, whose
        // placeholders decide how they appear.
        setText(String.format(getContext().getString(R.string.newbee_series_box_from_to_format), from, to));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setBackgroundResource(R.drawable.newbee_vod_player_series_box_background_selected);
            getPaint().setFakeBoldText(true);
            setTextColor(getResources().getColor(R.color.newbee_title_color));
        } else {
            setBackgroundResource(R.drawable.newbee_vod_player_series_box_background);
            getPaint().setFakeBoldText(false);
            setTextColor(getResources().getColor(R.color.newbee_sub_title_color));
        }
    }
}
