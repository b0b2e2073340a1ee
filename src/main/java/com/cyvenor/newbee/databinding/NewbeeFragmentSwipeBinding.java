/*
 * Declares typed references to the swipe page's views so callers reach each view by field instead
 * of looking it up by id. The generated subclass finds the views and passes them to the
 * constructor, which stores each one once in a final field that is never reassigned.
 */
package com.cyvenor.newbee.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The swipe page: the card stack with its blurred backdrop, and the loading, load-error and
 * no-more states shown in its place. No variables.
 */
public abstract class NewbeeFragmentSwipeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView blurCover;
    @NonNull
    public final View loadErrorView;
    @NonNull
    public final TextView loadErrorViewToAgain;
    @NonNull
    public final View loadingView;
    @NonNull
    public final View noMoreView;
    @NonNull
    public final View push;
    @NonNull
    public final View swipeContainer;
    @NonNull
    public final RecyclerView swipeList;

    /**
     * View parameters follow field-name order, not the slot order the subclass uses. Several share
     * the plain View type, so swapping two of them would still compile and would bind the wrong
     * view.
     */
    public NewbeeFragmentSwipeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView blurCover, View loadErrorView, TextView loadErrorViewToAgain, View loadingView,
        View noMoreView, View push, View swipeContainer, RecyclerView swipeList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurCover = blurCover;
        this.loadErrorView = loadErrorView;
        this.loadErrorViewToAgain = loadErrorViewToAgain;
        this.loadingView = loadingView;
        this.noMoreView = noMoreView;
        this.push = push;
        this.swipeContainer = swipeContainer;
        this.swipeList = swipeList;
    }
}
