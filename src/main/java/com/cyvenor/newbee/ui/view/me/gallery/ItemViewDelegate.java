/*
 * Contract for one item type: its layout, which items it matches, and binding.
 */
package com.cyvenor.newbee.ui.view.me.gallery;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
