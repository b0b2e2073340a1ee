/*
 * Drag event that mirrors the buffer event. The caller keeps mDragStartTime and sets the elapsed
 * td. Each report() merges the common fields, stamps the incrementing idx and sends paramsMap.
 */
package com.cyvenor.newbee.collectdata;

import com.cyvenor.newbee.bcal.datacollection.NBDataCollector;

public class NBDragEvent extends NBBasePlayEvent {

    public int mIdx;
    public long mDragStartTime;


    public void setTd(long td) {
        paramsMap.put("td", td);
    }

    public void setDragStartTime(long dragStartTime) {
        this.mDragStartTime = dragStartTime;
    }

    public long getDragStartTime() {
        return mDragStartTime;
    }


    public static NBDragEvent create() {
        return new NBDragEvent();
    }


    @Override
    public void report() {
        try {
            super.report();
            paramsMap.put("idx", mIdx);
            NBDataCollector.getIns().send(paramsMap);
        } finally {
            // The increment sits in finally, so a failed send still uses up the index.
            mIdx++;
        }
    }

    @Override
    public String logType() {
        return "drag";
    }
}
