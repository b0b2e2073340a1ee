package com.cyvenor.newbee.bcal.kv;

import android.content.Context;

import com.cyvenor.newbee.bcal.INewBeeBCALService;

/**
 * The key-value store that NBKV looks up under the name "keyValue"; init names the store.
 */
public interface INBKVService extends INewBeeBCALService {
    void init(Context context, String name);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putBool(String key, boolean value);

    void putString(String key, String value);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    boolean getBool(String key, boolean defValue);

    String getString(String key, String defValue);
}
