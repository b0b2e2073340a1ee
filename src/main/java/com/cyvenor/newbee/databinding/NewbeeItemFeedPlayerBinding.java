/*
 * Base binding for a feed video item. It holds the container, the portrait and landscape control
 * panels, a blur cover image, the player frame and the top and bottom shadow views, all passed in
 * by the subclass constructor and stored in final fields. mFeedItem is the bindable feed entry,
 * and this class renders nothing itself.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyvenor.newbee.model.video.NBFeedItemVideoEntityLocal;
import com.cyvenor.newbee.ui.view.player.NBControlPanelLandscape;
import com.cyvenor.newbee.ui.view.player.NBControlPanelPortrait;

public abstract class NewbeeItemFeedPlayerBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NBControlPanelPortrait controlPanel;

  @NonNull
  public final NBControlPanelLandscape controlPanelLandscape;

  @NonNull
  public final ImageView ivBlurCover;

  @NonNull
  public final FrameLayout player;

  @NonNull
  public final View shadowBottom;

  @NonNull
  public final View shadowTop;

  @Bindable
  public NBFeedItemVideoEntityLocal mFeedItem;

  /**
   * The parameter order is fixed here. The subclass passes bindings array slots in this order, not
   * in slot-number order.
   */
  public NewbeeItemFeedPlayerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, NBControlPanelPortrait controlPanel,
      NBControlPanelLandscape controlPanelLandscape, ImageView ivBlurCover, FrameLayout player,
      View shadowBottom, View shadowTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.controlPanel = controlPanel;
    this.controlPanelLandscape = controlPanelLandscape;
    this.ivBlurCover = ivBlurCover;
    this.player = player;
    this.shadowBottom = shadowBottom;
    this.shadowTop = shadowTop;
  }
}
