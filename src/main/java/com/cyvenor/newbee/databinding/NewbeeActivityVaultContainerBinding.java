package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for the vault container screen: close, channel tabs, search and avatar (with its
 * "auditing" badge) on top, the channel pages, the fail view and the loading mask. No variables.
 */
public abstract class NewbeeActivityVaultContainerBinding extends ViewDataBinding {
  @NonNull
  public final TextView auditing;

  @NonNull
  public final ConstraintLayout clFail;

  @NonNull
  public final MagicIndicator indicatorTab;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout loadingMask;

  @NonNull
  public final ImageView searchEntrance;

  @NonNull
  public final ViewPager2 vpContainer;

  /**
   * The views are assigned once here and never change afterwards.
   */
  public NewbeeActivityVaultContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView auditing, ConstraintLayout clFail,
      MagicIndicator indicatorTab, ImageView ivAvatar, ImageView ivClose, FrameLayout loadingMask,
      ImageView searchEntrance, ViewPager2 vpContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auditing = auditing;
    this.clFail = clFail;
    this.indicatorTab = indicatorTab;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.loadingMask = loadingMask;
    this.searchEntrance = searchEntrance;
    this.vpContainer = vpContainer;
  }
}
