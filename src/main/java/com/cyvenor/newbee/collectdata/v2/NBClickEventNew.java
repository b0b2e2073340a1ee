/*
 * Click event: setters fill optional element, module, video, clip and duration keys, and report
 * merges the common parameters and then sends through the new service.
 */
package com.cyvenor.newbee.collectdata.v2;

import com.cyvenor.newbee.bcal.datacollection.NBDataCollector;

/**
 * 点击事件 数据上报
 */
public class NBClickEventNew extends NBBaseEventNew {
    public NBClickEventNew() {
        mParams.put("$event_name", "click");
    }

    public void setElementId(String elementId) {
        mParams.put("$element_id", elementId);
    }

    public void setElementState(String elementState) {
        mParams.put("$element_state", elementState);
    }

    public void setEventDuration(int eventDuration) {
        mParams.put("event_duration", eventDuration);
    }

    public void setModId(String statModId) {
        mParams.put("$mod_id", statModId);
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
        // Merging first means the sent map holds the common values. Calling report again sends the
        // same map with its time and session values refreshed.
        super.report();
        NBDataCollector.getIns().sendByNewService(mParams);
    }
}
