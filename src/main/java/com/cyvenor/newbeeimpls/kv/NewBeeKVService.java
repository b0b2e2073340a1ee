/*
 * Wraps a single SharedPreferences file chosen by init, and init must run before any other call
 * because mPrefs is null until then. Every put writes through an editor with apply, so later gets
 * see the value at once while the disk write happens asynchronously. Getters return the given
 * default when the key is absent.
 */
package com.cyvenor.newbeeimpls.kv;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvenor.newbee.bcal.kv.INBKVService;

/**
 * Key-value store on the platform's SharedPreferences; init(context, name) opens the file "name".
 */
public class NewBeeKVService implements INBKVService {
    private SharedPreferences mPrefs;

    @Override
    public void init(Context context, String name) {
        // The application context is used, so the store does not hold the caller's context;
        // calling init again switches to another file.
        mPrefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public void putInt(String key, int value) {
        // apply gives no result, so a failed disk write is not reported to the caller.
        mPrefs.edit().putInt(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    @Override
    public void putBool(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    @Override
    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    @Override
    public boolean getBool(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    @Override
    public String getString(String key, String defValue) {
        // SharedPreferences getters throw ClassCastException when the key holds a value of another
        // type.
        return mPrefs.getString(key, defValue);
    }

    @Override
    public void dispose() {
        // Nothing to release: NBKV keeps this instance for the process, so the store stays open.
    }
}
