/*
 * Declares the view references of the portrait player control panel, including its control layer,
 * seek overlay, cover image, loading view and guide view. The constructor forwards the binding
 * component, root and observed-field count to ViewDataBinding. It then stores thirteen views that
 * a subclass has already looked up and cast.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class NewbeeViewPlayerControlPanelBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.cyvenor.newbee.ui.view.player.NBControlLayerPortrait controlLayer;
    @NonNull
    public final android.widget.ProgressBar defaultProgress;
    @NonNull
    public final com.cyvenor.newbee.ui.view.NewBeeCollectGuideView gvCollect;
    @NonNull
    public final com.cyvenor.newbee.ui.view.NewBeeLoadingView loadingMask;
    @NonNull
    public final skin.custom.widget.SkinCompatLottieAnimationView lottieMark;
    /**
     * Typed as a plain View, so callers get no widget-specific methods without a cast.
     */
    @NonNull
    public final View noticeSpeedUp;
    /**
     * This FrameLayout is one of the layout's views. It is kept apart from the View root that
     * ViewDataBinding holds, and a subclass decides which view fills it.
     */
    @NonNull
    public final android.widget.FrameLayout root;
    @NonNull
    public final androidx.appcompat.widget.AppCompatSeekBar seekBar;
    @NonNull
    public final android.widget.FrameLayout seekContainer;
    @NonNull
    public final com.cyvenor.newbee.ui.view.NewBeeNumberTextView seekDuration;
    @NonNull
    public final com.cyvenor.newbee.ui.view.NewBeeNumberTextView seekProgress;
    @NonNull
    public final android.widget.FrameLayout shadow;
    @NonNull
    public final android.widget.ImageView videoCover;

    /**
     * Parameters are in field-name order. seekDuration and seekProgress share a type, so a
     * subclass that swaps them still compiles but wires each text view to the other field.
     */
    public NewbeeViewPlayerControlPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.cyvenor.newbee.ui.view.player.NBControlLayerPortrait controlLayer
        , android.widget.ProgressBar defaultProgress
        , com.cyvenor.newbee.ui.view.NewBeeCollectGuideView gvCollect
        , com.cyvenor.newbee.ui.view.NewBeeLoadingView loadingMask
        , skin.custom.widget.SkinCompatLottieAnimationView lottieMark
        , View noticeSpeedUp
        , android.widget.FrameLayout root
        , androidx.appcompat.widget.AppCompatSeekBar seekBar
        , android.widget.FrameLayout seekContainer
        , com.cyvenor.newbee.ui.view.NewBeeNumberTextView seekDuration
        , com.cyvenor.newbee.ui.view.NewBeeNumberTextView seekProgress
        , android.widget.FrameLayout shadow
        , android.widget.ImageView videoCover
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controlLayer = controlLayer;
        this.defaultProgress = defaultProgress;
        this.gvCollect = gvCollect;
        this.loadingMask = loadingMask;
        this.lottieMark = lottieMark;
        this.noticeSpeedUp = noticeSpeedUp;
        this.root = root;
        this.seekBar = seekBar;
        this.seekContainer = seekContainer;
        this.seekDuration = seekDuration;
        this.seekProgress = seekProgress;
        this.shadow = shadow;
        this.videoCover = videoCover;
    }
}
