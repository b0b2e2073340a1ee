/*
 * Holds one page of albums under a label. The pageNum, the album list and a more flag are set and
 * read as is, with no checks, and videos may be null.
 */
package com.cyvenor.newbee.model.video;

import java.util.List;

/**
 * 标签下-专辑列表
 */
public class NBLabelOfVideoListEntity {
    private boolean more;
    private int pageNum;
    private List<VideoAlbumInfo> videos;  //专辑列表

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<VideoAlbumInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoAlbumInfo> videos) {
        this.videos = videos;
    }
}
