/*
 * Holds the details of one video under a tag: separate horizontal, vertical and plain album ids,
 * titles, images and episode counts, all read through getters only.
 */
package com.cyvenor.newbee.model.vault;

/**
 * 某个标签下的视频 详情
 */
public class NBVaultLabelItemEntity {
    /**
     * albumId：横屏版id，albumBrief：简介，
     * subTitle：副标题，title：标题，totalNumber：总集数，crossImg：水平图，
     * verticalImg：垂直图，serialCount：更新至第几集，sob：角标
     */

    private String albumId;
    /**
     * 竖版albumId
     */
    private String verticalAlbumId;
    /**
     * 横版albumId
     */
    private String horizontalAlbumId;
    /**
     * 简介
     */
    private String albumBrief;
    private String title;
    private String subTitle;
    /**
     * 总集数
     */
    private int totalNumber;
    /**
     * 横向图
     */
    private String crossImg;
    /**
     * 竖向图
     */
    private String verticalImg;
    /**
     * （连载）更新至第几集
     */
    private int serialCount;

    private String sob;

    /**
     * albumId is stored next to horizontalAlbumId and verticalAlbumId and returned as received; no
     * getter falls back from one id to another.
     */
    public String getAlbumId() {
        return albumId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * totalNumber and serialCount default to 0 when absent, so 0 can mean either no data or no
     * episodes.
     */
    public int getTotalNumber() {
        return totalNumber;
    }

    public String getCrossImg() {
        return crossImg;
    }

    public String getVerticalImg() {
        return verticalImg;
    }

    public int getSerialCount() {
        return serialCount;
    }

    public String getSob() {
        return sob;
    }

    public String getVerticalAlbumId() {
        return verticalAlbumId;
    }

    public String getHorizontalAlbumId() {
        return horizontalAlbumId;
    }

    public String getAlbumBrief() {
        return albumBrief;
    }

    /**
     * Lists every field except albumBrief, so the brief never shows in this output.
     */
    @Override
    public String toString() {
        return "NBVaultLabelItemEntity{" + "albumId='" + albumId + '\'' + ", verticalAlbumId='" + verticalAlbumId + '\'' + ", horizontalAlbumId='" + horizontalAlbumId + '\'' + ", title='" + title + '\'' + ", subTitle='" + subTitle + '\'' + ", totalNumber=" + totalNumber + ", crossImg='" + crossImg + '\'' + ", verticalImg='" + verticalImg + '\'' + ", serialCount=" + serialCount + ", sob='" + sob + '\'' + '}';
    }
}
