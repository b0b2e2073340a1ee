/*
 * Declares the views and the bindable album variable of a vertical teleplay item layout, along
 * with a getter and an abstract setter for that variable. A subclass resolves the views from the
 * layout and hands them to the constructor, and implements setInfo to store the variable and
 * refresh the views.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyvenor.newbee.model.video.VideoAlbumInfo;

public abstract class NewbeeItemTeleplayVerticalBinding extends ViewDataBinding {
    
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
     * Read by getInfo and written by the subclass's setInfo; null means no album is bound.
     */
    @Bindable
    public VideoAlbumInfo mInfo;

    /**
     * The local field count and views come from the subclass, which looks them up in the inflated
     * layout first.
     */
    public NewbeeItemTeleplayVerticalBinding(Object _bindingComponent, View _root, int _localFieldCount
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
    /**
     * Kotlin callers read and assign the variable as the property info.
     */
    @Nullable
    public VideoAlbumInfo getInfo() {
        return mInfo;
    }

    /**
     * The subclass implements this by storing the value, setting a dirty bit and requesting a
     * rebind.
     */
    public abstract void setInfo(@Nullable VideoAlbumInfo info);
}
