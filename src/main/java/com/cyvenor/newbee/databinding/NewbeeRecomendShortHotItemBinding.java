/*
 * Declares the views and the bindable info field of a hot short-video row, whose root is
 * itemContainer. The subclass supplies these views through the constructor and performs all
 * binding.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyvenor.newbee.model.video.VideoAlbumInfo;

public abstract class NewbeeRecomendShortHotItemBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout itemContainer;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSubTitle;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvUpdateTime;

    @Bindable
    public VideoAlbumInfo mInfo;


    /**
     * Arguments must come in this exact order, since several are TextViews and a swap would
     * compile but point the fields at the wrong views.
     */
    public NewbeeRecomendShortHotItemBinding(Object _bindingComponent,
                                        View _root,
                                        int _localFieldCount,
                                        ConstraintLayout itemContainer,
                                        ImageView ivCover,
                                        TextView tvDesc,
                                        TextView tvName,
                                        TextView tvSubTitle,
                                        TextView tvTip,
                                        TextView tvUpdateTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemContainer = itemContainer;
        this.ivCover = ivCover;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvSubTitle = tvSubTitle;
        this.tvTip = tvTip;
        this.tvUpdateTime = tvUpdateTime;
    }
}
