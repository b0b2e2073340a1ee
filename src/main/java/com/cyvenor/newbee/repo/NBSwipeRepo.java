/*
 * Builds the swipe-list request without executing it, filling it with app, device, OS and
 * media-player details gathered at call time.
 */
package com.cyvenor.newbee.repo;

import android.os.Build;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.bcal.device.NBDeviceInfo;
import com.cyvenor.newbee.bcal.player.MediaPlayerHelper;
import com.cyvenor.newbee.model.NewBeeBaseResponse;
import com.cyvenor.newbee.model.swipe.NBSwipeEntity;
import com.cyvenor.newbee.net.NBApiManager;
import com.cyvenor.newbee.utils.AppUtil;

import retrofit2.Call;

public class NBSwipeRepo {

    public Call<NewBeeBaseResponse<NBSwipeEntity>> getSwipeList() {
        // The arguments are positional and must stay in the order the service method declares. The
        // SDK level is sent as a string, and the two fixed literals are passed as they are.
        return NBApiManager.getIns().getApiService().getSwipe(
                AppUtil.getVersionName(),
                NBDeviceInfo.getDeviceId(),
                "android_damang",
                Build.VERSION.RELEASE,
                String.valueOf(Build.VERSION.SDK_INT),
                "android",
                Build.MANUFACTURER,
                MediaPlayerHelper.getMod(),
                NBApplication.getChannel(),
                MediaPlayerHelper.getApiVersion(),
                MediaPlayerHelper.getCputy(),
                MediaPlayerHelper.getOmxcn());
    }

}
