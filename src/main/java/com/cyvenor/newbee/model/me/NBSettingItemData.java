/*
 * Describes one settings row with an int key, its label text and whether its switch is checked.
 */
package com.cyvenor.newbee.model.me;

public class NBSettingItemData {

    private String itemText;
    private boolean itemChecked;
    private int settingItem;


    /**
     * Takes the key first even though it is declared last; pass arguments in this order, not in
     * field order.
     */
    public NBSettingItemData(int settingItem, String itemText, boolean itemChecked) {
        this.itemText = itemText;
        this.itemChecked = itemChecked;
        this.settingItem = settingItem;
    }

    public int getSettingItem() {
        return settingItem;
    }

    public void setSettingItem(int settingItem) {
        this.settingItem = settingItem;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public boolean isItemChecked() {
        return itemChecked;
    }

    public void setItemChecked(boolean itemChecked) {
        this.itemChecked = itemChecked;
    }
}
