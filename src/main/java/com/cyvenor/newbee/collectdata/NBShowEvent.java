/*
 * Show event that collects cntp, cpid and extra lob fields. At report() it merges the common
 * parameters and sets fixed logtype, bid, flag and the serialized lob before sending.
 */
package com.cyvenor.newbee.collectdata;

import com.cyvenor.newbee.bcal.datacollection.NBDataCollector;
import com.cyvenor.newbee.collectdata.utils.LobUtils;

import java.util.HashMap;
import java.util.Map;

public class NBShowEvent {

    public final Map<String, Object> mParams = new HashMap<>();
    public Map<String, Object> mLob = new HashMap<>();

    public static NBShowEvent create() {
        return new NBShowEvent();
    }

    public void setCntp(String cntp) {
        mParams.put("cntp", cntp);
    }

    public void setCpid(String cpid) {
        mParams.put("cpid", cpid);
    }

    public void addLob(String field, Object v) {
        mLob.put(field, v);
    }

    public void report() {
        Map<String, Object> comParam = NBCommonReportParams.get().toMap();
        mParams.putAll(comParam);
        // These are put after the merge, so the fixed values win over any same-named common key.
        mParams.put("logtype", "show");
        mParams.put("bid", "32.1.1");
        mParams.put("flag", "501");
        mParams.put("lob", LobUtils.arrayMapToString(mLob));
        NBDataCollector.getIns().send(mParams);
    }
}
