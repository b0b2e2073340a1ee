package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for one recommend tag page: the film grid and its loading mask. No variables.
 */
public abstract class NewbeeFragmentRecommendTabBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout loadingMask;

  @NonNull
  public final RecyclerView rvTabCollect;

  /**
   * The views are assigned once here and never change afterwards.
   */
  public NewbeeFragmentRecommendTabBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout loadingMask, RecyclerView rvTabCollect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingMask = loadingMask;
    this.rvTabCollect = rvTabCollect;
  }
}
