package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the search suggestion page. No variables.
 */
public abstract class NewbeeFragmentSearchSuggestBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvSuggest;

  /**
   * The views are assigned once here and never change afterwards.
   */
  public NewbeeFragmentSearchSuggestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvSuggest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSuggest = rvSuggest;
  }
}
