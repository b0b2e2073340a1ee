/*
 * Static facade that resolves the "mediaPlayerHelper" service at class load and forwards its four
 * string getters. Unlike the other facades it has no null check, so the service must be registered
 * before this class loads.
 */
package com.cyvenor.newbee.bcal.player;

import com.cyvenor.newbee.bcal.NewBeeBCALContext;

public class MediaPlayerHelper {
    public static INBMediaPlayerHelper sHelper;

    static {
        sHelper = (INBMediaPlayerHelper) NewBeeBCALContext.getIns().getService("mediaPlayerHelper");
    }

    public static String getCputy() {
        return sHelper.getCputy();
    }

    public static String getOmxcn() {
        return sHelper.getOmxcn();
    }

    public static String getApiVersion() {
        return sHelper.getApiVersion();
    }

    public static String getMod() {
        return sHelper.getMod();
    }
}
