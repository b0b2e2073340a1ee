/*
 * A process-wide registry of running XApp entries, created lazily with double-checked locking on
 * the volatile instance. The list is guarded by its own monitor, keeps insertion order and allows
 * several entries for the same appId.
 */
package com.rallerel.open.xweb.am;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录正在运行的 H5 应用
 */
public class XAppManager {

    public static volatile XAppManager sInstance;

    public final List<XApp> mRunningApps = new ArrayList<>();

    public static XAppManager getInstance() {
        if (sInstance == null) {
            synchronized (XAppManager.class) {
                if (sInstance == null) {
                    sInstance = new XAppManager();
                }
            }
        }
        return sInstance;
    }

    public void addRunningApp(XApp app) {
        if (app == null) {
            return;
        }
        synchronized (mRunningApps) {
            mRunningApps.add(app);
        }
    }

    /**
     * 同一 appId 运行多份时，移除最后加入的一份
     */
    public void removeApp(String appId) {
        synchronized (mRunningApps) {
            // Scanning from the end removes only the newest match: [A, B, A] with appId A becomes
            // [A, B]. A null appId matches entries whose id is null.
            for (int i = mRunningApps.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(mRunningApps.get(i).getAppId(), appId)) {
                    mRunningApps.remove(i);
                    return;
                }
            }
        }
    }
}
