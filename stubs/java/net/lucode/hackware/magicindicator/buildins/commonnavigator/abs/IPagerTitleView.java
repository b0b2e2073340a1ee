/*
 * Stand-in for the MagicIndicator library (not served by any registry here): a title in a
 * CommonNavigator. It is told when it becomes the selected page or stops being it, and, while the
 * pager is dragged with follow-touch on, how far it is being left or entered.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent 0..1; forward: the pager moves towards higher pages. */
    void onLeave(int index, int totalCount, float leavePercent, boolean forward);

    /** enterPercent 0..1; forward: the pager moves towards higher pages. */
    void onEnter(int index, int totalCount, float enterPercent, boolean forward);
}
