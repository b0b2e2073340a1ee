/*
 * Stand-in for the XPopup library (not served by any registry here): the states a pop-up view
 * passes through between show() and dismiss().
 */
package com.lxj.xpopup.enums;

public enum PopupStatus {
    /** Shown and idle. */
    Show,
    /** show() was called; attaching or fading in. */
    Showing,
    /** Not shown (initial state and after a dismiss has finished). */
    Dismiss,
    /** dismiss() was called; fading out. */
    Dismissing
}
