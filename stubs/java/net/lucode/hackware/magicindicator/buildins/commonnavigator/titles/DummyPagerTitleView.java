/*
 * Stand-in for the MagicIndicator library (not served by any registry here): an empty title that
 * only takes up its slot in the row (used where only the indicator is wanted).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class DummyPagerTitleView extends View implements IPagerTitleView {

    public DummyPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean forward) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean forward) {
    }
}
