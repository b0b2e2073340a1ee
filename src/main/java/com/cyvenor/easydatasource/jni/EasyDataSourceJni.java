/*
 * Declares the JNI entry points of a native data-source SDK as instance methods on one shared
 * object returned by getInstance. initSDK takes the user and device identity, a work directory and
 * a LogCallback, and unInitSDK is its counterpart. createTask takes a tag and a URL, and the
 * per-task setters and task controls such as runTask, pauseTask, seekTask, readDataDirect and the
 * stop methods identify the task by that tag as taskTag. Most calls return an int status from
 * native code.
 */
package com.cyvenor.easydatasource.jni;

public class EasyDataSourceJni {

    public native String getSdkVersion();

    public native int initSDK(String userId, String deviceId, int deviceType,
                              int terminalApplication, String workDir, LogCallback logCallback);

    public native int unInitSDK();

    public native boolean isInited();

    public native void enableLogCallback(boolean enable);

    public native void setLogLevel(int level);

    public native int setGlobalConfig(String config);

    public native int setGlobalConfigPair(String key, String value);

    public native void enableHttpsReport(boolean enable);

    public native void enableP2PDownload(boolean enable);

    public native void enableP2PUpload(boolean enable);

    public native void enableTrickleICE(boolean enable);

    public native int getLocalServerPort();

    public native void setAppScene(int terminalType);

    public native String genAgentUrl(String url);

    public native String createTask(String tag, String url, int protocolType);

    public native int setIndexesFileHash(String taskTag, String indexHash);

    public native int setPlayerBuffer(String taskTag, int duration);

    public native int setPlaySpeed(String taskTag, float speed);

    public native int setFileDuration(String taskTag, int duration);

    public native int setPlayerSuuid(String taskTag, String suuid);

    public native int setBusinessSuuid(String taskTag, String suuid);

    public native int setBackupUrlJson(String taskTag, String urlJson);

    public native int setPriority(String taskTag, int priority);

    public native int queryTaskInfo(String taskTag, TaskInfo taskInfo);

    public native int shiftCachePolicy(String taskTag, int cacheMode, int priority, int property);

    public native int runTask(String taskTag, int cacheMode, int priority, int property);

    public native int pauseTask(String taskTag);

    public native int resumeTask(String taskTag);

    public native int syncStopTask(String taskTag);

    public native int stopTask(String taskTag);

    /**
     * bufferSize and isOrigin are arrays, the common JNI way to hand values back to the caller,
     * while buffer and ranges go in as plain long values.
     */
    public native int readDataDirect(String taskTag, String destUrl, byte[] url, long buffer, long ranges, long[] bufferSize, int[] isOrigin);

    public native int seekTask(String taskTag, int offset);

    public native PreTaskInfo[] queryPreTaskInfo();

    /**
     * The static field is built when InstanceHolder is first initialized, which the JVM does once,
     * so the object is created only when first asked for.
     */
    public static class InstanceHolder {
        public static EasyDataSourceJni instance = new EasyDataSourceJni();
    }

    public synchronized static EasyDataSourceJni getInstance() {
        return InstanceHolder.instance;
    }
}
