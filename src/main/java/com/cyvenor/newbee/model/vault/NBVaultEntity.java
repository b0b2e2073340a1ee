/*
 * Describes one brand vault entry with seven string fields and implements Android's Parcelable so
 * it can be passed between components. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, and CREATOR rebuilds single instances and arrays from a Parcel.
 */
package com.cyvenor.newbee.model.vault;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 品牌宝库item列表项 明细
 */
public class NBVaultEntity implements Parcelable {

    /**
     * "tagId": 品牌宝库id
     * "tagName": 品牌宝库名称
     * "sob": 角标
     * "verticalImg": 竖图
     * "tagTitle": 品牌宝库slogan
     * "total": 片单关联影片总数
     * "crossImg": 横图
     */

    private String tagId;
    private String tagName;
    private String sob;
    private String verticalImg;
    private String tagTitle;
    private String total;
    private String crossImg;

    /**
     * Reads the seven strings in the same order writeToParcel writes them; reordering or adding a
     * field on only one side shifts every later value into the wrong field.
     */
    public NBVaultEntity(Parcel in) {
        tagId = in.readString();
        tagName = in.readString();
        sob = in.readString();
        verticalImg = in.readString();
        tagTitle = in.readString();
        total = in.readString();
        crossImg = in.readString();
    }

    public static final Creator<NBVaultEntity> CREATOR = new Creator<NBVaultEntity>() {
        @Override
        public NBVaultEntity createFromParcel(Parcel in) {
            return new NBVaultEntity(in);
        }

        @Override
        public NBVaultEntity[] newArray(int size) {
            return new NBVaultEntity[size];
        }
    };

    /**
     * Leaves every field null, and the class declares no setters.
     */
    public NBVaultEntity() {
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getSob() {
        return sob;
    }

    public String getVerticalImg() {
        return verticalImg;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public String getTotal() {
        return total;
    }

    public String getCrossImg() {
        return crossImg;
    }

    @Override
    public String toString() {
        return "NBVaultEntity{" + "tagId='" + tagId + '\'' + ", tagName='" + tagName + '\'' + ", sob='" + sob + '\'' + ", verticalImg='" + verticalImg + '\'' + ", tagTitle='" + tagTitle + '\'' + ", total='" + total + '\'' + ", crossImg='" + crossImg + '\'' + '}';
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // total is written as a string like the others, so a count such as 12 travels as "12".
        dest.writeString(tagId);
        dest.writeString(tagName);
        dest.writeString(sob);
        dest.writeString(verticalImg);
        dest.writeString(tagTitle);
        dest.writeString(total);
        dest.writeString(crossImg);
    }
}
