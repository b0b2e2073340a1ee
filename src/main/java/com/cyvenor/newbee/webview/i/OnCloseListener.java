/*
 * Single callback that web fragments invoke from their close controls.
 */
package com.cyvenor.newbee.webview.i;

public interface OnCloseListener {
    void onClose();
}
