package com.cyvenor.easydatasource.jni;

/**
 * Given to initSDK; it receives log lines by level and named events with codes.
 */
public interface LogCallback {
    public void onLog(int level, String log);

    public void onEvent(String eventName, int eventCode);
}
