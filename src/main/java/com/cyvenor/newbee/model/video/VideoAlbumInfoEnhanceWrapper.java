/*
 * Bundles one loaded page of VideoAlbumInfoEnhance items with its paging state: whether more items
 * can be loaded, whether this page came from a refresh, and the total count. The no-argument
 * constructor leaves list null, both flags false and total 0 until the setters run.
 */
package com.cyvenor.newbee.model.video;

import java.util.List;

public class VideoAlbumInfoEnhanceWrapper {

    private List<VideoAlbumInfoEnhance> list;
    private boolean hasMore;
    private boolean isRefresh;
    // 返回的总数量
    private int total;

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show through
     * getList.
     */
    public VideoAlbumInfoEnhanceWrapper(List<VideoAlbumInfoEnhance> list, boolean hasMore, boolean isRefresh, int total) {
        this.list = list;
        this.hasMore = hasMore;
        this.isRefresh = isRefresh;
        this.total = total;
    }

    public VideoAlbumInfoEnhanceWrapper() {
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public List<VideoAlbumInfoEnhance> getList() {
        return list;
    }

    public void setList(List<VideoAlbumInfoEnhance> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
