/*
 * Pairs an album with its share information for a recommendation entry. Both fields stay null
 * until set, and unlike the player bean it carries no artist profile.
 */
package com.cyvenor.newbee.model.vod;

import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.NBShareInfo;

public class VodRecommendBean {
    private AlbumBean album;
    private NBShareInfo shareInfo;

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
}
