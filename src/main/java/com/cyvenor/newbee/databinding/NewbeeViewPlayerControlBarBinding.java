package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View references for the portrait control bar. Every field is final, set once in the
 * constructor, and annotated non-null.
 */
public abstract class NewbeeViewPlayerControlBarBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.cyvenor.newbee.danmu.ui.BarrageEntryView bev;
    @NonNull
    public final com.cyvenor.newbee.ui.view.NewBeeNumberTextView duration;
    @NonNull
    public final android.widget.FrameLayout flSeekBar;
    @NonNull
    public final com.cyvenor.newbee.ui.view.NewBeeNumberTextView progress;
    @NonNull
    public final android.widget.SeekBar seekBar;
    @NonNull
    public final android.widget.ImageView switchOrientation;

    /**
     * _localFieldCount goes to the ViewDataBinding constructor. The view parameters after it are in
     * field-name order, and the subclass must supply them in that order.
     */
    public NewbeeViewPlayerControlBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.cyvenor.newbee.danmu.ui.BarrageEntryView bev
        , com.cyvenor.newbee.ui.view.NewBeeNumberTextView duration
        , android.widget.FrameLayout flSeekBar
        , com.cyvenor.newbee.ui.view.NewBeeNumberTextView progress
        , android.widget.SeekBar seekBar
        , android.widget.ImageView switchOrientation
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bev = bev;
        this.duration = duration;
        this.flSeekBar = flSeekBar;
        this.progress = progress;
        this.seekBar = seekBar;
        this.switchOrientation = switchOrientation;
    }
}
