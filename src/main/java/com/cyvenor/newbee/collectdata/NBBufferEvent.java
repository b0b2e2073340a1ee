/*
 * Buffering event whose single instance is reused across reports. Each report() adds the common
 * fields, stamps the running index idx and sends paramsMap. startBufferTime is only kept for the
 * caller and is not written into the map by this class.
 */
package com.cyvenor.newbee.collectdata;

import com.cyvenor.newbee.bcal.datacollection.NBDataCollector;

public class NBBufferEvent extends NBBasePlayEvent {


    public int mIdx;
    //上次卡顿时间
    public long startBufferTime;


    public static NBBufferEvent create() {
        return new NBBufferEvent();
    }

    public void setBufferType(int bftype) {
        paramsMap.put("bftype", bftype);
    }

    public void setTd(long td) {
        paramsMap.put("td", td);
    }

    public long getLastBufferTime() {
        return startBufferTime;
    }

    public void setStartBufferTime(long startBufferTime) {
        this.startBufferTime = startBufferTime;
    }


    @Override
    public void report() {
        try {
            super.report();
            paramsMap.put("idx", mIdx);
            NBDataCollector.getIns().send(paramsMap);
        } finally {
            // The increment sits in finally, so the index advances even if sending throws; the
            // first report carries idx 0 and the next carries 1.
            mIdx++;
        }
    }


    @Override
    public String logType() {
        return "buffer";
    }


}
