/*
 * Gives the logged-in user's uuid as the identifier, or the device id when nobody is logged in.
 * obtainToken reads the token from the session's user info without checking the login state.
 */
package com.cyvenor.newbee.utils;

import com.cyvenor.newbee.bcal.device.NBDeviceInfo;
import com.cyvenor.newbee.session.NBSessionManager;

/**
 * description: user unique id utils
 */

public class UserUniqueUtils {

    public static String userUniqueId() {
        if (NBSessionManager.getSession().isLogged()) {
            return NBSessionManager.getSession().getUserInfo().getUuid();
        } else {
            return NBDeviceInfo.getDeviceId();
        }
    }

    public static String obtainToken() {
        return NBSessionManager.getSession().getUserInfo().getToken();
    }
}
