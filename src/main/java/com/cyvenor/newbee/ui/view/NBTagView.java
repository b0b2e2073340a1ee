package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.cyvenor.newbee.utils.ScreenUtil;

/**
 * A "# tag" chip made in code: one line of 12sp gradient text with room to its right for the next
 * chip in the row.
 */
public class NBTagView extends NewBeeGradientTextView {

    public NBTagView(@NonNull Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setPadding(0, 0, ScreenUtil.dp2px(context, 10), 0);
    }
}
