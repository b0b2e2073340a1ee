/*
 * Receives player report broadcasts, reads the parameter map from the intent extra, and forwards a
 * copy of it when its "act" value is one of four known kinds, using that kind as the log type.
 * send adds a fixed bid and the log type, then merges the shared common parameters before handing
 * the map to the collector.
 */
package com.cyvenor.newbee.collectdata.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvenor.newbee.bcal.datacollection.NBDataCollector;
import com.cyvenor.newbee.collectdata.NBCommonReportParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于接收播放器上报
 */
public class NBPlayerReportReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "mgtv.player.action.PLAYER_REPORT_EVENT")) {
            HashMap<String, Object> reportMap = (HashMap<String, Object>) intent.getSerializableExtra("EXTRA_REPORT_PARAMS");
            parse(reportMap);
        }
    }

    public final void parse(Map<String, Object> params) {
        // Sending uses a copy, so the puts in send never change the map that was passed in.
        Map<String, Object> copy = new HashMap<>(params);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Map keys are unique, so at most one entry matches and each call sends at most once;
            // any other act value, or no act key, sends nothing.
            if (TextUtils.equals(key, "act")) {
                if ("pvv".equals(value)) {
                    send(copy, "pvv");
                } else if ("ppv".equals(value)) {
                    send(copy, "ppv");
                } else if ("perr".equals(value)) {
                    send(copy, "perr");
                } else if ("pend".equals(value)) {
                    send(copy, "pend");
                }
            }
        }
    }

    public final void send(Map<String, Object> params, String logtype) {
        params.put("bid", "32.1.1");
        params.put("logtype", logtype);
        // Common values are put last, so a common key also present in the player map replaces the
        // player's value.
        params.putAll(NBCommonReportParams.get().toMap());
        NBDataCollector.getIns().send(params);
    }
}
