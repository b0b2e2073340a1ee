/*
 * Holds one film list as plain data: a numeric id, a title, an introduction, an online total kept
 * as text, a lead album and the full album list. Every field is read and written only through its
 * getter and setter, and toString joins all six for logging.
 */
package com.cyvenor.newbee.model.filmpiece;

import com.cyvenor.newbee.model.video.VideoAlbumInfo;

import java.util.List;

/**
 * 片单实体
 */
public class NBFilmPieceItemEntity {
    private long pieceListId;//片单ID
    private String title;    //片单名称
    private String introduction;  //介绍
    /**
     * Kept as a String, not a number, so it is shown as received and never parsed here.
     */
    private String onlineTotal;
    /**
     * Stored apart from albumList; nothing here checks that it is also that list's first entry.
     */
    private VideoAlbumInfo firstAlbum;
    private List<VideoAlbumInfo> albumList;

    public long getPieceListId() {
        return pieceListId;
    }

    public void setPieceListId(long pieceListId) {
        this.pieceListId = pieceListId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getOnlineTotal() {
        return onlineTotal;
    }

    public void setOnlineTotal(String onlineTotal) {
        this.onlineTotal = onlineTotal;
    }

    public VideoAlbumInfo getFirstAlbum() {
        return firstAlbum;
    }

    public void setFirstAlbum(VideoAlbumInfo firstAlbum) {
        this.firstAlbum = firstAlbum;
    }

    public List<VideoAlbumInfo> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<VideoAlbumInfo> albumList) {
        this.albumList = albumList;
    }

    @Override
    public String toString() {
        // Prints under the label NBFilmLibItemEntity, not this class name, so search logs for that
        // text.
        return "NBFilmLibItemEntity{" +
                "pieceListId=" + pieceListId +
                ", title='" + title + '\'' +
                ", introduction='" + introduction + '\'' +
                ", onlineTotal='" + onlineTotal + '\'' +
                ", firstAlbum=" + firstAlbum +
                ", albumList=" + albumList +
                '}';
    }
}
