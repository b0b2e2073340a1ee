package com.cyvenor.newbee.ui.view.indicator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A channel title of the vault container's tab row: a text whose colour goes from the normal to
 * the selected colour as its page is entered, and back as it is left.
 */
public class VaultColorTransitionPagerTitleView extends AppCompatTextView implements IPagerTitleView {
    private static final int NORMAL_COLOR = Color.parseColor("#99FFFFFF");
    private static final int SELECTED_COLOR = Color.WHITE;
    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();

    public VaultColorTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        setTextColor(NORMAL_COLOR);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(SELECTED_COLOR);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(NORMAL_COLOR);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean forward) {
        setTextColor((Integer) mEvaluator.evaluate(leavePercent, SELECTED_COLOR, NORMAL_COLOR));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean forward) {
        setTextColor((Integer) mEvaluator.evaluate(enterPercent, NORMAL_COLOR, SELECTED_COLOR));
    }
}
