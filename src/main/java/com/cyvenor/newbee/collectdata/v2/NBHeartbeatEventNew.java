/*
 * Heartbeat event meant to be reported repeatedly. Each report merges the common parameters,
 * stamps the current sequence number as idx and sends, then advances the number.
 */
package com.cyvenor.newbee.collectdata.v2;

import com.cyvenor.newbee.bcal.datacollection.NBDataCollector;

/**
 * 心跳事件 数据上报
 */
public class NBHeartbeatEventNew extends NBBaseEventNew {
    public int mIdx;

    public NBHeartbeatEventNew() {
        mParams.put("$event_name", "hb");
        mParams.put("play_type", 0);
        mParams.put("is_ad", 0);
        mIdx = 1;
    }

    public void setDef(int def) {
        mParams.put("definition", def);
    }

    public void setAutoPlay(boolean enterFull) {
        mParams.put("auto_play", enterFull ? 1 : 0);
    }

    public void setUUId(String suuId) {
        mParams.put("suuid", suuId);
    }

    public void setPlayTime(int playTime) {
        mParams.put("$play_time", playTime);
    }

    @Override
    public void report() {
        super.report();
        try {
            mParams.put("idx", mIdx);
            NBDataCollector.getIns().sendByNewService(mParams);
        } finally {
            // Incremented in finally so idx moves on even if sending throws; the first report
            // sends 1 and the next sends 2.
            mIdx++;
        }
    }

    /**
     * After a reset the next report sends idx 0, not 1 as after construction.
     */
    public void resetIdx() {
        mIdx = 0;
    }
}
