/*
 * Follows the same pattern: a lazily built, process-wide MutableLiveData of NBStateData reached
 * only through singleton().
 */
package com.cyvenor.newbee.vm;

import androidx.lifecycle.MutableLiveData;

/**
 * <p>
 * 单例的: 懒加载、单例创建、单例内容共享(全局状态告知)
 */

public class NBSingletonStateLiveData<T> extends MutableLiveData<NBStateData<T>> {

    public static volatile NBSingletonStateLiveData sSingleton;

    @SuppressWarnings("unchecked")
    public static <T> NBSingletonStateLiveData<T> singleton() {
        // Double-checked locking on the volatile field creates it once, and the unchecked cast
        // hands that single instance to callers of any T.
        if (null == sSingleton) {
            synchronized (NBSingletonStateLiveData.class) {
                if (null == sSingleton) {
                    sSingleton = new NBSingletonStateLiveData();
                }
            }
        }
        return sSingleton;
    }

    private NBSingletonStateLiveData() {
    }
}
