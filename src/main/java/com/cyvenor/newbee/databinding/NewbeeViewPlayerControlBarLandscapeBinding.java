/*
 * Declares the view references of the landscape control bar layout and hands the binding
 * component, root and observed-field count up to ViewDataBinding. A subclass finds the ten views
 * and passes them in. The fields are final, so they are set once here and never swapped.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class NewbeeViewPlayerControlBarLandscapeBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.cyvenor.newbee.danmu.ui.BarrageEntryView bev;
    @NonNull
    public final android.widget.TextView chooseEpisodes;
    @NonNull
    public final android.widget.FrameLayout chooseEpisodesContainer;
    @NonNull
    public final com.cyvenor.newbee.ui.view.NewBeeGradientTextView chooseEpisodesGradient;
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
    @NonNull
    public final android.widget.TextView tvDefinition;

    /**
     * Views arrive in field-name order, and a subclass must follow it. A misplaced view either
     * fails the subclass's cast or lands in the wrong field. For example, duration and progress
     * are both number text views, so swapping them goes unnoticed.
     */
    public NewbeeViewPlayerControlBarLandscapeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.cyvenor.newbee.danmu.ui.BarrageEntryView bev
        , android.widget.TextView chooseEpisodes
        , android.widget.FrameLayout chooseEpisodesContainer
        , com.cyvenor.newbee.ui.view.NewBeeGradientTextView chooseEpisodesGradient
        , com.cyvenor.newbee.ui.view.NewBeeNumberTextView duration
        , android.widget.FrameLayout flSeekBar
        , com.cyvenor.newbee.ui.view.NewBeeNumberTextView progress
        , android.widget.SeekBar seekBar
        , android.widget.ImageView switchOrientation
        , android.widget.TextView tvDefinition
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bev = bev;
        this.chooseEpisodes = chooseEpisodes;
        this.chooseEpisodesContainer = chooseEpisodesContainer;
        this.chooseEpisodesGradient = chooseEpisodesGradient;
        this.duration = duration;
        this.flSeekBar = flSeekBar;
        this.progress = progress;
        this.seekBar = seekBar;
        this.switchOrientation = switchOrientation;
        this.tvDefinition = tvDefinition;
    }
}
