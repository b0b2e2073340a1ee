/*
 * Base binding for a landscape feed player item. It holds the outer container frame, a control
 * panel and the player frame as passed to the constructor, plus a bindable mFeedItem. This class
 * only stores the references and renders nothing.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyvenor.newbee.model.video.NBFeedItemVideoEntityLocal;
import com.cyvenor.newbee.ui.view.player.NBControlPanelLandscape;

public abstract class NewbeeItemFeedPlayerLandscapeBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout container;

  /**
   * Typed as the landscape panel, under the name that the portrait feed item binding uses for its
   * NBControlPanelPortrait.
   */
  @NonNull
  public final NBControlPanelLandscape controlPanel;

  @NonNull
  public final FrameLayout player;

  @Bindable
  public NBFeedItemVideoEntityLocal mFeedItem;

  public NewbeeItemFeedPlayerLandscapeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, NBControlPanelLandscape controlPanel,
      FrameLayout player) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.controlPanel = controlPanel;
    this.player = player;
  }
}
