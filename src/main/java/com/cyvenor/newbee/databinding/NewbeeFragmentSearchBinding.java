package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.cyvenor.newbee.ui.view.search.NewBeeSearchView;

/**
 * Binding for the search container page: back button and search box. No variables.
 */
public abstract class NewbeeFragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final NewBeeSearchView svSearch;

  /**
   * The views are assigned once here and never change afterwards.
   */
  public NewbeeFragmentSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, NewBeeSearchView svSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.svSearch = svSearch;
  }
}
