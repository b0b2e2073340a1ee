/*
 * Stand-in for the XPopup library (not served by any registry here): the callback a popup reports
 * to (held in PopupInfo.xPopupCallback).
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    /** The soft keyboard height seen by the popup changed; 0 means it closed. */
    void onKeyBoardStateChanged(BasePopupView popupView, int height);
}
