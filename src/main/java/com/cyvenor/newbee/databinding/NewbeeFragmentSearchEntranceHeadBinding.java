package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.cyvenor.newbee.ui.view.search.NBSearchEntranceHeaderView;

/**
 * Binding for the header of the search entrance list: search history and the title of the
 * hot-search rank. No variables.
 */
public abstract class NewbeeFragmentSearchEntranceHeadBinding extends ViewDataBinding {
  @NonNull
  public final NBSearchEntranceHeaderView contentView;

  @NonNull
  public final TextView recommendRcTv;

  /**
   * The views are assigned once here and never change afterwards.
   */
  public NewbeeFragmentSearchEntranceHeadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NBSearchEntranceHeaderView contentView, TextView recommendRcTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.recommendRcTv = recommendRcTv;
  }
}
