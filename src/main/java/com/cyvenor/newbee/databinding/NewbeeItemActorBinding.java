/*
 * Holds the views and data of an actor list item. A subclass constructor passes in the avatar
 * image and the play-part text, which are kept in final fields, and mActor carries the actor the
 * subclass renders into them.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyvenor.newbee.model.filmdetail.NBActorBean;

public abstract class NewbeeItemActorBinding extends ViewDataBinding {

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView playPart;

  /**
   * Set through the subclass's setActor, which also marks it dirty and schedules a rebind.
   */
  @Bindable
  public NBActorBean mActor;

  public NewbeeItemActorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, TextView playPart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.playPart = playPart;
  }
}
