/*
 * Carries the display data of one swipe item: album ids for the horizontal and vertical versions,
 * titles, two image addresses, episode counts, and counts kept both as ints and as preformatted
 * strings. Every field is plain mutable state set and read through matching accessors, and
 * toString prints all of them.
 */
package com.cyvenor.newbee.model.swipe;

public class NBSwipeItemEntity {

    private String albumId; // 横屏版专辑id
    private String verticalAlbumId; // 竖屏版专辑id
    private String title;
    private String subTitle;
    private String crossImg; // 横版
    private String verticalImg; // 竖版
    private String albumBrief;  // 简介
    private int totalNumber; // 总集数
    private int serialCount;
    private int subscribeCount; // 订阅数
    private String subscribeCountStr;
    private int playCount; // 播放量
    private String playCountStr;
    private int screenStyle; // 全屏投放的类型
    private int heatValue;
    private int screenAlbumExist;
    private String albumUpdateTimeDesc;
    private String albumUpdateSerialNoDesc;

    public String getAlbumId() {
        return albumId;
    }

    /**
     * albumId and verticalAlbumId are stored separately, and setting one leaves the other as it
     * was.
     */
    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getVerticalAlbumId() {
        return verticalAlbumId;
    }

    public void setVerticalAlbumId(String verticalAlbumId) {
        this.verticalAlbumId = verticalAlbumId;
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

    public String getCrossImg() {
        return crossImg;
    }

    public void setCrossImg(String crossImg) {
        this.crossImg = crossImg;
    }

    public String getVerticalImg() {
        return verticalImg;
    }

    public void setVerticalImg(String verticalImg) {
        this.verticalImg = verticalImg;
    }

    public String getAlbumBrief() {
        return albumBrief;
    }

    public void setAlbumBrief(String albumBrief) {
        this.albumBrief = albumBrief;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getSerialCount() {
        return serialCount;
    }

    /**
     * Held apart from totalNumber; nothing in this class relates the two values.
     */
    public void setSerialCount(int serialCount) {
        this.serialCount = serialCount;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public String getSubscribeCountStr() {
        return subscribeCountStr;
    }

    /**
     * Set independently of subscribeCount, so updating one never updates the other, and callers
     * must keep the pair consistent themselves.
     */
    public void setSubscribeCountStr(String subscribeCountStr) {
        this.subscribeCountStr = subscribeCountStr;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public String getPlayCountStr() {
        return playCountStr;
    }

    /**
     * Like subscribeCountStr, a separate string form of the play count that setPlayCount does not
     * touch.
     */
    public void setPlayCountStr(String playCountStr) {
        this.playCountStr = playCountStr;
    }

    public int getScreenStyle() {
        return screenStyle;
    }

    /**
     * Accepts any int; the value is not checked against a fixed set of styles.
     */
    public void setScreenStyle(int screenStyle) {
        this.screenStyle = screenStyle;
    }

    /**
     * This int and screenAlbumExist default to 0 when never set, which cannot be told apart from a
     * real zero.
     */
    public int getHeatValue() {
        return heatValue;
    }

    public void setHeatValue(int heatValue) {
        this.heatValue = heatValue;
    }

    public int getScreenAlbumExist() {
        return screenAlbumExist;
    }

    public void setScreenAlbumExist(int screenAlbumExist) {
        this.screenAlbumExist = screenAlbumExist;
    }

    public String getAlbumUpdateTimeDesc() {
        return albumUpdateTimeDesc;
    }

    /**
     * The descriptive strings stay null until set, and toString renders a null field as 'null'
     * inside quotes.
     */
    public void setAlbumUpdateTimeDesc(String albumUpdateTimeDesc) {
        this.albumUpdateTimeDesc = albumUpdateTimeDesc;
    }

    public String getAlbumUpdateSerialNoDesc() {
        return albumUpdateSerialNoDesc;
    }

    public void setAlbumUpdateSerialNoDesc(String albumUpdateSerialNoDesc) {
        this.albumUpdateSerialNoDesc = albumUpdateSerialNoDesc;
    }

    /**
     * Quotes every string field and leaves ints bare, so an item with a null title and a playCount
     * of 0 prints title='null' and playCount=0.
     */
    @Override
    public String toString() {
        return "NBSwipeItemEntity{" + "albumId='" + albumId + '\'' + ", verticalAlbumId='" + verticalAlbumId + '\'' + ", title='" + title + '\'' + ", subTitle='" + subTitle + '\'' + ", crossImg='" + crossImg + '\'' + ", verticalImg='" + verticalImg + '\'' + ", albumBrief='" + albumBrief + '\'' + ", totalNumber=" + totalNumber + ", serialCount=" + serialCount + ", subscribeCount=" + subscribeCount + ", subscribeCountStr='" + subscribeCountStr + '\'' + ", playCount=" + playCount + ", playCountStr='" + playCountStr + '\'' + ", screenStyle=" + screenStyle + ", heatValue=" + heatValue + ", screenAlbumExist=" + screenAlbumExist + ", albumUpdateTimeDesc='" + albumUpdateTimeDesc + '\'' + ", albumUpdateSerialNoDesc='" + albumUpdateSerialNoDesc + '\'' + '}';
    }
}
