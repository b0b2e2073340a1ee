/*
 * Base for playback analytics events. Each instance collects fields in paramsMap, starting from
 * constructor defaults that include the subclass's logType(), and collects extra key/value pairs
 * in mLobMaps. report() turns mLobMaps into the "lob" field and merges the shared common
 * parameters, but it does not send anything. Subclasses therefore call it first and then pass
 * paramsMap to the collector.
 */
package com.cyvenor.newbee.collectdata;

import androidx.annotation.CallSuper;

import com.cyvenor.newbee.collectdata.utils.LobUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class NBBasePlayEvent {

    public Map<String, Object> paramsMap = new HashMap<>();
    public Map<String, Object> mLobMaps = new HashMap<>();


    public NBBasePlayEvent() {
        // logType() is called from this constructor before subclass fields are initialized, so
        // implementations must not read instance state; the ones shown return constants.
        paramsMap.put("logtype", logType());

        paramsMap.put("cpt", 46);
        paramsMap.put("pay", 0);
        paramsMap.put("pt", 0);
        paramsMap.put("istry", 0);
        paramsMap.put("cf", 1);
        paramsMap.put("ap", 0);
        paramsMap.put("switcher", 0);
        paramsMap.put("submit", 0);
        paramsMap.put("bid", "32.1.1");
    }

    public abstract String logType();

    public void overrideCpt(int cpt) {
        paramsMap.put("cpt", cpt);
    }

    @CallSuper
    public void setVid(final String vid) {
        paramsMap.put("vid", vid);
    }

    @CallSuper
    public void setSuuid(final String suuid) {
        paramsMap.put("suuid", suuid);
    }

    /**
     * 清晰度
     */
    @CallSuper
    public void setDef(final int def) {
        paramsMap.put("def", def);
    }

    @CallSuper
    public void setPlid(String plid) {
        paramsMap.put("plid", plid);
    }

    @CallSuper
    public void setCt(int ct) {
        // Integer division converts milliseconds to seconds and truncates, so 12,345 becomes 12.
        paramsMap.put("ct", ct / 1000);
    }

    @CallSuper
    public void setVts(long vts) {
        paramsMap.put("vts", vts / 1000);
    }

    @CallSuper
    public void setLob(String lob) {
        paramsMap.put("lob", lob);
    }

    public void addLob(String field, String v) {
        mLobMaps.put(field, v);
    }

    @CallSuper
    public void report() {
        setLob(LobUtils.arrayMapToString(mLobMaps));
        Map<String, Object> commMap = NBCommonReportParams.get().toMap();
        // Common values are copied last, so they overwrite any same-named key already set on this
        // event.
        paramsMap.putAll(commMap);
    }

}
