/*
 * Groups what a player page needs for one video: its album, its share information, and the
 * matching artist profile with subscription state. It has no logic of its own, and each field
 * stays null until its setter runs.
 */
package com.cyvenor.newbee.model.vod;

import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.NBShareInfo;
import com.cyvenor.newbee.model.video.VideoArtistLabelInfo;

public class VodPlayerBean {
    private AlbumBean album;
    private NBShareInfo shareInfo;
    private VideoArtistLabelInfo artistLabelInfo;// 当前视频对应的藝人信息和是否已经订阅

    public AlbumBean getAlbum() {
        return album;
    }

    public void setAlbum(AlbumBean album) {
        this.album = album;
    }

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
}
