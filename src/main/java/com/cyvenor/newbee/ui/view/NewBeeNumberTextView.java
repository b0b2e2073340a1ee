/*
 * Text view whose number typeface comes from XML. Both constructors run initAttr after the
 * superclass is built; it reads newbee_number_bold, false by default, into mBold. It then hands
 * the view to TypefaceUtil's bold or regular number typeface setter.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.utils.TypefaceUtil;

import skin.support.widget.SkinCompatTextView;

public class NewBeeNumberTextView extends SkinCompatTextView {

    public boolean mBold;

    public NewBeeNumberTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
    }

    public NewBeeNumberTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
    }

    public final void initAttr(Context context, @NonNull AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewBeeNumberTextView);

        if (a == null) {
            return;
        }
        // Read only at construction; changing mBold later does not reapply the typeface.
        mBold = a.getBoolean(R.styleable.NewBeeNumberTextView_newbee_number_bold, false);
        if (mBold) {
            TypefaceUtil.setNumberTypefaceBold(this.getContext(), this);
        } else {
            TypefaceUtil.setNumberTypeface(this.getContext(), this);
        }
        a.recycle();

    }

}
