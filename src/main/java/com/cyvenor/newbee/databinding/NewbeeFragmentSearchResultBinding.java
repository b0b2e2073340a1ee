package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the search result page: result grid, "nothing found" view and loading mask. No
 * variables.
 */
public abstract class NewbeeFragmentSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final FrameLayout loadingMask;

  @NonNull
  public final RecyclerView searchResult;

  /**
   * The views are assigned once here and never change afterwards.
   */
  public NewbeeFragmentSearchResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout emptyView, FrameLayout loadingMask,
      RecyclerView searchResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.loadingMask = loadingMask;
    this.searchResult = searchResult;
  }
}
