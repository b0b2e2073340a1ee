/*
 * Carries the data needed to share a video (title, nickname, avatar, cover, album and video ids,
 * description, url and an orientation flag) and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order. CREATOR hands the Parcel to the
 * Parcel constructor, which reads the fields back in that same order, so the two lists must always
 * change together. Apart from that path, instances are filled through the eight-argument
 * constructor or the setters.
 */
package com.cyvenor.newbee.model.video;

import android.os.Parcel;
import android.os.Parcelable;

public class NBShareEntity implements Parcelable {
    /**
     * Every string field starts as an empty string, so a getter on an instance built with the
     * no-argument constructor returns "" rather than null until something stores a different
     * value.
     */
    private String title = "";
    private String nickname = "";
    private String avatar = "";
    private String cover = "";
    private String albumId = "";
    private String vid = "";
    private String desc = "";
    private boolean landscape = false;
    private String url = "";

    public NBShareEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reading one out of order
     * would shift every later value into the wrong field. The boolean travels as an int, so any
     * non-zero value reads back as true.
     */
    public NBShareEntity(Parcel in) {
        title = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        cover = in.readString();
        albumId = in.readString();
        vid = in.readString();
        desc = in.readString();
        url = in.readString();
        landscape = in.readInt() != 0;
    }

    /**
     * Leaves url at its empty-string default; set it afterwards with setUrl if it is needed.
     */
    public NBShareEntity(String title, String nickname, String avatar, String cover, String albumId, String vid, String desc, boolean landscape) {
        this.title = title;
        this.nickname = nickname;
        this.avatar = avatar;
        this.cover = cover;
        this.albumId = albumId;
        this.vid = vid;
        this.desc = desc;
        this.landscape = landscape;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes url after desc and the landscape flag last, as 1 or 0, matching the read order of the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.cover);
        dest.writeString(this.albumId);
        dest.writeString(this.vid);
        dest.writeString(this.desc);
        dest.writeString(this.url);
        dest.writeInt(this.landscape ? 1 : 0);
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<NBShareEntity> CREATOR = new Parcelable.Creator<NBShareEntity>() {
        @Override
        public NBShareEntity createFromParcel(Parcel source) {
            return new NBShareEntity(source);
        }

        @Override
        public NBShareEntity[] newArray(int size) {
            return new NBShareEntity[size];
        }
    };

    @Override
    public String toString() {
        return "NBShareEntity{" +
                "title='" + title + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", cover='" + cover + '\'' +
                ", albumId='" + albumId + '\'' +
                ", vid='" + vid + '\'' +
                ", desc='" + desc + '\'' +
                ", landscape=" + landscape +
                '}';
    }
}
