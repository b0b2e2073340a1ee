/*
 * Shows a number, a unit and a description in three TextViews from an inflated layout. The initial
 * texts come from the newbee_cn_number, newbee_cn_unit and newbee_cn_desc XML attributes, and the
 * setters replace the shown text afterwards.
 */
package com.cyvenor.newbee.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.R;

import skin.support.widget.SkinCompatRelativeLayout;

public class NewBeeCombinationNumberView extends SkinCompatRelativeLayout {

    public TextView mNumberView;

    public TextView mUnitView;

    public TextView mDescView;

    public String mNumberText;

    public String mDescText;

    public String mUnitText;

    public NewBeeCombinationNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewBeeCombinationNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.newbee_view_number_combination, this);
        mNumberView = findViewById(R.id.number);
        mUnitView = findViewById(R.id.unit);
        mDescView = findViewById(R.id.desc);

        // The values read here are kept in the m*Text fields. The setters below change only the
        // TextViews, so those fields still hold the XML values after later calls.
        final TypedArray array = getContext().
                obtainStyledAttributes(attrs, R.styleable.NewBeeCombinationNumberView);
        mNumberText = array.getString(R.styleable.NewBeeCombinationNumberView_newbee_cn_number);
        mDescText = array.getString(R.styleable.NewBeeCombinationNumberView_newbee_cn_desc);
        mUnitText = array.getString(R.styleable.NewBeeCombinationNumberView_newbee_cn_unit);
        // Recycled right after the three reads, since a TypedArray must not be used once it is
        // returned.
        array.recycle();

        setNumber(mNumberText);
        setUnit(mUnitText);
        setDesc(mDescText);
    }

    public void setNumber(String number) {
        this.mNumberView.setText(number);
    }

    public void setUnit(String unit) {
        this.mUnitView.setText(unit);
    }

    public void setDesc(String desc) {
        this.mDescView.setText(desc);
    }
}
