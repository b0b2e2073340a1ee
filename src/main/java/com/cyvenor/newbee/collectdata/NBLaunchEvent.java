/*
 * Launch event with logtype "st". setIsStart stores the boolean as 1 or 0 under isstart, and
 * report() adds the common parameters and sends the map.
 */
package com.cyvenor.newbee.collectdata;

import com.cyvenor.newbee.bcal.datacollection.NBDataCollector;

import java.util.HashMap;
import java.util.Map;

public class NBLaunchEvent {

    public Map<String, Object> mParams = new HashMap<>();

    public NBLaunchEvent() {
        mParams.put("logtype", "st");
        mParams.put("bid", "32.1.1");
    }

    public static NBLaunchEvent create() {
        return new NBLaunchEvent();
    }

    public void setIsStart(boolean v) {
        mParams.put("isstart", v ? 1 : 0);
    }

    public void report() {
        Map<String, Object> comParam = NBCommonReportParams.get().toMap();
        // Common keys are copied after the constructor's, so any same-named key takes the common
        // value.
        mParams.putAll(comParam);
        NBDataCollector.getIns().send(mParams);
    }
}
