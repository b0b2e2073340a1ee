/*
 * Extends the album info type with a label info, a list of VideoAnthologyInfo and a list of
 * actors. All three stay null until their setters are called, so readers must handle null lists.
 */
package com.cyvenor.newbee.model.filmdetail;

import com.cyvenor.newbee.model.video.VideoAlbumInfo;
import com.cyvenor.newbee.model.video.VideoAnthologyInfo;
import com.cyvenor.newbee.model.video.VideoArtistLabelInfo;

import java.util.List;

public class NBFilmIntroEntity extends VideoAlbumInfo {

    private VideoArtistLabelInfo artistLabelInfo;
    private List<VideoAnthologyInfo> anthologies;
    /**
     * The actors are NBActorBean objects, which are Parcelable and can be passed on individually.
     */
    private List<NBActorBean> actors;

    public VideoArtistLabelInfo getArtistLabelInfo() {
        return artistLabelInfo;
    }

    public void setArtistLabelInfo(VideoArtistLabelInfo artistLabelInfo) {
        this.artistLabelInfo = artistLabelInfo;
    }

    public List<VideoAnthologyInfo> getAnthologies() {
        return anthologies;
    }

    public void setAnthologies(List<VideoAnthologyInfo> anthologies) {
        this.anthologies = anthologies;
    }

    public List<NBActorBean> getActors() {
        return actors;
    }

    public void setActors(List<NBActorBean> actors) {
        this.actors = actors;
    }
}
