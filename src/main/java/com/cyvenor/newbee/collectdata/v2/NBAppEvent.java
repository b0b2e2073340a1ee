/*
 * App lifecycle event whose action is the given string. report merges the common parameters
 * through the base class, then sends through the new collector service.
 */
package com.cyvenor.newbee.collectdata.v2;

import com.cyvenor.newbee.bcal.datacollection.NBDataCollector;

/**
 * app启动/退出 数据上报
 */
public class NBAppEvent extends NBBaseEventNew {

    public NBAppEvent(String event) {
        mParams.put("$event_name", "app");
        mParams.put("action", event);
    }

    public void setEventDuration(int eventDuration) {
        mParams.put("event_duration", eventDuration);
    }

    @Override
    public void report() {
        super.report();
        NBDataCollector.getIns().sendByNewService(mParams);
    }
}
