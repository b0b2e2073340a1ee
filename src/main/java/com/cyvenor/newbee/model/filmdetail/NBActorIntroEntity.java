/*
 * Groups an artist's label info with that artist's list of albums. It is a plain holder with
 * accessors and a toString covering both values.
 */
package com.cyvenor.newbee.model.filmdetail;

import com.cyvenor.newbee.model.video.VideoAlbumInfo;
import com.cyvenor.newbee.model.video.VideoArtistLabelInfo;

import java.util.List;

public class NBActorIntroEntity {
    private VideoArtistLabelInfo artistLabelInfo;
    private List<VideoAlbumInfo> albumList;

    public VideoArtistLabelInfo getArtistLabelInfo() {
        return artistLabelInfo;
    }

    public void setArtistLabelInfo(VideoArtistLabelInfo artistLabelInfo) {
        this.artistLabelInfo = artistLabelInfo;
    }

    public List<VideoAlbumInfo> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<VideoAlbumInfo> albumList) {
        this.albumList = albumList;
    }

    @Override
    public String toString() {
        // Nested values print through their own toString, and an unset field prints as "null".
        return "NBActorIntroEntity{" + "artistLabelInfo=" + artistLabelInfo + ", albumList=" + albumList + '}';
    }
}
