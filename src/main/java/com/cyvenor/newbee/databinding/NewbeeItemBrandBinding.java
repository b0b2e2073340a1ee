/*
 * Base binding for a brand item. It holds the cover image, shadow view, top view and title text
 * that the subclass constructor passes in, plus the mVaultEntity variable. The constructor only
 * stores these references, and this class renders no data.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyvenor.newbee.model.vault.NBVaultMultiItemEntity;

public abstract class NewbeeItemBrandBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final View shadow;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  public NBVaultMultiItemEntity mVaultEntity;

  public NewbeeItemBrandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, View shadow, View topView, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.shadow = shadow;
    this.topView = topView;
    this.tvTitle = tvTitle;
  }
}
