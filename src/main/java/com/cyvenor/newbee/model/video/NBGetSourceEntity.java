package com.cyvenor.newbee.model.video;

import java.util.List;

/**
 * Reply of getSource: the play sources of one video, the dispatch domains, the drm flag and the
 * header/footer points. vid and def are not sent by the server; the caller stores the request's.
 */
public class NBGetSourceEntity {
    private List<NBVideoSourceInfo> videoSources;
    private List<String> videoDomains;
    private int drmFlag;
    private List<Point> point;
    private String vid;
    private int def;

    public List<NBVideoSourceInfo> getVideoSources() {
        return videoSources;
    }

    public void setVideoSources(List<NBVideoSourceInfo> videoSources) {
        this.videoSources = videoSources;
    }

    public List<String> getVideoDomains() {
        return videoDomains;
    }

    public void setVideoDomains(List<String> videoDomains) {
        this.videoDomains = videoDomains;
    }

    public int getDrmFlag() {
        return drmFlag;
    }

    public void setDrmFlag(int drmFlag) {
        this.drmFlag = drmFlag;
    }

    public List<Point> getPoint() {
        return point;
    }

    public void setPoint(List<Point> point) {
        this.point = point;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getDef() {
        return def;
    }

    public void setDef(int def) {
        this.def = def;
    }
}
