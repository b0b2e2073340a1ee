package com.cyvenor.newbee.db.tb;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * The play history of one album: the episode last played, where it stopped (position, ms) and
 * when (timestamp, ms).
 */
@Entity(tableName = "tb_play_history")
public class PlayHistory implements Serializable {
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String albumId;
    private String videoId;
    private int serialNo;
    private long timestamp;
    private int position;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "PlayHistory{" +
                "id=" + id +
                ", albumId='" + albumId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", serialNo=" + serialNo +
                ", timestamp=" + timestamp +
                ", position=" + position +
                '}';
    }
}
