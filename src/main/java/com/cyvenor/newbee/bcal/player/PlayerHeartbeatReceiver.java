/*
 * Handles player heartbeat broadcasts. It turns the tick count and tick unit extras into watched
 * seconds, and whenever that is a positive multiple of the global report interval it sends an
 * activity report for the logged-in user. The request is asynchronous, and both the response and
 * the failure callbacks ignore their result.
 */
package com.cyvenor.newbee.bcal.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvenor.newbee.common.NBGlobalSetting;
import com.cyvenor.newbee.model.NewBeeBaseResponse;
import com.cyvenor.newbee.net.NBApiManager;
import com.cyvenor.newbee.session.NBSessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerHeartbeatReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "com.cyvenor.newbee.player.heartbeat")) {

            int tickCount = intent.getIntExtra("_tick_count_", 0);
            int tickUnit = intent.getIntExtra("_tick_unit", 0);

            // Integer math: 30 ticks of 1000 ms give 30 s, and 3 ticks of 500 ms truncate to 1 s.
            // A missing extra defaults to 0, which gives 0 s and no report.
            int watchSecond = tickCount * tickUnit / 1000;

            int reportSecond = NBGlobalSetting.sGpActReportWatchSecond;
            // With reportSecond at 60, reports go out at 60, 120 and 180 s; a setting of zero or
            // below turns reporting off.
            if (watchSecond > 0 && reportSecond > 0 && watchSecond % reportSecond == 0) {
                reportHeartbeat();
            }
        }
    }

    /**
     * Reports only for a logged-in session and sends the user's token through the API service.
     */
    public final void reportHeartbeat() {
        if (NBSessionManager.getSession().isLogged()) {
            String token = NBSessionManager.getSession().getUserInfo().getToken();
            NBApiManager.getIns().getApiService().gpActivityReport(token).enqueue(new Callback<NewBeeBaseResponse<Object>>() {
                @Override
                public void onResponse(Call<NewBeeBaseResponse<Object>> call, Response<NewBeeBaseResponse<Object>> response) {

                }

                @Override
                public void onFailure(Call<NewBeeBaseResponse<Object>> call, Throwable t) {

                }
            });
        }
    }
}
