/*
 * Android LruCache with the default size of one per entry, so maxSize limits the entry count.
 */
package com.cyvenor.newbee.danmu.datasrc;

import android.util.LruCache;

/**
 * 最近最少使用缓存，maxSize 为最多保留的条目数
 */
public class NBLruCache<K, V> extends LruCache<K, V> {

    public NBLruCache(int maxSize) {
        super(maxSize);
    }
}
