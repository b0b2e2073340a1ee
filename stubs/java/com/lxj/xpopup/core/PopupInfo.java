/*
 * Stand-in for the XPopup library (not served by any registry here): the options that
 * XPopup.Builder collects and hands to a popup through asCustom().
 */
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    /** true: the popup is added to the Activity's decor view; false: shown in a FullScreenDialog. */
    public boolean isViewMode = false;
    /** The popup takes focus when shown (so it receives the back key) and hides the keyboard first. */
    public boolean isRequestFocus = true;
    /** Dim the screen behind the popup. */
    public boolean hasShadowBg = true;
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    /** After a dismiss the popup is destroyed (popupInfo cleared) and cannot be shown again. */
    public boolean isDestroyOnDismiss = false;
    public XPopupCallback xPopupCallback;
}
