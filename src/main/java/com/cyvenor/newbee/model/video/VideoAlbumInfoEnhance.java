/*
 * Adds watch-history data to an album: timestamp, last update time, serial number, last watched
 * serial number, last watch time, a video id, a timing string, an artist label and the album's
 * list of episodes. matchVid ties these together by finding the episode in that list whose serial
 * number equals lastSerialno and returning its vid. All other members are plain accessors.
 */
package com.cyvenor.newbee.model.video;

import java.util.List;

/**
 * 用于接受后台数据的结构
 */
public class VideoAlbumInfoEnhance extends VideoAlbumInfo {
    private long timestamp;
    private String lastUpdateTime;
    //后台不填默认1
    private int serialNo = 1;
    //用来对比是否是同样的视频，这里必须是vid
    private String videoId;
    //观看多少集
    private int lastSerialno;
    //播放时间
    private int lastWatchTime;
    /**
     * Defaults to "", unlike lastUpdateTime, which stays null until set.
     */
    private String timing="";

    //具体服务个人中心-标签信息
    private VideoArtistLabelInfo artistLabelInfo;
    private List<VideoAnthologyInfo> anthologies;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getLastSerialno() {
        return lastSerialno;
    }

    public void setLastSerialno(int lastSerialno) {
        this.lastSerialno = lastSerialno;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getLastWatchTime() {
        return lastWatchTime;
    }

    public void setLastWatchTime(int lastWatchTime) {
        this.lastWatchTime = lastWatchTime;
    }

    public VideoArtistLabelInfo getArtistLabelInfo() {
        return artistLabelInfo;
    }

    public void setArtistLabelInfo(VideoArtistLabelInfo artistLabelInfo) {
        this.artistLabelInfo = artistLabelInfo;
    }

    public List<VideoAnthologyInfo> getAnthologies() {
        return anthologies;
    }

    public void setAnthologies(List<VideoAnthologyInfo> anthologies) {
        this.anthologies = anthologies;
    }

    /**
     * Scans the episodes in list order and returns the vid of the first one whose serial number
     * equals lastSerialno, so when serial numbers repeat, the earliest entry wins. Example: with
     * serial numbers 1, 2, 3 and lastSerialno 2, it returns the second episode's vid.
     */
    public String matchVid(){
        // A null or empty list gives "", the same result as finding no match, so a caller cannot
        // tell the two cases apart.
        if((anthologies==null)||(anthologies.isEmpty())){
            return "";
        }
        for(int i=0; i<anthologies.size(); i++){
            if(anthologies.get(i).getSerialno() ==lastSerialno){
                return anthologies.get(i).getVid();
            }
        }
        return "";
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    @Override
    public String toString() {
        // Prints only timestamp, serialNo and videoId.
        return "VideoAlbumInfoEnhance{" +
                "timestamp=" + timestamp +
                ", serialNo=" + serialNo +
                ", videoId='" + videoId + '\'' +
                '}';
    }
}
