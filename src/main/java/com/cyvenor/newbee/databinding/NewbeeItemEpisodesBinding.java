/*
 * Base binding for an episode item with three bindable inputs: the episode's anthology info, a
 * current video id and a tag string. It holds no view references, because the subclass keeps its
 * own.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyvenor.newbee.model.video.VideoAnthologyInfo;

public abstract class NewbeeItemEpisodesBinding extends ViewDataBinding {

  @Bindable
  public VideoAnthologyInfo mAnthologyInfo;

  @Bindable
  public String mCurrentVideoId;

  @Bindable
  public String mTagString;

  public NewbeeItemEpisodesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
