/*
 * Declares the back button, loading mask, list and title of the film form layout, plus the
 * bindable callback variable, for data binding. A generated subclass passes the views to this
 * constructor and implements setCallback. getCallback only returns the stored field.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvenor.newbee.ui.activity.NBFilmFormActivity;

public abstract class NewbeeActivityFilmFormBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout loadingMask;

  @NonNull
  public final RecyclerView rvTeleplay;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stored by the subclass's setCallback, and null is allowed; the getter returns it unchanged.
   */
  @Bindable
  public NBFilmFormActivity.Callback mCallback;

  public NewbeeActivityFilmFormBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, FrameLayout loadingMask, RecyclerView rvTeleplay,
      TextView tvTitle) {
    // The views passed here are kept as final fields, so they are fixed for the binding's life.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.loadingMask = loadingMask;
    this.rvTeleplay = rvTeleplay;
    this.tvTitle = tvTitle;
  }

  /**
   * Kotlin callers read and assign the variable as the property callback.
   */
  @Nullable
  public NBFilmFormActivity.Callback getCallback() {
    return mCallback;
  }

  public abstract void setCallback(@Nullable NBFilmFormActivity.Callback callback);
}
