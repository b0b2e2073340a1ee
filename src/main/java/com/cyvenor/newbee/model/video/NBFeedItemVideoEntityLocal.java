/*
 * Holds one feed item prepared for playback in a single orientation. A single anthologies list
 * replaces the separate horizontal and vertical lists, and videoInfo replaces the two-orientation
 * video data. The class adds display state that the remote entity lacks: highlight-point
 * visibility and start point, portrait flag, resume-from-history data, short-film completion and a
 * footer point. It is Serializable, so Java serialization works only while every non-null object
 * it references is Serializable too. Otherwise writeObject throws NotSerializableException. That
 * includes the list elements, the nested info objects and mHistory. All state is plain mutable
 * fields with no validation or cross-field checks.
 */
package com.cyvenor.newbee.model.video;

import com.cyvenor.newbee.db.tb.PlayHistory;

import java.io.Serializable;
import java.util.List;

/**
 * 视频-Item
 */
public class NBFeedItemVideoEntityLocal implements Serializable {
    /**
     * One orientation's ids only, as produced by NBFeedVideoInfoLocal.createPortraitFrom or
     * createLandscapeFrom.
     */
    private NBFeedVideoInfoLocal videoInfo; //视频通用信息
    private VideoArtistLabelInfo artistLabelInfo;
    private VideoAlbumInfo masterAlbumInfo; //主专辑信息
    /**
     * Holds one episode list, unlike the remote entity, which keeps horizontal and vertical lists
     * apart. Which one is stored here is decided by the caller.
     */
    private List<VideoAnthologyInfo> anthologies; //剧集列表
    private List<VideoHighEnergyPointInfo> highEnergyPoints; //高能点列表
    private NBShareInfo shareInfo;
    /**
     * Set independently of correspondingIndex. Nothing here checks that the index lies inside
     * anthologies or any other list.
     */
    private String corresponding;
    private int correspondingIndex;

    //高能点是否展示
    private boolean mShowHighEnergyPoint;
    //高能点 开始展示点
    private int mConfigHighEnergyStartPoint;

    //是否竖屏视屏
    private boolean isPortrait;
    /**
     * Plain int with no annotation, so any value is accepted. AnthologiesStyle defines DEFAULT (0)
     * and NEW (1).
     */
    private int anthologiesStyle;

    /**
     * These three history fields are written only together, through setHistoryData. Each has its
     * own getter.
     */
    private int mHistoryStartPoint;

    private PlayHistory mHistory;
    private VideoAnthologyInfo mHistoryVideoInfo;

    /**
     * Defaults to false until setShortFilmComplete is called.
     */
    private boolean mIsShortFilmComplete;

    /**
     * Defaults to 0 and is changed only through setFooterPoint.
     */
    private int mFooterPoint;

    public int getFooterPoint() {
        return mFooterPoint;
    }

    public void setFooterPoint(int footerPoint) {
        this.mFooterPoint = footerPoint;
    }

    public NBShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(NBShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getCorresponding() {
        return corresponding;
    }

    public void setCorresponding(String corresponding) {
        this.corresponding = corresponding;
    }

    public int getCorrespondingIndex() {
        return correspondingIndex;
    }

    public void setCorrespondingIndex(int correspondingIndex) {
        this.correspondingIndex = correspondingIndex;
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

    public List<VideoAnthologyInfo> getAnthologies() {
        return anthologies;
    }

    public void setAnthologies(List<VideoAnthologyInfo> anthologies) {
        this.anthologies = anthologies;
    }

    public List<VideoHighEnergyPointInfo> getHighEnergyPoints() {
        return highEnergyPoints;
    }

    public void setHighEnergyPoints(List<VideoHighEnergyPointInfo> highEnergyPoints) {
        this.highEnergyPoints = highEnergyPoints;
    }

    public NBFeedVideoInfoLocal getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(NBFeedVideoInfoLocal videoInfo) {
        this.videoInfo = videoInfo;
    }

    public boolean isShowHighEnergyPoint() {
        return mShowHighEnergyPoint;
    }

    public void setShowHighEnergyPoint(boolean showHighEnergyPoint) {
        this.mShowHighEnergyPoint = showHighEnergyPoint;
    }

    public int getConfigHighEnergyStartPoint() {
        return mConfigHighEnergyStartPoint;
    }

    /**
     * Whatever is passed in becomes the start point returned by getConfigHighEnergyStartPoint.
     */
    public void setConfigHighEnergyStartPoint(int configHighEnergyEndPoint) {
        this.mConfigHighEnergyStartPoint = configHighEnergyEndPoint;
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public void setPortrait(boolean portrait) {
        isPortrait = portrait;
    }

    public int getAnthologiesStyle() {
        return anthologiesStyle;
    }

    public void setAnthologiesStyle(int anthologiesStyle) {
        this.anthologiesStyle = anthologiesStyle;
    }

    public int getHistoryStartPoint() {
        return mHistoryStartPoint;
    }

    /**
     * Replaces all three history values at once. Passing null for info or history clears that
     * part, and startPoint is stored as given with no range check.
     */
    public void setHistoryData(int startPoint, VideoAnthologyInfo info, PlayHistory history) {
        mHistoryStartPoint = startPoint;
        mHistoryVideoInfo = info;
        mHistory = history;
    }

    public PlayHistory getHistory() {
        return mHistory;
    }

    public VideoAnthologyInfo getHistoryVideoInfo() {
        return mHistoryVideoInfo;
    }

    public boolean isShortFilmComplete() {
        return mIsShortFilmComplete;
    }

    public void setShortFilmComplete(boolean mIsShortFilmComplete) {
        this.mIsShortFilmComplete = mIsShortFilmComplete;
    }

    @Override
    public String toString() {
        // Leaves out mHistory, mHistoryVideoInfo, mIsShortFilmComplete and mFooterPoint. The
        // highlight start point appears under the label mConfigHighEnergyEndPoint, so search logs
        // for that name.
        return "NBFeedItemVideoEntityLocal{"
                +"videoInfo="+videoInfo
                +", artistLabelInfo="+artistLabelInfo
                +", masterAlbumInfo="+masterAlbumInfo
                +", anthologies="+anthologies
                +", highEnergyPoints="+highEnergyPoints
                +", shareInfo="+shareInfo
                +", corresponding='"+corresponding+'\''
                +", correspondingIndex="+correspondingIndex
                +", mShowHighEnergyPoint="+mShowHighEnergyPoint
                +", mConfigHighEnergyEndPoint="+mConfigHighEnergyStartPoint
                +", isPortrait="+isPortrait
                +", anthologiesStyle="+anthologiesStyle
                +", mHistoryStartPoint="+mHistoryStartPoint
                +"}";
    }
}
