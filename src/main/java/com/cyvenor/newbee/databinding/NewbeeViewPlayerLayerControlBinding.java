package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View references for the portrait control layer. The control bar and the operation view are
 * typed by their base classes (the layout holds NBControlBarPortrait and NBOptViewPortrait).
 */
public abstract class NewbeeViewPlayerLayerControlBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.cyvenor.newbee.ui.view.AlbumDetailView albumDetail;
    @NonNull
    public final android.widget.TextView chooseEpisodes;
    @NonNull
    public final android.widget.TextView controlPanelSubTitle;
    @NonNull
    public final com.cyvenor.newbee.ui.view.player.NBOperationView optView;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView playPause;
    @NonNull
    public final com.cyvenor.newbee.ui.view.player.NBControlBar playerController;

    /**
     * _localFieldCount goes to the ViewDataBinding constructor. The view parameters after it are in
     * field-name order, and the subclass must supply them in that order.
     */
    public NewbeeViewPlayerLayerControlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.cyvenor.newbee.ui.view.AlbumDetailView albumDetail
        , android.widget.TextView chooseEpisodes
        , android.widget.TextView controlPanelSubTitle
        , com.cyvenor.newbee.ui.view.player.NBOperationView optView
        , com.airbnb.lottie.LottieAnimationView playPause
        , com.cyvenor.newbee.ui.view.player.NBControlBar playerController
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumDetail = albumDetail;
        this.chooseEpisodes = chooseEpisodes;
        this.controlPanelSubTitle = controlPanelSubTitle;
        this.optView = optView;
        this.playPause = playPause;
        this.playerController = playerController;
    }
}
