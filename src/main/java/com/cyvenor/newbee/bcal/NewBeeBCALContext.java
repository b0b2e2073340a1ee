/*
 * Keeps a process-wide registry that maps string keys to service implementation classes, plus a
 * cache holding one shared instance per key. register records a class only the first time its key
 * is seen. getService returns the cached instance, or builds one through the class's no-argument
 * constructor and caches it; getServiceNewInstance builds a fresh, uncached instance on every
 * call. dispose calls dispose on each cached instance. init stores the application context that
 * getApp later returns.
 */
package com.cyvenor.newbee.bcal;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基础组件基座
 * 将常用组件抽象为特定接口，如需使用则需要进行注册
 */
public class NewBeeBCALContext {

    /**
     * 单例模式
     *
     */
    public static volatile NewBeeBCALContext sIns;

    /**
     * 注册的服务池
     */
    public final ConcurrentHashMap<String, Class<? extends INewBeeBCALService>> mServicePool = new ConcurrentHashMap<>();
    /**
     * 已经创建好的Service缓存池
     */
    public final ConcurrentHashMap<String, INewBeeBCALService> mServiceCaches = new ConcurrentHashMap<>();

    public Context mApp;

    private NewBeeBCALContext() {
    }

    /**
     * Double-checked locking; sIns is volatile so another thread never sees a half-built instance.
     */
    public static NewBeeBCALContext getIns() {
        if (sIns == null) {
            synchronized (NewBeeBCALContext.class) {
                if (sIns == null) {
                    sIns = new NewBeeBCALContext();
                }
            }
        }
        return sIns;
    }

    /**
     * 注册服务接口以及实现类
     */
    public void register(String key, Class<? extends INewBeeBCALService> clazz) {
        // First registration wins; later calls with the same key leave the stored class unchanged.
        // A null key or class makes ConcurrentHashMap throw NullPointerException.
        if (!mServicePool.containsKey(key)) {
            mServicePool.put(key, clazz);
        }
    }

    /**
     * 初始化
     */
    public void init(Context app) {
        // Only the application context is kept, so this long-lived singleton does not hold on to
        // an Activity.
        mApp = app.getApplicationContext();
    }

    /**
     * 获取 Application 实例
     */
    public Context getApp() {
        return mApp;
    }

    /**
     * Never touches the cache; returns null when the key is unregistered or the constructor cannot
     * be reached. The cast is unchecked, so a wrong T fails with ClassCastException at the caller.
     */
    public <T extends INewBeeBCALService> T getServiceNewInstance(String key) {
        try {
            Class<? extends INewBeeBCALService> clazz = mServicePool.get(key);
            if (clazz == null) {
                return null;
            }
            return (T) clazz.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取服务实例，优先使用缓存，没有则创建并缓存
     */
    @Nullable
    public <T extends INewBeeBCALService> T getService(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Fast path: a cached instance is returned without creating anything.
        if (mServiceCaches.containsKey(key)) {
            INewBeeBCALService service = mServiceCaches.get(key);
            if (service != null) {
                return (T) service;
            }
        }
        if (!mServicePool.containsKey(key)) {
            return null;
        }
        Class<? extends INewBeeBCALService> clazz = mServicePool.get(key);
        if (clazz == null) {
            return null;
        }
        try {
            INewBeeBCALService service = clazz.newInstance();
            // If two threads create an instance at the same moment, putIfAbsent keeps whichever
            // landed first and both callers get that one; the other new instance is discarded
            // without dispose.
            INewBeeBCALService existing = mServiceCaches.putIfAbsent(key, service);
            return (T) (existing != null ? existing : service);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 释放资源
     */
    public void dispose() {
        try {
            // Entries are not removed, so getService keeps returning the same, now disposed,
            // instances afterwards.
            Set<Map.Entry<String, INewBeeBCALService>> entries = mServiceCaches.entrySet();
            for (Map.Entry<String, INewBeeBCALService> entry : entries) {
                INewBeeBCALService value = entry.getValue();
                if (value != null) {
                    value.dispose();
                }
            }
        } catch (Exception e) {
            // One failing dispose ends the loop, and the services after it are not disposed.
            e.printStackTrace();
        }
    }
}
