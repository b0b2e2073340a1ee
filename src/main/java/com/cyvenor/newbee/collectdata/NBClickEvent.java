/*
 * Click event built around a module name. The constructor fixes logtype, mod, a random dc
 * identifier and bid, and the setters add position and label. report() merges the common
 * parameters, the serialized extra fields and the current page cntp, then sends.
 */
package com.cyvenor.newbee.collectdata;

import com.cyvenor.newbee.bcal.datacollection.NBDataCollector;
import com.cyvenor.newbee.collectdata.utils.LobUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NBClickEvent {

    public Map<String, Object> mParams = new HashMap<>();
    public Map<String, Object> mLob = new HashMap<>();

    public NBClickEvent(String mod) {
        mParams.put("logtype", "click");
        mParams.put("mod", mod);
        // A new UUID per instance, so repeated report() calls on one object send the same dc.
        mParams.put("dc", UUID.randomUUID().toString());
        mParams.put("bid", "32.1.1");
    }

    public static NBClickEvent create() {
        return new NBClickEvent("dm");
    }

    public void setPos(int pos) {
        mParams.put("pos", pos);
    }

    public void setLabel(String label) {
        mParams.put("label", label);
    }

    public void addLob(String field, Object v) {
        mLob.put(field, v);
    }

    public void report() {
        Map<String, Object> comParam = NBCommonReportParams.get().toMap();
        mParams.putAll(comParam);
        mParams.put("lob", LobUtils.arrayMapToString(mLob));
        // cntp is the page stored by the most recent NBPvEvent.report(), not a value set on this
        // event.
        mParams.put("cntp", NBReportParamsManager.getIns().cntp);
        NBDataCollector.getIns().send(mParams);
    }
}
