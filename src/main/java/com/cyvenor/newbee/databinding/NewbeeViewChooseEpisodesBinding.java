/*
 * Holds references to an episode list and a close icon; with no bindable variables, the
 * constructor only hands the root and field count to ViewDataBinding and stores both views.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NewbeeViewChooseEpisodesBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView anthologyInfoList;
    @NonNull
    public final ImageView close;

    public NewbeeViewChooseEpisodesBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView anthologyInfoList, ImageView close) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anthologyInfoList = anthologyInfoList;
        this.close = close;
    }
}
