/*
 * Heartbeat event (logtype "hb") that stores ht both in a field and in paramsMap. Each report()
 * sends the base fields with an idx that grows by one per report.
 */
package com.cyvenor.newbee.collectdata;

import com.cyvenor.newbee.bcal.datacollection.NBDataCollector;

public class NBVideoHeartbeatEvent extends NBBasePlayEvent {

    public int idx;
    public int ht;

    public static NBVideoHeartbeatEvent create() {
        return new NBVideoHeartbeatEvent();
    }

    public void setHt(int ht) {
        this.ht = ht;
        super.paramsMap.put("ht", ht);
    }

    @Override
    public void report() {
        // Called outside the try, so if the base report throws, idx is not incremented, unlike in
        // the buffer and drag events.
        super.report();
        try {
            super.paramsMap.put("idx", idx);
            NBDataCollector.getIns().send(super.paramsMap);
        } finally {
            this.idx++;
        }
    }


    @Override
    public String logType() {
        return "hb";
    }



}
