/*
 * Callback for a screen being re-entered with a result code and intent data.
 */
package com.cyvenor.newbee.ui.fragment.i;

import android.content.Intent;

public interface Transition {
    void onReenter(int resultCode, Intent data);
}
