/*
 * Holds one page of swipe items with its page number and a more-pages flag, and stores exactly
 * what the setters receive without checks.
 */
package com.cyvenor.newbee.model.swipe;

import java.util.List;

public class NBSwipeEntity {

    private boolean more;
    private int pageNum;
    private List<NBSwipeItemEntity> list;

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

    /**
     * Reads the list field under a different name from its setter setList, and returns null until
     * setList has been called.
     */
    public List<NBSwipeItemEntity> getSwipeList() {
        return list;
    }

    public void setList(List<NBSwipeItemEntity> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "NBSwipeEntity{" + "more=" + more + ", pageNum=" + pageNum + ", list=" + list + '}';
    }
}
