package com.cyvenor.newbee.db.tb;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A favourite (marked) album, stored locally; timestamp is when it was marked (ms).
 */
@Entity(tableName = "tb_mark")
public class Mark {
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String albumId;
    private long timestamp;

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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
