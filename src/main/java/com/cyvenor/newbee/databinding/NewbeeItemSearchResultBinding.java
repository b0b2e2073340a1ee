/*
 * Declares the views and the bindable album variable of a search-result item layout for a concrete
 * subclass to fill. The subclass resolves the views from the inflated layout and passes them to
 * the constructor, which keeps them as final fields.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyvenor.newbee.model.video.VideoAlbumInfo;

public abstract class NewbeeItemSearchResultBinding extends ViewDataBinding {
    
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvUpdateTime;
    /**
     * Written by the subclass's setInfo and read when the views are bound, so it may be null.
     */
    @Bindable
    public VideoAlbumInfo mInfo;

    /**
     * The view arguments arrive already resolved from the layout and are only stored here.
     */
    public NewbeeItemSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivCover
        , TextView tvDesc
        , TextView tvName
        , TextView tvTip
        , TextView tvUpdateTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvTip = tvTip;
        this.tvUpdateTime = tvUpdateTime;
    }
}
