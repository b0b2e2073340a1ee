/*
 * Fills a request parameter map with the shared session, app version and device fields.
 */
package com.cyvenor.newbee.danmu.stuffer;

import com.cyvenor.newbee.bcal.device.NBDeviceInfo;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.utils.AppUtil;
import com.cyvenor.newbee.utils.UserUniqueUtils;

import java.util.HashMap;

public class BarrageUtil {
    public static void buildParams(HashMap<String, String> params) {
        String ticket = "";
        String uuid = "";
        // For a logged-out session, ticket and uuid stay empty. HashMap.put replaces any values
        // the caller already placed under these keys.
        if (NBSessionManager.getSession().isLogged()) {
            ticket = UserUniqueUtils.obtainToken();
            uuid = NBSessionManager.getSession().getUserInfo().getUuid();
        }
        params.put("ticket", ticket);
        params.put("uuid", uuid);
        params.put("os", "android_damang");
        params.put("version", AppUtil.getVersionName());
        params.put("platform", "8");
        params.put("deviceid", NBDeviceInfo.getDeviceId());
        params.put("phonetype", "android");
    }
}
