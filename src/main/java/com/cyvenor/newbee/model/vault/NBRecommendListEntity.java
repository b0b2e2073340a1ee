/*
 * Holds one page of recommended albums as AlbumBean items with its page number and a more-pages
 * flag. The fields are plain state, and list stays null until setList is called.
 */
package com.cyvenor.newbee.model.vault;

import com.cyvenor.newbee.model.video.AlbumBean;

import java.util.List;

public class NBRecommendListEntity {
    
    private boolean more;
    private int pageNum;
    private List<AlbumBean> list;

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

    public List<AlbumBean> getList() {
        return list;
    }

    public void setList(List<AlbumBean> list) {
        this.list = list;
    }

}
