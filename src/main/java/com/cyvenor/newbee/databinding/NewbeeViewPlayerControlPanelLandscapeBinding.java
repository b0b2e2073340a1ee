/*
 * Declares the view references of the landscape player control panel, which adds a definition
 * panel, a menu and a notice container to the portrait set. ViewDataBinding receives the
 * component, root and observed-field count first. The sixteen views a subclass has found are then
 * stored in final fields.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class NewbeeViewPlayerControlPanelLandscapeBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Typed as the landscape control layer, so it cannot hold the layer type used by the portrait
     * panel binding.
     */
    @NonNull
    public final com.cyvenor.newbee.ui.view.player.NBControlLayerLandscape controlLayer;
    @NonNull
    public final android.widget.ProgressBar defaultProgress;
    @NonNull
    public final com.cyvenor.newbee.ui.view.player.NBDefinitionPanel dsDef;
    @NonNull
    public final com.cyvenor.newbee.ui.view.NewBeeCollectGuideView gvCollect;
    @NonNull
    public final com.cyvenor.newbee.ui.view.NewBeeLoadingView loadingMask;
    @NonNull
    public final skin.custom.widget.SkinCompatLottieAnimationView lottieMark;
    @NonNull
    public final android.widget.LinearLayout menu;
    @NonNull
    public final android.widget.FrameLayout noticeContainer;
    @NonNull
    public final View noticeSpeedUp;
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
    /**
     * Unlike in the portrait panel, shadow is held as a plain View, so FrameLayout methods need a
     * cast.
     */
    @NonNull
    public final View shadow;
    @NonNull
    public final android.widget.ImageView videoCover;

    /**
     * Arguments arrive in field-name order. seekDuration and seekProgress share a type, as do
     * noticeContainer, root and seekContainer, so a misordered subclass call compiles yet binds
     * the wrong views.
     */
    public NewbeeViewPlayerControlPanelLandscapeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.cyvenor.newbee.ui.view.player.NBControlLayerLandscape controlLayer
        , android.widget.ProgressBar defaultProgress
        , com.cyvenor.newbee.ui.view.player.NBDefinitionPanel dsDef
        , com.cyvenor.newbee.ui.view.NewBeeCollectGuideView gvCollect
        , com.cyvenor.newbee.ui.view.NewBeeLoadingView loadingMask
        , skin.custom.widget.SkinCompatLottieAnimationView lottieMark
        , android.widget.LinearLayout menu
        , android.widget.FrameLayout noticeContainer
        , View noticeSpeedUp
        , android.widget.FrameLayout root
        , androidx.appcompat.widget.AppCompatSeekBar seekBar
        , android.widget.FrameLayout seekContainer
        , com.cyvenor.newbee.ui.view.NewBeeNumberTextView seekDuration
        , com.cyvenor.newbee.ui.view.NewBeeNumberTextView seekProgress
        , View shadow
        , android.widget.ImageView videoCover
    ) {
        // _localFieldCount tells ViewDataBinding how many observed fields to track. The subclass
        // in this package passes 0, since nothing here is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.controlLayer = controlLayer;
        this.defaultProgress = defaultProgress;
        this.dsDef = dsDef;
        this.gvCollect = gvCollect;
        this.loadingMask = loadingMask;
        this.lottieMark = lottieMark;
        this.menu = menu;
        this.noticeContainer = noticeContainer;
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
