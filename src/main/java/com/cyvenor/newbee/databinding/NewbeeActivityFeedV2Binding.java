/*
 * Declares the four views of the feed layout: an indicator, a floating window, a bottom view and
 * the page container. The generated subclass fills them from the bindings array. There are no
 * variables, so the binding only gives typed access to views.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.cyvenor.newbee.ui.view.SuspendedWindow;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class NewbeeActivityFeedV2Binding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final SuspendedWindow swFloating;

  @NonNull
  public final View viewBottomBlur;

  @NonNull
  public final ViewPager vpContainer;

  public NewbeeActivityFeedV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, MagicIndicator indicator, SuspendedWindow swFloating,
      View viewBottomBlur, ViewPager vpContainer) {
    // The views are kept as final fields and are fixed once the binding is built.
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.swFloating = swFloating;
    this.viewBottomBlur = viewBottomBlur;
    this.vpContainer = vpContainer;
  }
}
