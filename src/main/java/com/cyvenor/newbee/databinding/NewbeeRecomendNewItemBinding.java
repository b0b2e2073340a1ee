/*
 * Declares the views and the bindable info field of a recommendation row. The implementing
 * subclass supplies the views in constructor parameter order and does all of the binding.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyvenor.newbee.model.video.VideoAlbumInfo;

public abstract class NewbeeRecomendNewItemBinding extends ViewDataBinding {

    /**
     * Views kept for direct access by other code; the binding itself writes only ivCover, tvName
     * and tvTip.
     */
    @NonNull
    public final View endDivider1;
    @NonNull
    public final View endDivider2;
    @NonNull
    public final ConstraintLayout itemContainer;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final View startDivider;
    @NonNull
    public final RelativeLayout subRl;
    @NonNull
    public final View tvDiv;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvUpdateTime;

    @Bindable
    public VideoAlbumInfo mInfo;


    /**
     * The parameter order must match the subclass's casts: two swapped arguments of the same type
     * would compile but wire the wrong view to a field.
     */
    public NewbeeRecomendNewItemBinding(Object _bindingComponent,
                                        View _root,
                                        int _localFieldCount,
                                        View endDivider1,
                                        View endDivider2,
                                        ConstraintLayout itemContainer,
                                        ImageView ivCover,
                                        View startDivider,
                                        RelativeLayout subRl,
                                        View tvDiv,
                                        TextView tvName,
                                        TextView tvTip,
                                        TextView tvUpdateTime) {
        // The local field count tells ViewDataBinding how many observable fields to track; the
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.endDivider1 = endDivider1;
        this.endDivider2 = endDivider2;
        this.itemContainer = itemContainer;
        this.ivCover = ivCover;
        this.startDivider = startDivider;
        this.subRl = subRl;
        this.tvDiv = tvDiv;
        this.tvName = tvName;
        this.tvTip = tvTip;
        this.tvUpdateTime = tvUpdateTime;
    }
}
