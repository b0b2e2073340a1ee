/*
 * Page-view event that also keeps page-transition state. setCntp records the current page.
 * report() sends it together with lastp, the page stored by the previous page-view report, and
 * then stores this event's cntp as both lastp and cntp in NBReportParamsManager for later events.
 */
package com.cyvenor.newbee.collectdata;

import com.cyvenor.newbee.bcal.datacollection.NBDataCollector;
import com.cyvenor.newbee.bcal.log.NBLogService;
import com.cyvenor.newbee.collectdata.utils.LobUtils;

import java.util.HashMap;
import java.util.Map;

public class NBPvEvent {

    public Map<String, Object> mParams = new HashMap<>();
    public Map<String, Object> mLobs = new HashMap<>();
    public String mCntp;

    public static NBPvEvent create() {
        return new NBPvEvent();
    }

    public void setCntp(String cntp) {
        mCntp = cntp;
        mParams.put("cntp", cntp);
    }

    public void setPaid(String paid) {
        mParams.put("paid", paid);
        // Also stored in the shared manager, so the common parameters of later events carry this
        // paid value.
        NBReportParamsManager.getIns().paid = paid;
    }

    public void addLob(String k, Object v) {
        mLobs.put(k, v);
    }


    public void report() {
        try {
            Map<String, Object> map = NBCommonReportParams.get().toMap();
            mParams.putAll(map);
            mParams.put("lob", LobUtils.arrayMapToString(mLobs));
            // lastp is read before the finally block overwrites it; after reports for page A and
            // then page B, B's event sends lastp A.
            mParams.put("lastp", NBReportParamsManager.getIns().lastp);
            mParams.put("bid", "32.1.1");
            mParams.put("logtype", "pv");
            NBDataCollector.getIns().send(mParams);
            NBLogService.d("PvEvent", "cntp : " + mParams.get("cntp") + "; lastp : " + mParams.get("lastp"));
        } finally {
            // Runs even if sending throws; if setCntp was never called, both shared values become
            // null.
            NBReportParamsManager.getIns().lastp = mCntp;
            NBReportParamsManager.getIns().cntp = mCntp;
        }
    }
}
