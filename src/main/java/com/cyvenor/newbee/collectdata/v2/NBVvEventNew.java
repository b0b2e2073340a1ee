/*
 * Video view event: setters fill session, video, clip, definition and autoplay keys on top of
 * play_type and is_ad fixed at 0. report sends the event, then replaces the shared play session
 * id.
 */
package com.cyvenor.newbee.collectdata.v2;

import com.cyvenor.newbee.bcal.datacollection.NBDataCollector;

import java.util.UUID;

/**
 * vv事件 数据上报
 */
public class NBVvEventNew extends NBBaseEventNew {
    public NBVvEventNew() {
        mParams.put("$event_name", "vv");
        mParams.put("play_type", 0);
        mParams.put("is_ad", 0);
    }

    public void setAutoPlay(boolean enterFull) {
        mParams.put("auto_play", enterFull ? 1 : 0);
    }

    public void setUUId(String suuId) {
        mParams.put("suuid", suuId);
    }

    public void setVideoId(String videoId) {
        mParams.put("video_id", videoId);
    }

    /**
     * The argument is stored under the clip_id key.
     */
    public void setAlbumId(String clipId) {
        mParams.put("clip_id", clipId);
    }

    public void setDef(int def) {
        mParams.put("definition", def);
    }

    @Override
    public void report() {
        try {
            super.report();
            NBDataCollector.getIns().sendByNewService(mParams);
        } finally {
            // Regenerated in finally so the next play gets a fresh id even if sending fails. An id
            // already passed to setUUId stays in this event's map unchanged.
            NBReportParamsManagerNew.getIns().sUUId = UUID.randomUUID().toString();
        }
    }
}
