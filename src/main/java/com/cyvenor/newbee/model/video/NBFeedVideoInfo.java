/*
 * Describes one video as delivered for the feed. It holds separate album and video ids for
 * horizontal and vertical playback, plus title, cover, duration, episode number, recommendation
 * reason and definition, which both orientations share. NBFeedVideoInfoLocal.createPortraitFrom
 * and createLandscapeFrom read it. Each copies one orientation's ids and all shared fields into a
 * local object, and returns null when that orientation's video id is empty. The class is a mutable
 * holder with no validation and is not Serializable.
 */
package com.cyvenor.newbee.model.video;

public class NBFeedVideoInfo {
    private String index;
    private int screenMark;
    private String horizontalAlbumId; // 横向-专辑Id
    private String verticalAlbumId;  // 竖向-专辑Id
    private String horizontalVid; //横向-视频Id
    private String verticalVid; //竖向-视频Id
    /**
     * Title and subtitle start as "" rather than null, so a new object returns empty text. A
     * setter can still store null, and the local factories copy whatever is present.
     */
    private String title = ""; //视频-标题
    private String subTitle = ""; //视频-副标题
    private String coverUrl; //视频-封面
    /**
     * The int duration and durationStr are set separately, and nothing keeps them consistent with
     * each other.
     */
    private int duration; //视频时长
    private String durationStr; //视频时长
    /**
     * Copied into NBFeedVideoInfoLocal by both factories.
     */
    private int serialno; //剧集集数（期数）
    /**
     * Plain int with no annotation. FeedRecommendReason defines HISTORY (2) as its only named
     * value.
     */
    private int recReason; //推荐原因
    private int definition; //视频分辨率
    private String sob;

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

    /**获取横向的专辑id**/
    public String getHorizontalAlbumId() {
        return horizontalAlbumId;
    }

    public void setHorizontalAlbumId(String horizontalAlbumId) {
        this.horizontalAlbumId = horizontalAlbumId;
    }

    /**获取竖向的专辑id**/
    public String getVerticalAlbumId() {
        return verticalAlbumId;
    }

    public void setVerticalAlbumId(String verticalAlbumId) {
        this.verticalAlbumId = verticalAlbumId;
    }

    /**获取横向的视频id**/
    public String getHorizontalVid() {
        return horizontalVid;
    }

    public void setHorizontalVid(String horizontalVid) {
        this.horizontalVid = horizontalVid;
    }

    /**获取竖向的视频id**/
    public String getVerticalVid() {
        return verticalVid;
    }

    public void setVerticalVid(String verticalVid) {
        this.verticalVid = verticalVid;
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
    public String getSob() {
        return sob;
    }

    public void setSob(String sob) {
        this.sob = sob;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes so that null and "" can be told apart in
        // logs: a null title prints title='null', an empty one prints title=''.
        return "NBFeedVideoInfo{"
                +"index='"+ index +'\''
                +", screenMark="+screenMark
                +", horizontalAlbumId='"+horizontalAlbumId+'\''
                +", verticalAlbumId='"+verticalAlbumId+'\''
                +", horizontalVid='"+horizontalVid+'\''
                +", verticalVid='"+verticalVid+'\''
                +", title='"+title+'\''
                +", subTitle='"+subTitle+'\''
                +", coverUrl='"+coverUrl+'\''
                +", duration="+duration
                +", durationStr='"+durationStr+'\''
                +", serialno="+serialno
                +", recReason="+recReason
                +", definition="+definition
                +", sob='"+ sob +'\''
                +"}";
    }
}
