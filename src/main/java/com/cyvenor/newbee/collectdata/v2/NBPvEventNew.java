/*
 * Page view event that links each page to the one reported before it. report attaches the last
 * page name from the shared manager and sends, then stores its own name as the reference for the
 * next page event.
 */
package com.cyvenor.newbee.collectdata.v2;

import com.cyvenor.newbee.bcal.datacollection.NBDataCollector;

/**
 * pv事件 数据上报
 */
public class NBPvEventNew extends NBBaseEventNew {
    public String mPageName;

    public NBPvEventNew(String pageName) {
        mParams.put("$event_name", "page");
        mParams.put("$page_name", pageName);
        mPageName = pageName;
    }

    public void setVideoId(String videoId) {
        mParams.put("video_id", videoId);
    }

    public void setAlbumId(String albumId) {
        mParams.put("albumId", albumId);
    }

    @Override
    public void report() {
        try {
            super.report();
            // Null on the first page event of the process.
            mParams.put("ref_page_name", NBReportParamsManagerNew.getIns().refPageName);
            NBDataCollector.getIns().sendByNewService(mParams);
        } finally {
            // Done in finally so the reference moves on even if merging or sending throws;
            // reporting A then B sends B with ref_page_name A.
            NBReportParamsManagerNew.getIns().refPageName = mPageName;
        }
    }
}
