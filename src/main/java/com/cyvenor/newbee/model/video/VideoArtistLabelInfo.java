/*
 * Carries an artist's profile as shown beside a video. It holds id, nickname, avatar, introduction
 * and occupation, subscribe and play counts in both numeric and display-string form, and flags for
 * deletion, subscription and marking. Its only constructor reads a Parcel, in the same order
 * writeToParcel writes the fields.
 */
package com.cyvenor.newbee.model.video;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * Both interfaces are implemented, so the same object can go into a Bundle as a Parcelable or be
 * written through Java serialization.
 */
public class VideoArtistLabelInfo implements Parcelable, Serializable {
    private String uuid;
    private String nickname;
    private String avatar;
    private String introduction;     // 简介
    private boolean canDelete;
    /**
     * The numeric and string forms of each count are set separately, and nothing here keeps them
     * in step.
     */
    private int subscribeCount;                  // 订阅数int 类型
    private String subscribeCountStr;                  // 订阅数字符串类型
    private int playCount;                  // 播放数int 类型
    private String playCountStr;                  // 播放数字符串类型
    private int subscribeFlag;                  // 订阅标志
    private boolean isMark;
    private String occupation;

    /**
     * Reads twelve values in the order writeToParcel writes them, and booleans come back true for
     * any nonzero byte. Changing the order or a type on one side alone misaligns every later
     * field.
     */
    public VideoArtistLabelInfo(Parcel in) {
        uuid = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        introduction = in.readString();
        canDelete = in.readByte() != 0;
        subscribeCount = in.readInt();
        subscribeCountStr = in.readString();
        playCount = in.readInt();
        playCountStr = in.readString();
        subscribeFlag = in.readInt();
        isMark = in.readByte() != 0;
        occupation = in.readString();
    }

    public int getSubscribeFlag() {
        return subscribeFlag;
    }

    public void setSubscribeFlag(int subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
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

    public void setSubscribeCountStr(String subscribeCountStr) {
        this.subscribeCountStr = subscribeCountStr;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    /**
     * Falls back to "0" when the stored string is null or empty, so an unset field shows as "0".
     * The field itself is left as is, so toString and writeToParcel still see the null or empty
     * value.
     */
    public String getPlayCountStr() {
        if (TextUtils.isEmpty(playCountStr)) {
            return "0";
        }
        return playCountStr;
    }

    public void setPlayCountStr(String playCountStr) {
        this.playCountStr = playCountStr;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public boolean isMark() {
        return isMark;
    }

    public void setMark(boolean mark) {
        isMark = mark;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }


    /**
     * Prints the raw playCountStr field, not the getter's "0" fallback.
     */
    @Override
    public String toString() {
        return "VideoArtistLabelInfo{" +
                "uuid='" + uuid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", introduction='" + introduction + '\'' +
                ", canDelete=" + canDelete +
                ", subscribeCount=" + subscribeCount +
                ", subscribeCountStr='" + subscribeCountStr + '\'' +
                ", playCount=" + playCount +
                ", playCountStr='" + playCountStr + '\'' +
                ", subscribeFlag=" + subscribeFlag +
                ", isMark=" + isMark +
                ", occupation='" + occupation + '\'' +
                '}';
    }

    /**
     * Zero means no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(introduction);
        dest.writeByte((byte) (canDelete ? 1 : 0));
        dest.writeInt(subscribeCount);
        dest.writeString(subscribeCountStr);
        dest.writeInt(playCount);
        dest.writeString(playCountStr);
        dest.writeInt(subscribeFlag);
        dest.writeByte((byte) (isMark ? 1 : 0));
        dest.writeString(occupation);
    }

    /**
     * Android uses this to rebuild profiles, and arrays of them, from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<VideoArtistLabelInfo> CREATOR = new Creator<VideoArtistLabelInfo>() {
        @Override
        public VideoArtistLabelInfo createFromParcel(Parcel in) {
            return new VideoArtistLabelInfo(in);
        }

        @Override
        public VideoArtistLabelInfo[] newArray(int size) {
            return new VideoArtistLabelInfo[size];
        }
    };
}
