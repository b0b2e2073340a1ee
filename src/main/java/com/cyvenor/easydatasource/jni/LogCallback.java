package com.cyvenor.easydatasource.jni;

/**
 * Given to initSDK; it receives log lines by level, named events with codes, and the tasks the
 * SDK is about to fetch (source url and file duration).
 */
public interface LogCallback {
    public void onLog(int level, String log);

    public void onEvent(String eventName, int eventCode);

    public void onPreTask(String podurl, int fileDuration);
}
