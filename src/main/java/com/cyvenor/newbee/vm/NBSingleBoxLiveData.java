/*
 * A lazily created, process-wide MutableLiveData of NBStateData; the constructor is private, so
 * singleton() is the only way to get one.
 */
package com.cyvenor.newbee.vm;

import androidx.lifecycle.MutableLiveData;

/**
 * <p>
 * 只遵循最后一次set原则: 每次只有最后一次set生效
 */

public class NBSingleBoxLiveData<T> extends MutableLiveData<NBStateData<T>> {

    public static volatile NBSingleBoxLiveData sSingleton;

    @SuppressWarnings("unchecked")
    public static <T> NBSingleBoxLiveData<T> singleton() {
        // Double-checked locking on the volatile field builds the instance once, and the raw type
        // means every T shares it.
        if (null == sSingleton) {
            synchronized (NBSingleBoxLiveData.class) {
                if (null == sSingleton) {
                    sSingleton = new NBSingleBoxLiveData();
                }
            }
        }
        return sSingleton;
    }

    private NBSingleBoxLiveData() {
    }
}
