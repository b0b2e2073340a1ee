/*
 * A MutableLiveData specialised to carry NBStateData wrappers, adding no behaviour of its own.
 */
package com.cyvenor.newbee.vm;

import androidx.lifecycle.MutableLiveData;

public class NBSwipeStateLiveData<T> extends MutableLiveData<NBStateData<T>> {
}
