package com.cyvenor.newbee.ui.adapter.i;

/**
 * Notified when a setting switch flips; itemType says which setting it is.
 */
public interface OnSettingChangeListener {
    /**
     * 设置改变后的回调
     *
     * @param itemType 哪一类
     * @param isChecked 开关状态
     */
    void onChange(int itemType, boolean isChecked);
}
