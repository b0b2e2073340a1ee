package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the followed-films page: the film grid and its loading mask. No variables.
 */
public abstract class NewbeeFragmentVaultCollectBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout loadingMask;

  @NonNull
  public final RecyclerView rvCollect;

  /**
   * The views are assigned once here and never change afterwards.
   */
  public NewbeeFragmentVaultCollectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout loadingMask, RecyclerView rvCollect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingMask = loadingMask;
    this.rvCollect = rvCollect;
  }
}
