package com.cyvenor.newbee.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The plain empty view: a root without bound views or variables.
 */
public abstract class NewbeeEmptyViewBinding extends ViewDataBinding {

    public NewbeeEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
