/*
 * Wraps the native DRM library behind one process-wide manager. init loads the native libraries
 * unless told not to, then starts the native side. After that, version queries, provisioning and
 * session creation go straight to the native calls. Every method that touches native state takes
 * the same lock and checks the inited flag first. Before a successful init, these methods return
 * an empty string, false, null or -1. release terminates the native side and clears the flag, so
 * init can run again.
 */
package com.cyvenor.drm;

import com.cyvenor.drm.jni.LightPlayNative;
import com.cyvenor.drm.loader.LightPlayDrmLibLoader;

public class LightPlayDrmManager {
    /**
     * Options for init. With autoLibLoad false, init assumes the native libraries are already
     * loaded and only calls the native initialize.
     */
    public static class InitConfig {
        public boolean autoLibLoad = true;

        public InitConfig setAutoLibLoad(boolean autoLibLoad) {
            this.autoLibLoad = autoLibLoad;
            return this;
        }
    }
    private static LightPlayDrmManager sInstance;
    /**
     * Guards inited and libLoaded, and makes the native calls through this manager run one at a
     * time.
     */
    private Object locker = new Object();
    private boolean libLoaded;
    private boolean inited;

    private LightPlayDrmManager() {
    }

    /**
     * Lazily creates the single manager; synchronizing on the class gives concurrent first callers
     * the same instance.
     */
    public synchronized static LightPlayDrmManager getInstance() {
        if (sInstance == null) {
            sInstance = new LightPlayDrmManager();
        }
        return sInstance;
    }

    public boolean init() {
        return init(new InitConfig().setAutoLibLoad(true));
    }

    /**
     * 初始化DrmLibrary
     *
     * @return 初始化是否成功
     */
    public boolean init(InitConfig config) {
        synchronized (locker) {
            // After one success, later calls return true without reloading or reinitializing.
            if (inited) {
                return true;
            }
            try {
                // A null config takes the else branch, so it skips library loading rather than
                // defaulting to autoLibLoad true.
                if(config != null && config.autoLibLoad) {
                    libLoaded = LightPlayDrmLibLoader.getInstance().loadLibs();
                    if(libLoaded) {
                        // Native initialize reports success as 0. If loading failed, initialize is
                        // not attempted and inited stays false.
                        inited = LightPlayNative.initialize() == 0;
                    }
                } else {
                    inited = LightPlayNative.initialize() == 0;
                }
                return inited;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            return inited;
        }
    }

    /**
     * 获取DrmLibrary 版本号，此方法必须是在init成功后才能调用
     * @return drm 版本号
     */
    public String getVersion() {
        synchronized (locker) {
            if (inited) {
                return LightPlayNative.getVersion();
            } else {
                // access drm Library before init
                return "";
            }
        }
    }

    public String getVersionTime() {
        synchronized (locker) {
            if (inited) {
                return LightPlayNative.getVersionTime();
            } else {
                return "";
            }
        }
    }

    public boolean isInited() {
        return inited;
    }

    /**
     * 是否已完成Provision，未初始化时返回false
     *
     * @return 是否已Provision
     */
    public boolean isProvisioned() {
        synchronized (locker) {
            if (inited) {
                return LightPlayNative.isProvisioned();
            } else {
                // access drm Library before init, return false!
                return false;
            }
        }
    }

    /**
     * 初始化时需要获取开启安全区请求
     * @return 请求数据，未初始化时返回null
     */
    public byte[] getProvisionRequest() {
        synchronized (locker) {
            if (inited) {
                return LightPlayNative.getProvisionRequest();
            } else {
                // access drm Library before init, return null!
                return null;
            }
        }
    }

    /**
     * 初始化时需要提供开启安全区返回
     *
     * @param response 开启安全区返回
     * @return 是否成功
     */
    public int provideProvisionResponse(byte[] response) {
        synchronized (locker) {
            if (inited) {
                return LightPlayNative.provideProvisionResponse(response);
            } else {
                // access drm Library ,before init
                return -1;
            }
        }
    }

    /**
     * 创建一个Drm Session会话，一个会话是一次解密任务的生命周期
     *
     * @return 返回一个session对象，未初始化时返回null
     */
    public ILightPlayDrmSession openSession() throws IllegalStateException{
        synchronized (locker) {
            if (inited) {
                // The session constructor throws IllegalStateException when the native handle is
                // 0. A caller therefore sees null when not inited, or that exception when opening
                // fails.
                return new LightPlayDrmSessionImpl();
            }
        }
        return null;
    }

    /**
     * 用户不再需要此会话，请调用此方法关闭会话
     * @param session a {@link com.cyvenor.drm.ILightPlayDrmSession}
     */
    public void closeSession(ILightPlayDrmSession session) {
        synchronized (locker) {
            // Null sessions are ignored.
            if(session != null) {
                session.close();
            }
        }
    }

    public void release() {
        synchronized (locker) {
            if(inited) {
                // Terminate runs once per successful init. Clearing the flag makes later queries
                // return defaults and lets init start again.
                LightPlayNative.terminate();
                inited = false;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }
}
