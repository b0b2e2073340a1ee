package com.cyvenor.newbee.model.video;

import java.io.Serializable;

/**
 * A "high energy" point of a video: playback of that video starts at pointStart (seconds).
 */
public class VideoHighEnergyPointInfo implements Serializable {
    private String id;
    private String vid;
    private float pointStart;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public float getPointStart() {
        return pointStart;
    }

    public void setPointStart(float pointStart) {
        this.pointStart = pointStart;
    }
}
