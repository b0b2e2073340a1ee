/*
 * Declares the close button and content list of the brand details layout, together with its
 * bindable callback, for data binding. The generated subclass passes the views in and implements
 * setCallback. getCallback returns whatever was last stored, which may be null.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.newbee.ui.activity.NBBrandDetailsActivity;

public abstract class NewbeeActivityBrandDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Read when the close button is clicked; while it is null, the click does nothing.
   */
  @Bindable
  public NBBrandDetailsActivity.Callback mCallback;

  public NewbeeActivityBrandDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, RecyclerView rvContent) {
    // Both views are final and set once, here.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rvContent = rvContent;
  }

  /**
   * Kotlin callers read and assign the variable as the property callback.
   */
  @Nullable
  public NBBrandDetailsActivity.Callback getCallback() {
    return mCallback;
  }

  public abstract void setCallback(@Nullable NBBrandDetailsActivity.Callback callback);
}
