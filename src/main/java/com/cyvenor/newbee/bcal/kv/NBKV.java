/*
 * Static key-value facade that resolves the "keyValue" service from the BCAL context and
 * initializes it with the application and a fixed store name. Resolution runs once when the class
 * loads, and again lazily before any put or get while the field is still null. Each accessor then
 * delegates directly, passing its second argument through to the service unchanged.
 */
package com.cyvenor.newbee.bcal.kv;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.bcal.NewBeeBCALContext;

public final class NBKV {
    public static INBKVService sService;

    static {
        init0();
    }

    private NBKV() {

    }

    /**
     * Public, so callers can re-resolve the service; each call that finds a service invokes init
     * on it again.
     */
    public static void init0() {
        sService = (INBKVService) NewBeeBCALContext.getIns().getService("keyValue");
        if (sService != null) {
            sService.init(NBApplication.getApp(), "noah_config");
        }
    }

    /**
     * The null check retries the lookup on every call until a service is found, which covers the
     * case where none was registered when this class first loaded.
     */
    public static void putInt(String key, int value) {
        if (null == sService) {
            init0();
        }
        sService.putInt(key, value);
    }

    public static void putLong(String key, long value) {
        if (null == sService) {
            init0();
        }
        sService.putLong(key, value);
    }

    public static void putBool(String key, boolean value) {
        if (null == sService) {
            init0();
        }
        sService.putBool(key, value);
    }

    public static void putString(String key, String value) {
        if (null == sService) {
            init0();
        }
        sService.putString(key, value);
    }

    public static int getInt(String key, int value) {
        if (null == sService) {
            init0();
        }
        return sService.getInt(key, value);
    }

    public static long getLong(String key, long value) {
        if (null == sService) {
            init0();
        }
        return sService.getLong(key, value);
    }

    public static boolean getBool(String key, boolean value) {
        if (null == sService) {
            init0();
        }
        return sService.getBool(key, value);
    }

    public static String getString(String key, String value) {
        if (null == sService) {
            init0();
        }
        return sService.getString(key, value);
    }
}
