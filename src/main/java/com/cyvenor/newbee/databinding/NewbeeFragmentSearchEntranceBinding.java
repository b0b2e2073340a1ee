package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the search entrance page: the list of history header and hot-search rank. No
 * variables.
 */
public abstract class NewbeeFragmentSearchEntranceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recommendRc;

  /**
   * The views are assigned once here and never change afterwards.
   */
  public NewbeeFragmentSearchEntranceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recommendRc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recommendRc = recommendRc;
  }
}
