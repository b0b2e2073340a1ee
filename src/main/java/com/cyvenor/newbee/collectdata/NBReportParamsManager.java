/*
 * Process-wide holder of mutable reporting state, created lazily with double-checked locking on a
 * volatile field. It holds a session id and a vv uuid generated per instance, page fields updated
 * by page views, and values that the common parameters read.
 */
package com.cyvenor.newbee.collectdata;

import java.util.UUID;

public class NBReportParamsManager {

    public static volatile NBReportParamsManager sIns;
    public NBReportParamsManager() {}

    /**
     * Generated once per instance, so every event built through getIns() shares one sid per
     * process.
     */
    public String sid = UUID.randomUUID().toString();

    public String lastp;
    public String cntp;

    public final String src = "dmapp";

    public int abroad = 0;
    public int p2p = 0;

    public String paid;
    public String rdc;
    public String rch;


    //vv事件唯一标识id
    public String sUuid = UUID.randomUUID().toString();



    public static NBReportParamsManager getIns() {
        if (sIns == null) {
            synchronized (NBReportParamsManager.class) {
                if (sIns == null) {
                    sIns = new NBReportParamsManager();
                }
            }
        }
        return sIns;
    }
}
