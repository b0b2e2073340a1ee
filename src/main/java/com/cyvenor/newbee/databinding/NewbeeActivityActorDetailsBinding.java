/*
 * Declares the views with ids in the actor details layout and its bindable callback variable, for
 * data binding to fill. The generated subclass supplies the views through this constructor and
 * implements setCallback, which stores the value and schedules a rebind. getCallback only reads
 * the stored field.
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

import com.cyvenor.newbee.ui.activity.NBActorDetailsActivity;

public abstract class NewbeeActivityActorDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout loadingMask;

  @NonNull
  public final RecyclerView rvActor;

  @NonNull
  public final TextView tvTitle;

  /**
   * Read by the subclass at click time, so a null value makes the back button do nothing.
   */
  @Bindable
  public NBActorDetailsActivity.Callback mCallback;

  public NewbeeActivityActorDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, FrameLayout loadingMask, RecyclerView rvActor,
      TextView tvTitle) {
    // The views are kept as final fields and stay fixed for the binding's life.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.loadingMask = loadingMask;
    this.rvActor = rvActor;
    this.tvTitle = tvTitle;
  }

  /**
   * Kotlin callers read and assign the variable as the property callback.
   */
  @Nullable
  public NBActorDetailsActivity.Callback getCallback() {
    return mCallback;
  }

  public abstract void setCallback(@Nullable NBActorDetailsActivity.Callback callback);
}
