/*
 * An RGB colour that can be cloned and serialised; clone gives a shallow copy of the three fields.
 */
package com.cyvenor.newbee.danmu.entity;

import java.io.Serializable;

/**
 * 单一颜色，r、g、b 各 0..255
 */
public class PureColor implements Cloneable, Serializable {
    public int r;
    public int g;
    public int b;

    /**
     * 复制失败时返回 null
     */
    @Override
    public Object clone() {
        // Stays null if cloning fails, so a caller can get null back.
        PureColor color = null;
        try {
            color = (PureColor) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return color;
    }
}
