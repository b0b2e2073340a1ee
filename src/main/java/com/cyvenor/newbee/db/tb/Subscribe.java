package com.cyvenor.newbee.db.tb;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A subscribed artist, stored locally (for guests; synced to the server after sign-in).
 */
@Entity(tableName = "tb_subscribe")
public class Subscribe {
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String artistId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }
}
