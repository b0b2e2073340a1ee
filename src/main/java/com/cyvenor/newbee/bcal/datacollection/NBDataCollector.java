package com.cyvenor.newbee.bcal.datacollection;

import com.cyvenor.newbee.bcal.NewBeeBCALContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends analytics reports: send() to the v1 service "collectData", sendByNewService() to the v2
 * service "collectDataNew". Each report is copied, so later changes to the caller's map do not
 * reach it. Reports are dropped while the service is not registered.
 */
public final class NBDataCollector {
    private static final NBDataCollector sIns = new NBDataCollector();

    private NBDataCollector() {
    }

    public static NBDataCollector getIns() {
        return sIns;
    }

    public void send(Map<String, Object> params) {
        send("collectData", params);
    }

    public void sendByNewService(Map<String, Object> params) {
        send("collectDataNew", params);
    }

    private void send(String key, Map<String, Object> params) {
        INBDataCollectService service = NewBeeBCALContext.getIns().getService(key);
        if (service != null && params != null) {
            service.send(new HashMap<>(params));
        }
    }
}
