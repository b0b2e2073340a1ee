/*
 * Holds the playlist data cached for one playback: the m3u8 text and two related URLs. Each is set
 * separately and stays null until its setter runs.
 */
package com.cyvenor.newbee.model.video;

/**
 * 视频播放cache
 */
public class NBVideoPlayCacheItem {

    private String m3u8Content;
    private String m3u8Url;
    private String m3u8DoUrl;

    public void setM3u8Content(String m3u8Content) {
        this.m3u8Content = m3u8Content;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }

    public void setM3u8DoUrl(String m3u8DoUrl) {
        this.m3u8DoUrl = m3u8DoUrl;
    }

    public String getM3u8Content() {
        return m3u8Content;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    public String getM3u8DoUrl() {
        return m3u8DoUrl;
    }

    @Override
    public String toString() {
        // Includes all three fields, so logging an item prints the whole cached m3u8 text.
        return "NBVideoPlayCacheItem{" +
                ", m3u8Content='" + m3u8Content + '\'' +
                ", m3u8Url='" + m3u8Url + '\'' +
                ", m3u8DoUrl='" + m3u8DoUrl + '\'' +
                '}';
    }
}
