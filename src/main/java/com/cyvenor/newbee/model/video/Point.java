/*
 * Plain bean for one marker: a start value and a type code meant to match POINT_HEADER or
 * POINT_FOOTER.
 */
package com.cyvenor.newbee.model.video;

/**
 * 打点数据
 * 模板点中应该是头尾点pointType为头点：1，尾点：2
 */

public class Point {

    private int pointStart;
    @PointScope
    private int pointType; // 1-头点;2-尾点

    public int getPointStart() {
        return pointStart;
    }

    public void setPointStart(int pointStart) {
        this.pointStart = pointStart;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    /**
     * Empty annotation with default retention; setPointType does not check its argument, so any
     * int can be stored.
     */
    public @interface PointScope {
    }

    //头点
    public static final int POINT_HEADER = 1;
    //尾结点
    public static final int POINT_FOOTER = 2;
}
