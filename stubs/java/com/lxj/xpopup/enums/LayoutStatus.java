/*
 * Stand-in for the XPopup library (not served by any registry here): the states of a drag sheet
 * (open, closed, or animating towards one of them).
 */
package com.lxj.xpopup.enums;

public enum LayoutStatus {
    Open,
    Opening,
    Close,
    Closing
}
