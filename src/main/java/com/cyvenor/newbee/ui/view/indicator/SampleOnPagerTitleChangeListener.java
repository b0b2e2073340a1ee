/*
 * Gives all four callbacks of the title change listener empty bodies: the selection pair and the
 * enter and leave pair that follow a page scroll.
 */
package com.cyvenor.newbee.ui.view.indicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Empty CommonPagerTitleView.OnPagerTitleChangeListener, so a title overrides only the selection
 * callbacks it needs.
 */
public class SampleOnPagerTitleChangeListener implements CommonPagerTitleView.OnPagerTitleChangeListener {

    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }

    /**
     * An override can blend colours by leavePercent, as VaultColorTransitionPagerTitleView does
     * from selected to normal.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }
}
