/*
 * Holds one episode entry of a video's anthology list: its id, episode number, definition, titles,
 * images, duration and flags for exposure and current playback. Entries come from a local feed
 * video record, from explicit values, or from a Parcel. writeToParcel, the Parcel constructor and
 * CREATOR let entries pass between Android components. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must always change together.
 */
package com.cyvenor.newbee.model.video;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class VideoAnthologyInfo implements Parcelable {
    private String vid;
    private int serialno;
    private boolean isExposed;
    private int definition;    // 清晰度

    private String title;
    private String verticalImg;   // 竖图
    private String crossImg;      // 横图

    private long duration;
    private String subTitle;
    private boolean isPlaying;  // 当前是否在播放这个视频
    private String albumTitle;
    private int totalNumber;
    private int videoType;
    private String des;

    /**
     * Copies only id, serial number, definition, title and subtitle from the local record. Images,
     * duration, album title, total number, description and both flags keep their defaults (null, 0
     * or false) until a setter fills them.
     */
    public VideoAnthologyInfo(@NonNull NBFeedVideoInfoLocal videoInfoLocal) {
        vid = videoInfoLocal.getVideoId();
        serialno = videoInfoLocal.getSerialno();
        definition = videoInfoLocal.getDefinition();
        title = videoInfoLocal.getTitle();
        subTitle = videoInfoLocal.getSubTitle();
        // The rec reason picks the type: 3 gives 2, and any other value, such as 0 or 5, gives 1.
        videoType = videoInfoLocal.getRecReason() != 3 ? 1 : 2;
    }

    /**
     * Sets the same six fields as the local-record constructor, but the caller passes the type
     * directly instead of having it derived from a rec reason.
     */
    public VideoAnthologyInfo(String vid, int serialNo, int definition, String title, String subTitle, int videoType) {
        this.vid = vid;
        this.serialno = serialNo;
        this.definition = definition;
        this.title = title;
        this.subTitle = subTitle;
        this.videoType = videoType;
    }


    /**
     * Leaves every field at its default, for callers that fill the entry through setters.
     */
    public VideoAnthologyInfo() {

    }

    /**
     * Must read in the same order and with the same widths as writeToParcel. A field added to one
     * side alone shifts every later read and corrupts the rest of the object.
     */
    public VideoAnthologyInfo(Parcel in) {
        vid = in.readString();
        serialno = in.readInt();
        // Booleans travel as one byte, and any nonzero byte reads back as true.
        isExposed = in.readByte() != 0;
        definition = in.readInt();
        title = in.readString();
        verticalImg = in.readString();
        crossImg = in.readString();
        duration = in.readLong();
        subTitle = in.readString();
        isPlaying = in.readByte() != 0;
        albumTitle = in.readString();
        totalNumber = in.readInt();
        videoType = in.readInt();
        des = in.readString();
    }

    /**
     * Android uses this to rebuild entries, and arrays of them, from a Parcel.
     */
    public static final Creator<VideoAnthologyInfo> CREATOR = new Creator<VideoAnthologyInfo>() {
        @Override
        public VideoAnthologyInfo createFromParcel(Parcel in) {
            return new VideoAnthologyInfo(in);
        }

        @Override
        public VideoAnthologyInfo[] newArray(int size) {
            return new VideoAnthologyInfo[size];
        }
    };

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCrossImg() {
        return crossImg;
    }

    public void setCrossImg(String crossImg) {
        this.crossImg = crossImg;
    }



    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getSerialno() {
        return serialno;
    }

    public void setSerialno(int serialno) {
        this.serialno = serialno;
    }

    public boolean isExposed() {
        return isExposed;
    }

    public void setExposed(boolean exposed) {
        isExposed = exposed;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVerticalImg() {
        return verticalImg;
    }

    public void setVerticalImg(String verticalImg) {
        this.verticalImg = verticalImg;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    /**
     * Returns the int field boxed, so a fresh entry gives 0, never null.
     */
    public Integer getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(Integer totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    /**
     * Zero means the entry carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vid);
        dest.writeInt(serialno);
        dest.writeByte((byte) (isExposed ? 1 : 0));
        dest.writeInt(definition);
        dest.writeString(title);
        dest.writeString(verticalImg);
        dest.writeString(crossImg);
        dest.writeLong(duration);
        dest.writeString(subTitle);
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeString(albumTitle);
        dest.writeInt(totalNumber);
        dest.writeInt(videoType);
        dest.writeString(des);
    }

    /**
     * Lists every field for logs, quoting the string values.
     */
    @Override
    public String toString() {
        return "VideoAnthologyInfo{" +
                "vid='" + vid + '\'' +
                ", serialno=" + serialno +
                ", isExposed=" + isExposed +
                ", definition=" + definition +
                ", title='" + title + '\'' +
                ", verticalImg='" + verticalImg + '\'' +
                ", crossImg='" + crossImg + '\'' +
                ", duration=" + duration +
                ", subTitle='" + subTitle + '\'' +
                ", isPlaying=" + isPlaying +
                ", albumTitle='" + albumTitle + '\'' +
                ", totalNumber=" + totalNumber +
                ", videoType=" + videoType +
                ", des='" + des + '\'' +
                '}';
    }
}
