package com.cyvenor.newbee.model.video;

import java.util.List;

/**
 * One page of the home feed. refresh and firstLoad are not sent by the server; the view model sets
 * them for the page it posts.
 */
public class NBFeedListEntity {
    private boolean more;
    private List<FeedCardBean> list;
    private boolean refresh;
    private boolean firstLoad;

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public List<FeedCardBean> getList() {
        return list;
    }

    public void setList(List<FeedCardBean> list) {
        this.list = list;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }
}
