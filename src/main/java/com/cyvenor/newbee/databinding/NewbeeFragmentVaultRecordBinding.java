package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the play history page: the history grid, its loading mask and the mask that takes
 * the fail or empty view. No variables.
 */
public abstract class NewbeeFragmentVaultRecordBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout errorMask;

  @NonNull
  public final FrameLayout loadingMask;

  @NonNull
  public final RecyclerView rvRecord;

  /**
   * The views are assigned once here and never change afterwards.
   */
  public NewbeeFragmentVaultRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout errorMask, FrameLayout loadingMask,
      RecyclerView rvRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorMask = errorMask;
    this.loadingMask = loadingMask;
    this.rvRecord = rvRecord;
  }
}
