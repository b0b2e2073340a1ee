/*
 * Holds one subscription entry and lets Android pass it between components by writing it into a
 * Parcel and reading it back. writeToParcel and the Parcel constructor must handle the same seven
 * fields in the same order, because a Parcel is read back strictly in sequence. CREATOR is the
 * hook the platform uses to rebuild objects, and createBrandEntity builds a reduced entry from
 * only an id and an image.
 */
package com.cyvenor.newbee.model.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

public class NBSubscribeEntity implements Parcelable {

    private String uuid;         // id
    private String avatar;       //头像
    private String crossImg;
    private String verticalImg;
    private String updateAtDesc;     //日期描述信息
    private String nickname;     //昵称
    private boolean canDelete;   //能否删除

    public NBSubscribeEntity(Parcel in) {
        uuid = in.readString();
        avatar = in.readString();
        crossImg = in.readString();
        verticalImg = in.readString();
        updateAtDesc = in.readString();
        nickname = in.readString();
        // Reads the boolean back from the single byte written last in writeToParcel: 1 becomes
        // true and 0 becomes false.
        canDelete = in.readByte() != 0;
    }

    public NBSubscribeEntity(String uuid, String avatar, String crossImg, String verticalImg, String updateAtDesc, String nickname, boolean canDelete) {
        this.uuid = uuid;
        this.avatar = avatar;
        this.crossImg = crossImg;
        this.verticalImg = verticalImg;
        this.updateAtDesc = updateAtDesc;
        this.nickname = nickname;
        this.canDelete = canDelete;
    }

    public static NBSubscribeEntity createBrandEntity(String uuid, String crossImg){
        // Sets avatar, verticalImg, updateAtDesc and nickname to empty strings and canDelete to
        // false; for example, createBrandEntity("7", img) gives an entry that cannot be deleted
        // and has only its id and cross image filled.
        return new NBSubscribeEntity(uuid,"",crossImg,"","","",false);
    }

    public static final Creator<NBSubscribeEntity> CREATOR = new Creator<NBSubscribeEntity>() {
        @Override
        public NBSubscribeEntity createFromParcel(Parcel in) {
            return new NBSubscribeEntity(in);
        }

        @Override
        public NBSubscribeEntity[] newArray(int size) {
            return new NBSubscribeEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero tells the platform that the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(avatar);
        dest.writeString(crossImg);
        dest.writeString(verticalImg);
        dest.writeString(updateAtDesc);
        dest.writeString(nickname);
        // The flag goes out as one byte, 1 for true and 0 for false, which matches readByte in the
        // constructor.
        dest.writeByte((byte) (canDelete ? 1 : 0));
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getUpdateAtDesc() {
        return updateAtDesc;
    }

    public void setUpdateAtDesc(String updateAtDesc) {
        this.updateAtDesc = updateAtDesc;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }
}
