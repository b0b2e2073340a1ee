package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View references for the landscape control layer. The brand and operation views are typed by
 * their base classes (the layout holds NBVideoBrandLView and NBOptViewLandscape).
 */
public abstract class NewbeeViewPlayerLayerControlLandscapeBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.cyvenor.newbee.ui.view.player.NBVideoBrandView brandView;
    @NonNull
    public final android.widget.ImageView btnFront;
    @NonNull
    public final android.widget.ImageView btnNext;
    @NonNull
    public final com.cyvenor.newbee.ui.view.player.NBOperationView optView;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView playPause;
    @NonNull
    public final com.cyvenor.newbee.ui.view.player.NBControlBarLandscape playerController;

    /**
     * _localFieldCount goes to the ViewDataBinding constructor. The view parameters after it are in
     * field-name order, and the subclass must supply them in that order.
     */
    public NewbeeViewPlayerLayerControlLandscapeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.cyvenor.newbee.ui.view.player.NBVideoBrandView brandView
        , android.widget.ImageView btnFront
        , android.widget.ImageView btnNext
        , com.cyvenor.newbee.ui.view.player.NBOperationView optView
        , com.airbnb.lottie.LottieAnimationView playPause
        , com.cyvenor.newbee.ui.view.player.NBControlBarLandscape playerController
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.brandView = brandView;
        this.btnFront = btnFront;
        this.btnNext = btnNext;
        this.optView = optView;
        this.playPause = playPause;
        this.playerController = playerController;
    }
}
