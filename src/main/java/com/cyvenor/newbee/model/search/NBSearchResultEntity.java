/*
 * Holds one page of search results: the matching albums, the page number and whether more follow.
 * It has no toString, so logging prints only the default object text.
 */
package com.cyvenor.newbee.model.search;

import com.cyvenor.newbee.model.video.VideoAlbumInfo;

import java.util.List;

public class NBSearchResultEntity {
    private boolean more;
    private int pageNum;
    private List<VideoAlbumInfo> videos;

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
