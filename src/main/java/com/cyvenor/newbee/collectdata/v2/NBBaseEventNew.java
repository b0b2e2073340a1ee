/*
 * Base for the v2 tracking events. Each instance owns one parameter map, seeded with the event
 * type and project; subclass setters add keys, and report merges the common parameters before a
 * subclass sends.
 */
package com.cyvenor.newbee.collectdata.v2;

import androidx.annotation.CallSuper;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc : 埋点打点BaseEvent的基类
 */
public class NBBaseEventNew {
    public Map<String, Object> mParams;

    public NBBaseEventNew() {
        mParams = new HashMap<>();
        mParams.put("$event_type", "track");
        mParams.put("$project", "dm-media");
    }

    public void setIsFull(boolean isFull) {
        mParams.put("is_full", isFull ? 1 : 0);
    }

    public void setLob(String lob) {
        mParams.put("lob", lob);
    }


    /**
     * Overrides must call this before sending so that the common keys are present; common values
     * overwrite any same-named keys set earlier.
     */
    @CallSuper
    public void report() {
        mParams.putAll(NBCommonReportParamsNew.get().toMap());
    }
}
