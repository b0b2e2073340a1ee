/*
 * A selectable text color: an id, price fields, and up to two PureColor endpoints that
 * ColorManager checks and turns into a left-to-right gradient. clone() deep-copies both endpoints.
 */
package com.cyvenor.newbee.danmu.entity;

import java.io.Serializable;

public class TextColor implements Cloneable, Serializable {
    public int id;
    public int price_type;
    public int price_amount;
    public String color_content;

    public PureColor color_left;

    public PureColor color_right;

    @Override
    public String toString() {
        // Prints only the id and price fields; the content text and the endpoints are left out.
        return "{" +
                "id=" + id +
                ", price_type=" + price_type +
                ", price_amount=" + price_amount +
                '}';
    }

    @Override
    public Object clone() {
        TextColor color = null;
        try {
            // Shallow copy first; each non-null endpoint is then replaced by its own clone, so
            // changing an endpoint on the copy leaves the original unchanged, while color_content
            // stays shared.
            color = (TextColor) super.clone();
            if (null != this.color_left) {
                color.color_left = (PureColor) this.color_left.clone();
            }
            if (null != this.color_right) {
                color.color_right = (PureColor) this.color_right.clone();
            }
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return color;
    }
}
