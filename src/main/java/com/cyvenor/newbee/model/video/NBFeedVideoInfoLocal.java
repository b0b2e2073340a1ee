/*
 * Holds one video's data for a single playback orientation. It keeps one albumId and videoId pair
 * in place of the separate horizontal and vertical pairs in NBFeedVideoInfo. The two static
 * factories copy the chosen orientation's ids plus every shared display field from a
 * NBFeedVideoInfo. Each returns null when that orientation has no video id, so a caller can try
 * portrait and landscape and keep whichever exists. masterAlbumId and position are not filled by
 * either factory and stay null and 0 until their setters are called. The class is Serializable,
 * and all of its fields are strings or ints.
 */
package com.cyvenor.newbee.model.video;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class NBFeedVideoInfoLocal implements Serializable {
    private String index;
    private int screenMark;
    //正在使用的专辑id和视频id，横屏或竖屏
    private String albumId;
    private String videoId;
    private String masterAlbumId;

    private String title; //视频-标题
    private String subTitle; //视频-副标题
    private String coverUrl; //视频-封面
    private int duration; //视频时长
    private String durationStr; //视频时长
    private int serialno; //剧集集数（期数）
    private int recReason; //推荐原因
    private int definition; //视频分辨率

    /**
     * Not part of the remote data and left at 0 by both factories. Callers set it afterward.
     */
    private int position;
    private String sob;

    @Nullable
    public static NBFeedVideoInfoLocal createPortraitFrom(NBFeedVideoInfo remote, VideoAlbumInfo masterInfo){
        // Only the video id is checked. For example, verticalVid "v1" with a null verticalAlbumId
        // still yields an object whose albumId is null.
        if ( TextUtils.isEmpty(remote.getVerticalVid())){
            return null;
        }
        NBFeedVideoInfoLocal feedVideoInfoLocal = new NBFeedVideoInfoLocal();
        // The album and video ids come from the vertical fields. All other copied fields match
        // createLandscapeFrom one for one.
        feedVideoInfoLocal.setAlbumId(remote.getVerticalAlbumId());
        feedVideoInfoLocal.setCoverUrl(remote.getCoverUrl());
        feedVideoInfoLocal.setDefinition(remote.getDefinition());
        feedVideoInfoLocal.setVideoId(remote.getVerticalVid());
        feedVideoInfoLocal.setDurationStr(remote.getDurationStr());
        feedVideoInfoLocal.setIndex(remote.getIndex());
        feedVideoInfoLocal.setRecReason(remote.getRecReason());
        feedVideoInfoLocal.setScreenMark(remote.getScreenMark());
        feedVideoInfoLocal.setSerialno(remote.getSerialno());
        feedVideoInfoLocal.setTitle(remote.getTitle());
        feedVideoInfoLocal.setSubTitle(remote.getSubTitle());
        feedVideoInfoLocal.setDuration(remote.getDuration());
        feedVideoInfoLocal.setSob(remote.getSob());
        return feedVideoInfoLocal;
    }

    @Nullable
    public static NBFeedVideoInfoLocal createLandscapeFrom(NBFeedVideoInfo remote, VideoAlbumInfo masterInfo){
        if ( TextUtils.isEmpty(remote.getHorizontalVid())){
            return null;
        }
        NBFeedVideoInfoLocal feedVideoInfoLocal = new NBFeedVideoInfoLocal();
        // Only these two lines and the id check differ from the portrait factory. A field added to
        // one factory needs the same line in the other.
        feedVideoInfoLocal.setAlbumId(remote.getHorizontalAlbumId());
        feedVideoInfoLocal.setCoverUrl(remote.getCoverUrl());
        feedVideoInfoLocal.setDefinition(remote.getDefinition());
        feedVideoInfoLocal.setVideoId(remote.getHorizontalVid());
        feedVideoInfoLocal.setDurationStr(remote.getDurationStr());
        feedVideoInfoLocal.setIndex(remote.getIndex());
        feedVideoInfoLocal.setRecReason(remote.getRecReason());
        feedVideoInfoLocal.setScreenMark(remote.getScreenMark());
        feedVideoInfoLocal.setSerialno(remote.getSerialno());
        feedVideoInfoLocal.setTitle(remote.getTitle());
        feedVideoInfoLocal.setSubTitle(remote.getSubTitle());
        feedVideoInfoLocal.setDuration(remote.getDuration());
        feedVideoInfoLocal.setSob(remote.getSob());
        return feedVideoInfoLocal;
    }

    public String getMasterAlbumId() {
        return masterAlbumId;
    }

    public void setMasterAlbumId(String masterAlbumId) {
        this.masterAlbumId = masterAlbumId;
    }

    public String getSob() {
        return sob;
    }

    public void setSob(String sob) {
        this.sob = sob;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public int getScreenMark() {
        return screenMark;
    }

    public void setScreenMark(int screenMark) {
        this.screenMark = screenMark;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getDurationStr() {
        return durationStr;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }



    public int getSerialno() {
        return serialno;
    }

    public void setSerialno(int serialno) {
        this.serialno = serialno;
    }
    public int getRecReason() {
        return recReason;
    }

    public void setRecReason(int recReason) {
        this.recReason = recReason;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // Includes masterAlbumId and position but leaves out sob.
        return "NBFeedVideoInfoLocal{"
                +"masterAlbumId='"+masterAlbumId+'\''
                +", position="+position
                +", index='"+index+'\''
                +", screenMark="+screenMark
                +", albumId='"+albumId+'\''
                +", videoId='"+videoId+'\''
                +", title='"+title+'\''
                +", subTitle='"+subTitle+'\''
                +", coverUrl='"+coverUrl+'\''
                +", duration="+duration
                +", durationStr='"+durationStr+'\''
                +", serialno="+serialno
                +", recReason="+recReason
                +", definition="+definition
                +'}';
    }
}
