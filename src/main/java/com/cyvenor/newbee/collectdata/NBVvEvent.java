/*
 * Play event (logtype "aplay") that is sent at most once per instance. The creation time is kept
 * in mStartTime, and the DRM, acp and sob flags go into this class's own mLob. report() adds page
 * and p2p state from NBReportParamsManager plus the time elapsed since creation. It then marks the
 * event reported and regenerates the shared sUuid.
 */
package com.cyvenor.newbee.collectdata;

import com.cyvenor.newbee.bcal.datacollection.NBDataCollector;
import com.cyvenor.newbee.collectdata.utils.LobUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NBVvEvent extends NBBasePlayEvent {


    public long mStartTime;

    public Map<String, Object> mLob = new HashMap<>();

    public boolean mReported;

    public NBVvEvent() {
        paramsMap.put("bid", "32.1.1");
        // Start of the sbs interval, which is measured when report() runs.
        mStartTime = System.currentTimeMillis();
        mReported = false;
    }

    public static NBVvEvent create() {
        return new NBVvEvent();
    }

    public void addDrm(int isDrm) {
        mLob.put("isdrm", isDrm);
    }

    public void addAcp(boolean acp) {
        mLob.put("acp", acp ? 1 : 0);
    }

    public void addSob(String sob) {
        mLob.put("sob", sob);
    }

    public void setCntp(String cntp) {
        paramsMap.put("cntp", cntp);
    }

    @Override
    public void report() {
        // This guard turns repeat calls into no-ops, so only the first report is sent even if
        // fields change afterwards.
        if (mReported) {
            return;
        }
        super.report();
        try {
            Map<String, Object> map = NBCommonReportParams.get().toMap();
            // Replaces the lob value the base report() built from mLobMaps, so only entries added
            // through addDrm, addAcp and addSob are sent.
            paramsMap.put("lob", LobUtils.arrayMapToString(mLob));
            paramsMap.put("isAd", 0);
            paramsMap.put("p2p",NBReportParamsManager.getIns().p2p);
            paramsMap.putAll(map);
            paramsMap.put("cntp", NBReportParamsManager.getIns().cntp);
            paramsMap.put("lastp", NBReportParamsManager.getIns().lastp);
            // Milliseconds from construction to report; an event created at 1000 and reported at
            // 3500 sends 2500.
            paramsMap.put("sbs", System.currentTimeMillis() - mStartTime);
            paramsMap.put("fpa", NBReportParamsManager.getIns().lastp);
            NBDataCollector.getIns().send(paramsMap);
        } finally {
            // Runs even when sending throws, so the event is marked reported and a fresh sUuid is
            // ready for the next play event.
            NBReportParamsManager.getIns().sUuid = UUID.randomUUID().toString();
            mReported = true;

        }
    }


    @Override
    public String logType() {
        return "aplay";
    }


}
