/*
 * Exposes the recommend layout's thirteen id-bearing views as public final fields, so fragment
 * code reaches them directly instead of searching the view tree. The concrete subclass builds the
 * view array with mapBindings and hands each view to this constructor, which stores it once.
 * Nothing here observes data.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.cyvenor.newbee.ui.view.recommend.NBRecommendNewContainer;
import com.cyvenor.newbee.ui.view.recommend.NBRecommendShortHotContainer;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for the recommend page: the collapsing header (search bar, "short hot" and "new"
 * modules), the tag tabs and pages, the refresh layout, the floating search icon and the load
 * mask. No variables.
 */
public abstract class NewbeeFragmentRecommendBinding extends ViewDataBinding {
  /**
   * Comes from slot 2 and is cast to CoordinatorLayout, so a different view type at that id in the
   * layout would fail the cast at inflation.
   */
  @NonNull
  public final CoordinatorLayout contentName;

  @NonNull
  public final MagicIndicator indicatorTab;

  /**
   * Slot 13, the last id in the subclass's table.
   */
  @NonNull
  public final FrameLayout loadMask;

  @NonNull
  public final NBRecommendNewContainer recommendNew;

  @NonNull
  public final ImageView recommendSearchTitleIv;

  /**
   * Slot 7, so the container class used in the layout must match this type.
   */
  @NonNull
  public final NBRecommendShortHotContainer recommendShortHot;

  @NonNull
  public final NestedScrollView recommendVpContainer;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final TextView searchContainerTitle;

  /**
   * Taken from slot 1, the first id registered in the subclass's table.
   */
  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final AppBarLayout topAbl;

  @NonNull
  public final LinearLayout topScrollLl;

  @NonNull
  public final ViewPager vpContainer;

  /**
   * The views are assigned once here and never change afterwards.
   */
  public NewbeeFragmentRecommendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CoordinatorLayout contentName, MagicIndicator indicatorTab,
      FrameLayout loadMask, NBRecommendNewContainer recommendNew, ImageView recommendSearchTitleIv,
      NBRecommendShortHotContainer recommendShortHot, NestedScrollView recommendVpContainer,
      LinearLayout searchContainer, TextView searchContainerTitle, SmartRefreshLayout srlRefresh,
      AppBarLayout topAbl, LinearLayout topScrollLl, ViewPager vpContainer) {
    // The subclass passes 0 for _localFieldCount because the layout has no observable fields to
    // track.
    super(_bindingComponent, _root, _localFieldCount);
    // Arguments arrive in alphabetical field order, not slot order, so adding a view means
    // matching its position both here and in the subclass's super call.
    this.contentName = contentName;
    this.indicatorTab = indicatorTab;
    this.loadMask = loadMask;
    this.recommendNew = recommendNew;
    this.recommendSearchTitleIv = recommendSearchTitleIv;
    this.recommendShortHot = recommendShortHot;
    this.recommendVpContainer = recommendVpContainer;
    this.searchContainer = searchContainer;
    this.searchContainerTitle = searchContainerTitle;
    this.srlRefresh = srlRefresh;
    this.topAbl = topAbl;
    this.topScrollLl = topScrollLl;
    this.vpContainer = vpContainer;
  }
}
