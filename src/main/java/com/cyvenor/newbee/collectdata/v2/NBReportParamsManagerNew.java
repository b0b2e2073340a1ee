/*
 * Process-wide holder of mutable tracking state shared by the events, created lazily with
 * double-checked locking on a volatile instance.
 */
package com.cyvenor.newbee.collectdata.v2;

import java.util.UUID;

/**
 * @desc : 打点维表相关参数管理
 */
public class NBReportParamsManagerNew {
    public static volatile NBReportParamsManagerNew sIns;

    /**
     * Play session id; it is replaced by a new random value after each vv report.
     */
    public String sUUId = UUID.randomUUID().toString();
    //记录进入前台的时间，用于计算使用时长
    public long useDuration = 0;
    //记录打点用的上一个页面名字
    public String refPageName;

    public long playFastDuration = 0;

    public static NBReportParamsManagerNew getIns() {
        if (sIns == null) {
            synchronized (NBReportParamsManagerNew.class) {
                if (sIns == null) {
                    sIns = new NBReportParamsManagerNew();
                }
            }
        }
        return sIns;
    }
}
