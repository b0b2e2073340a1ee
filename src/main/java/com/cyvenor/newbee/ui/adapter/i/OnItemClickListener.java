/*
 * Callback for a click on a list item, given the clicked view and its position.
 */
package com.cyvenor.newbee.ui.adapter.i;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View view, int position);
}
