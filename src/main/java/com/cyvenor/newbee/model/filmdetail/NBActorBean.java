/*
 * Holds one actor's star id, avatar, name, part and an exposed flag, and can be passed in a
 * Parcel. The Parcel constructor and writeToParcel must handle the fields in the same order, since
 * a Parcel carries no field names.
 */
package com.cyvenor.newbee.model.filmdetail;

import android.os.Parcel;
import android.os.Parcelable;

public class NBActorBean implements Parcelable {

    private String starId;
    private String avatar;
    private String actorName;
    private String playPart;
    private boolean isExposed;


    public NBActorBean() {

    }

    /**
     * The reads follow the exact order of the writes in writeToParcel. Reordering either side
     * shifts every later value into the wrong field.
     */
    public NBActorBean(Parcel in) {
        starId = in.readString();
        avatar = in.readString();
        actorName = in.readString();
        playPart = in.readString();
        // The boolean travels as a byte, with any nonzero value read as true.
        isExposed = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<NBActorBean> CREATOR = new Creator<NBActorBean>() {
        @Override
        public NBActorBean createFromParcel(Parcel in) {
            return new NBActorBean(in);
        }

        @Override
        public NBActorBean[] newArray(int size) {
            return new NBActorBean[size];
        }
    };

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getActorName() {
        return actorName;
    }

    public void setActorName(String actorName) {
        this.actorName = actorName;
    }

    public String getPlayPart() {
        return playPart;
    }

    public void setPlayPart(String playPart) {
        this.playPart = playPart;
    }

    public boolean isExposed() {
        return isExposed;
    }

    public void setExposed(boolean exposed) {
        isExposed = exposed;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(starId);
        dest.writeString(avatar);
        dest.writeString(actorName);
        dest.writeString(playPart);
        dest.writeByte((byte) (isExposed ? 1 : 0));
    }
}
