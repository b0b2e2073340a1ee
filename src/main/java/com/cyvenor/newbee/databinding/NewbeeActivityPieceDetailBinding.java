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

import com.cyvenor.newbee.ui.activity.NBPieceDetailActivity;

/**
 * Binding for the collection (piece list) detail screen, with back button, title, list and loading
 * mask. The callback is its only variable.
 */
public abstract class NewbeeActivityPieceDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout loadingMask;

  @NonNull
  public final RecyclerView rvTeleplay;

  @NonNull
  public final TextView tvTitle;

  /**
   * A null callback leaves the back button without effect.
   */
  @Bindable
  public NBPieceDetailActivity.Callback mCallback;

  public NewbeeActivityPieceDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, FrameLayout loadingMask, RecyclerView rvTeleplay,
      TextView tvTitle) {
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
  public NBPieceDetailActivity.Callback getCallback() {
    return mCallback;
  }

  public abstract void setCallback(@Nullable NBPieceDetailActivity.Callback callback);
}
