/*
 * Wraps one page of film lists: the page number, a flag for whether another page follows, and the
 * items on this page.
 */
package com.cyvenor.newbee.model.filmpiece;

import java.util.List;

/**
 * 片单List
 */
public class NBFilmPieceListEntity {
    /**
     * True means a further page can be asked for; the next page number is not worked out here.
     */
    private boolean more;
    private int pageNum;
    private List<NBFilmPieceItemEntity> list;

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

    public List<NBFilmPieceItemEntity> getList() {
        return list;
    }

    public void setList(List<NBFilmPieceItemEntity> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "NBFilmLibListEntity{" +
                "more=" + more +
                ", pageNum=" + pageNum +
                ", list=" + list +
                '}';
    }
}
