/*
 * Describes one row of the personal page list: an int key for the row, its label, a description
 * and whether a red dot marker is shown.
 */
package com.cyvenor.newbee.model.me;

public class NBMeItemData {

    private int meItem;
    private String itemText;
    private String itemDesc;
    private boolean redPoint;

    /**
     * The only constructor, so every row must be built with all four values; there is no empty
     * form.
     */
    public NBMeItemData(int meItem, String itemText, String itemDesc, boolean redPoint) {
        this.meItem = meItem;
        this.itemText = itemText;
        this.itemDesc = itemDesc;
        this.redPoint = redPoint;
    }

    public int getMeItem() {
        return meItem;
    }

    public void setMeItem(int meItem) {
        this.meItem = meItem;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public boolean isRedPoint() {
        return redPoint;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }
}
