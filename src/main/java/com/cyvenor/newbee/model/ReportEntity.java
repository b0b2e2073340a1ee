/*
 * Pairs an album id with an isExposed flag. Both fields are public besides having accessors.
 */
package com.cyvenor.newbee.model;

public class ReportEntity {
    public boolean isExposed;
    public String albumId;

    public boolean isExposed() {
        return isExposed;
    }

    public void setExposed(boolean exposed) {
        isExposed = exposed;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }
}
