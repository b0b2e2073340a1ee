/*
 * Stand-in for the MagicIndicator library (not served by any registry here): where one title sits
 * in the navigator's strip (whole title and its content), handed to the indicator so it can draw
 * under the titles.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;
}
