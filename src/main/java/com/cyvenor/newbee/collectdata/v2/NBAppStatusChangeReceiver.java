/*
 * Turns app foreground and background broadcasts into app events. Coming to the front stores the
 * current time in the shared manager, and going back reports the time elapsed since then as the
 * event duration.
 */
package com.cyvenor.newbee.collectdata.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 监听app前后台切换，并上报
 */
public class NBAppStatusChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.cyvenor.newbee.app_front")) {
            onFront();
        } else if (TextUtils.equals(action, "com.cyvenor.newbee.app_back")) {
            onBack();
        }
    }

    public final void onFront() {
        NBAppEvent event = new NBAppEvent("app_front");
        NBReportParamsManagerNew.getIns().useDuration = System.currentTimeMillis();
        event.report();
    }

    public final void onBack() {
        NBAppEvent event = new NBAppEvent("app_exit");
        // Elapsed milliseconds: front at 1000 and back at 61000 gives 60000. The int cast wraps
        // once the gap passes about 24.8 days.
        event.setEventDuration((int) (System.currentTimeMillis() - NBReportParamsManagerNew.getIns().useDuration));
        event.report();
    }
}
