/*
 * Static log facade that resolves the "log" service once at class load, sets debug to false before
 * calling init with the application, and then forwards d and e calls. Those calls are silently
 * dropped when no service exists.
 */
package com.cyvenor.newbee.bcal.log;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.bcal.NewBeeBCALContext;

public class NBLogService {
    public static INBLogService sService;

    static {
        sService = (INBLogService) NewBeeBCALContext.getIns().getService("log");
        if (sService != null) {
            sService.debug(false);
            sService.init(NBApplication.getApp());
        }
    }

    public static void d(String tag, String msg) {
        if (sService != null) {
            sService.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sService != null) {
            sService.e(tag, msg);
        }
    }
}
