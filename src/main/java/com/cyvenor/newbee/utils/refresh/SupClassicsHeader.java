package com.cyvenor.newbee.utils.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The classic pull-down header with app-wide labels. RefreshUtils sets the labels once; every
 * header created afterwards uses them instead of the library's own (null keeps the library text).
 */
public class SupClassicsHeader extends ClassicsHeader {

    public static String REFRESH_HEADER_PULLING = null;
    public static String REFRESH_HEADER_RELEASE = null;

    public SupClassicsHeader(Context context) {
        this(context, null);
    }

    public SupClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (REFRESH_HEADER_PULLING != null) {
            mTextPulling = REFRESH_HEADER_PULLING;
            // The header shows the pulling text before the first state change.
            mTitleText.setText(mTextPulling);
        }
        if (REFRESH_HEADER_RELEASE != null) {
            mTextRelease = REFRESH_HEADER_RELEASE;
        }
    }
}
