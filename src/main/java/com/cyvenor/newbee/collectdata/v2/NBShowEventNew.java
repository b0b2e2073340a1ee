/*
 * Show event for counting how often a widget is displayed. Setters add module position, module,
 * video and clip keys, and report merges the common parameters and then sends through the new
 * service.
 */
package com.cyvenor.newbee.collectdata.v2;

import com.cyvenor.newbee.bcal.datacollection.NBDataCollector;

/**
 * 上报控件展示次数
 */
public class NBShowEventNew extends NBBaseEventNew {
    public NBShowEventNew() {
        mParams.put("$event_name", "show");
    }

    public void setModPosition(String modPosition) {
        mParams.put("$mod_position", modPosition);
    }

    public void setModId(String modId) {
        mParams.put("$mod_id", modId);
    }

    public void setVideoId(String videoId) {
        mParams.put("video_id", videoId);
    }

    /**
     * The argument is stored under the clip_id key.
     */
    public void setClipId(String albumId) {
        mParams.put("clip_id", albumId);
    }

    @Override
    public void report() {
        super.report();
        NBDataCollector.getIns().sendByNewService(mParams);
    }
}
