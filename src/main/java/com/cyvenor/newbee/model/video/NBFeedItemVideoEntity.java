/*
 * Carries one feed item as received. It holds shared video data in videoCommon, separate
 * horizontal and vertical episode lists, the master album, the artist label, highlight points and
 * share data. It is a plain mutable holder with no logic. Lists are stored and returned by
 * reference, so a change made through a getter alters this object. Unlike
 * NBFeedItemVideoEntityLocal, it is not Serializable and keeps both orientations side by side.
 * NBFeedVideoInfoLocal's createPortraitFrom and createLandscapeFrom build a one-orientation view
 * from an NBFeedVideoInfo such as videoCommon.
 */
package com.cyvenor.newbee.model.video;

import java.util.List;

/**
 * 视频-Item
 */
public class NBFeedItemVideoEntity {
    private NBShareInfo shareInfo;
    /**
     * Holds the horizontal and vertical album and video ids together. The local factories choose
     * one pair from it.
     */
    private NBFeedVideoInfo videoCommon; //视频相关信息
    private int anthologiesStyle;

    private VideoArtistLabelInfo artistLabelInfo;
    private VideoAlbumInfo masterAlbumInfo; //主专辑信息
    /**
     * Both lists may be null when absent. Callers check each one before iterating, because nothing
     * here substitutes an empty list.
     */
    private List<VideoAnthologyInfo> horizontalAnthologies; //横屏剧集列表
    private List<VideoAnthologyInfo> verticalAnthologies; //竖屏剧集列表

    private List<VideoHighEnergyPointInfo> highEnergyPoints; //高能点列表

    public NBShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(NBShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public VideoArtistLabelInfo getArtistLabelInfo() {
        return artistLabelInfo;
    }

    public void setArtistLabelInfo(VideoArtistLabelInfo artistLabelInfo) {
        this.artistLabelInfo = artistLabelInfo;
    }

    public VideoAlbumInfo getMasterAlbumInfo() {
        return masterAlbumInfo;
    }

    public void setMasterAlbumInfo(VideoAlbumInfo masterAlbumInfo) {
        this.masterAlbumInfo = masterAlbumInfo;
    }

    public List<VideoAnthologyInfo> getHorizontalAnthologies() {
        return horizontalAnthologies;
    }

    public void setHorizontalAnthologies(List<VideoAnthologyInfo> horizontalAnthologies) {
        this.horizontalAnthologies = horizontalAnthologies;
    }

    public List<VideoAnthologyInfo> getVerticalAnthologies() {
        return verticalAnthologies;
    }

    public void setVerticalAnthologies(List<VideoAnthologyInfo> verticalAnthologies) {
        this.verticalAnthologies = verticalAnthologies;
    }

    public List<VideoHighEnergyPointInfo> getHighEnergyPoints() {
        return highEnergyPoints;
    }

    public void setHighEnergyPoints(List<VideoHighEnergyPointInfo> highEnergyPoints) {
        this.highEnergyPoints = highEnergyPoints;
    }

    public NBFeedVideoInfo getVideoCommon() {
        return videoCommon;
    }

    public void setVideoCommon(NBFeedVideoInfo videoCommon) {
        this.videoCommon = videoCommon;
    }

    public int getAnthologiesStyle() {
        return anthologiesStyle;
    }

    public void setAnthologiesStyle(int anthologiesStyle) {
        this.anthologiesStyle = anthologiesStyle;
    }

    @Override
    public String toString() {
        // Prints every field, but through each nested object's own toString, so the detail shown
        // depends on those classes.
        return "NBFeedItemVideoEntity{"
                +"videoCommon="+videoCommon
                +", anthologiesStyle="+anthologiesStyle
                +", artistLabelInfo="+artistLabelInfo
                +", masterAlbumInfo="+masterAlbumInfo
                +", horizontalAnthologies="+horizontalAnthologies
                +", verticalAnthologies="+verticalAnthologies
                +", highEnergyPoints="+highEnergyPoints
                +", shareInfo="+shareInfo
                +"}";
    }
}
