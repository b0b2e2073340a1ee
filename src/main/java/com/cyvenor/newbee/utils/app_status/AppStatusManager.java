package com.cyvenor.newbee.utils.app_status;

/**
 * Whether this process went through the splash: -1 until NBSplashActivity sets 1. A screen that
 * finds -1 was restored by the system without the splash and restarts the app.
 */
public final class AppStatusManager {
    public static int sAppStatus = -1;

    private AppStatusManager() {
    }
}
