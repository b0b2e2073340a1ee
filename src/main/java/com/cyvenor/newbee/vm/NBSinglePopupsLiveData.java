/*
 * A MutableLiveData of NBStateData whose only constructor is private.
 */
package com.cyvenor.newbee.vm;

import androidx.lifecycle.MutableLiveData;

public class NBSinglePopupsLiveData<T> extends MutableLiveData<NBStateData<T>> {

    private NBSinglePopupsLiveData() {
    }
}
