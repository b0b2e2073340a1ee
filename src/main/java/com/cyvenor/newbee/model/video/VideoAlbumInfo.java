/*
 * Describes one video album for display and reporting: titles, images, brief, episode and
 * subscriber counts, play counts, paired horizontal and vertical album ids, a favourite flag,
 * heat, update descriptions and tags. It extends ReportEntity, whose albumId field it reads and
 * writes through overridden accessors, and implements Serializable so whole instances can go
 * through Java serialization. getScreenAlbumExist turns an int code into a boolean; every other
 * method is a plain accessor or toString.
 */
package com.cyvenor.newbee.model.video;

import com.cyvenor.newbee.model.ReportEntity;

import java.io.Serializable;
import java.util.List;

public class VideoAlbumInfo extends ReportEntity implements Serializable {

    private String title;
    private String subTitle;

    private String crossImg;
    private String verticalImg;
    private String albumBrief;
    /**
     * The counts are boxed Integers, so an unset count is null rather than 0, and unboxing it into
     * an int throws NullPointerException.
     */
    private Integer totalNumber;//总期数
    private Integer serialCount;
    private Integer subscribeCount;//订阅数
    /**
     * Kept apart from subscribeCount, as playCountStr is from playCount; no setter updates the
     * matching field, so the two can disagree.
     */
    private String subscribeCountStr;//订阅数String
    private Integer playCount;
    private String playCountStr;

    /**
     * horizontalAlbumId and verticalAlbumId are independent strings; nothing here links either of
     * them to albumId.
     */
    private String horizontalAlbumId;
    private String verticalAlbumId;
    private String sob;//首播
    private int collectFlag;//收藏标志位
    /**
     * Starts at -1, so getScreenAlbumExist reports false until a value is set.
     */
    private int screenAlbumExist = -1;
    private int heatValue;//热度
    /**
     * Both description strings default to "" rather than null.
     */
    private String albumUpdateSerialNoDesc="";//期数描述
    private String albumUpdateTimeDesc="";//时间描述
    private List<NBVideoTagBean> tagList;

    public List<NBVideoTagBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<NBVideoTagBean> tagList) {
        this.tagList = tagList;
    }

    public String getAlbumUpdateTimeDesc() {
        return albumUpdateTimeDesc;
    }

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
     * True only for the exact value 0; the default -1, 1 and every other code give false. Callers
     * pass a raw int code in through the setter and read a yes or no out here.
     */
    public boolean getScreenAlbumExist() {
        return screenAlbumExist == 0;
    }

    public void setScreenAlbumExist(int screenAlbumExist) {
        this.screenAlbumExist = screenAlbumExist;
    }

    public int getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(int collectFlag) {
        this.collectFlag = collectFlag;
    }

    public String getSob() {
        return sob;
    }

    public void setSob(String sob) {
        this.sob = sob;
    }

    /**
     * Overrides the ReportEntity accessor but reads and writes the same inherited albumId field,
     * so both classes see one value.
     */
    @Override
    public String getAlbumId() {
        return albumId;
    }

    @Override
    public void setAlbumId(String albumId) {
        this.albumId = albumId;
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

    public Integer getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(Integer totalNumber) {
        this.totalNumber = totalNumber;
    }

    public Integer getSerialCount() {
        return serialCount;
    }

    public void setSerialCount(Integer serialCount) {
        this.serialCount = serialCount;
    }

    public Integer getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(Integer subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public String getSubscribeCountStr() {
        return subscribeCountStr;
    }

    public void setSubscribeCountStr(String subscribeCountStr) {
        this.subscribeCountStr = subscribeCountStr;
    }

    public Integer getPlayCount() {
        return playCount;
    }

    public void setPlayCount(Integer playCount) {
        this.playCount = playCount;
    }

    public String getPlayCountStr() {
        return playCountStr;
    }

    public void setPlayCountStr(String playCountStr) {
        this.playCountStr = playCountStr;
    }

    public String getHorizontalAlbumId() {
        return horizontalAlbumId;
    }

    public void setHorizontalAlbumId(String horizontalAlbumId) {
        this.horizontalAlbumId = horizontalAlbumId;
    }

    public String getVerticalAlbumId() {
        return verticalAlbumId;
    }

    public void setVerticalAlbumId(String verticalAlbumId) {
        this.verticalAlbumId = verticalAlbumId;
    }

    public int getHeatValue() {
        return heatValue;
    }

    public void setHeatValue(int heatValue) {
        this.heatValue = heatValue;
    }

    @Override
    public String toString() {
        // Prints every field declared above this method; screenStyle, declared below it, and the
        // inherited albumId are not printed.
        return "VideoAlbumInfo{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", crossImg='" + crossImg + '\'' +
                ", verticalImg='" + verticalImg + '\'' +
                ", albumBrief='" + albumBrief + '\'' +
                ", totalNumber=" + totalNumber +
                ", serialCount=" + serialCount +
                ", subscribeCount=" + subscribeCount +
                ", subscribeCountStr='" + subscribeCountStr + '\'' +
                ", playCount=" + playCount +
                ", playCountStr='" + playCountStr + '\'' +
                ", horizontalAlbumId='" + horizontalAlbumId + '\'' +
                ", verticalAlbumId='" + verticalAlbumId + '\'' +
                ", sob='" + sob + '\'' +
                ", collectFlag=" + collectFlag +
                ", screenAlbumExist=" + screenAlbumExist +
                ", heatValue=" + heatValue +
                ", albumUpdateSerialNoDesc='" + albumUpdateSerialNoDesc + '\'' +
                ", albumUpdateTimeDesc='" + albumUpdateTimeDesc + '\'' +
                ", tagList=" + tagList +
                '}';
    }

    /**
     * Plain int that defaults to 0; nothing here interprets its values.
     */
    private int screenStyle;

    public int getScreenStyle() {
        return screenStyle;
    }

    public void setScreenStyle(int screenStyle) {
        this.screenStyle = screenStyle;
    }
}
