/*
 * Process-wide pool that creates XWebView instances ahead of use. getInstance lazily builds one
 * shared pool with double-checked locking on the volatile instance field. init schedules the
 * creation of a view for when the calling thread's message queue goes idle.
 */
package com.rallerel.open.xweb.web;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * XWebView的缓存池
 */
public class XWebViewPool {

    public volatile static XWebViewPool instance;

    public int maxSize = 2;

    public int currentSize = 0;

    public List<XWebView> available = new ArrayList<>();

    public List<XWebView> inUse = new ArrayList<>();

    public static final byte[] lock = new byte[0];

    public static XWebViewPool getInstance() {
        if (instance == null) {
            synchronized (XWebViewPool.class) {
                if (instance == null) {
                    instance = new XWebViewPool();
                }
            }
        }
        return instance;
    }

    /**
     * Must run on a thread with a Looper. The idle handler returns false, so it runs once and adds
     * at most one view per init call, and only while available is below maxSize.
     */
    public void init(final Context context) {
        // 在消息队列空闲时开始预加载
        // 预加载一个XWebView实例
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (available.size() < maxSize) {
                    // MutableContextWrapper over the application context lets the view be given a
                    // different base context later.
                    XWebView webView = new XWebView(new MutableContextWrapper(context.getApplicationContext()));
                    available.add(webView);
                }
                return false;
            }
        });
    }

    /**
     * The new cap only affects later idle callbacks; views already in available are kept.
     */
    public void setMaxPoolSize(int size) {
        synchronized (lock) {
            this.maxSize = size;
        }
    }
}
