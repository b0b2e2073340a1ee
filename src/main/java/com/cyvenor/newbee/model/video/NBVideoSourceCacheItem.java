/*
 * Caches what was fetched to play one video at one definition: the seek and play cache items, a
 * domain list, video info, a DRM flag and a point list. The video id and def are fixed at
 * construction together with the creation time. Everything else is attached later through setters
 * and may still be null. isExpires compares the current time with the creation time to tell
 * whether the entry is older than six hours.
 */
package com.cyvenor.newbee.model.video;

import java.util.List;

/**
 * 点播拉流
 */
public class NBVideoSourceCacheItem {

    /**
     * 6 * 3600 * 1000 = 21,600,000 ms; the product fits in an int before it is widened to long.
     */
    private static final long DEFAULT_EXPIRES = 6 * 3600 * 1000; // 6小时过期

    /**
     * Taken from the wall clock in the constructor and never changed, so an entry's age cannot be
     * reset; a fresh entry needs a new item.
     */
    private final long createTime;
    private NBVideoSeekCacheItem seekCacheItem;
    private NBVideoPlayCacheItem playCacheItem;
    private List<String> domains;
    private final String videoId;
    private final int def;
    private NBVideoInfo videoInfo;
    private int drmFlag;
    private List<Point> point;

    public NBVideoSourceCacheItem(String id, int def) {
        this.videoId = id;
        this.def = def;
        this.createTime = System.currentTimeMillis();
    }

    public long getCreateTime() {
        return createTime;
    }

    public NBVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(NBVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public int getDrmFlag() {
        return drmFlag;
    }

    public void setDrmFlag(int drmFlag) {
        this.drmFlag = drmFlag;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getDef() {
        return def;
    }

    public NBVideoSeekCacheItem getSeekCacheItem() {
        return seekCacheItem;
    }

    public void setSeekCacheItem(NBVideoSeekCacheItem seekCacheItem) {
        this.seekCacheItem = seekCacheItem;
    }

    public NBVideoPlayCacheItem getPlayCacheItem() {
        return playCacheItem;
    }

    public void setPlayCacheItem(NBVideoPlayCacheItem playCacheItem) {
        this.playCacheItem = playCacheItem;
    }

    public List<String> getDomains() {
        return domains;
    }

    public void setDomains(List<String> domains) {
        this.domains = domains;
    }

    public boolean isExpires() {
        // Uses System.currentTimeMillis, as the constructor does; if the clock is moved back, the
        // difference can go negative and the entry counts as not expired.
        long time = System.currentTimeMillis() - createTime;
        // The comparison is strict: an entry exactly 21,600,000 ms old is not yet expired, while
        // one 21,600,001 ms old is.
        return time > DEFAULT_EXPIRES;
    }

    public List<Point> getPoint() {
        return point;
    }

    public void setPoint(List<Point> point) {
        this.point = point;
    }

    @Override
    public String toString() {
        // Prints only the seek item, play item and domains; the id, def, creation time, video
        // info, DRM flag and points are left out.
        return "NBStartVideoInfo{" +
                ", seekCacheItem=" + seekCacheItem +
                ", playCacheItem=" + playCacheItem +
                ", domains=" + domains +
                '}';
    }
}
