/*
 * Holds one page of videos under a tag with its page number and a more-pages flag, and exposes
 * only getters and toString.
 */
package com.cyvenor.newbee.model.vault;

import java.util.List;

/**
 * 某个标签下的视频
 */
public class NBVaultLabelEntity {

    private boolean more;
    private int pageNum;
    private List<NBVaultLabelItemEntity> videos;

    public boolean isMore() {
        return more;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * Returns null when no video list was supplied.
     */
    public List<NBVaultLabelItemEntity> getVideos() {
        return videos;
    }

    @Override
    public String toString() {
        return "NBVaultLabelEntity{" + "more=" + more + ", pageNum=" + pageNum + ", videos=" + videos + '}';
    }
}
