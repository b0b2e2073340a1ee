/*
 * Looks up video sources and fetches the disp info used for playback. Source work goes to the
 * shared NBVideoSourceTaskManager, which owns any cache and timing, and this class only forwards
 * to it. The disp fetch makes synchronous HTTP calls against a list of servers and returns the
 * first usable info string.
 */
package com.cyvenor.newbee.repo.player;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.cyvenor.newbee.model.video.NBDispInfo;
import com.cyvenor.newbee.model.video.NBGetSourceEntity;
import com.cyvenor.newbee.model.video.NBVideoSourceCacheItem;
import com.cyvenor.newbee.model.video.VideoBean;
import com.cyvenor.newbee.net.NBApiManager;
import com.cyvenor.newbee.repo.feed.video.NBVideoSourceTaskManager;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NBVideoSourceRepo {

    // 发起 get source 任务
    public void submitVideoSourceTask(List<VideoBean> videoList) {
        NBVideoSourceTaskManager.getIns().submit(videoList);
    }

    public NBVideoSourceCacheItem getVideoSourceCache(String videoId, int def) {
        return NBVideoSourceTaskManager.getIns().getCacheItem(videoId, def);
    }

    /**
     * Same lookup, with a timeout passed through to the task manager, which decides how it is
     * applied.
     */
    public NBVideoSourceCacheItem getVideoSourceCache(String videoId, int def, long timeout) {
        return NBVideoSourceTaskManager.getIns().getCacheItem(videoId, def, timeout);
    }

    public NBGetSourceEntity getVideoSource(String videoId, int def) {
        return NBVideoSourceTaskManager.getSource(videoId, def);
    }

    @Nullable // 根据source info的server列表发起循环disp拉取
    public String getVideoDisp(List<String> servers, String path) {
        // Bad input returns an empty string and makes no network call. A full run of
        // startDispRequest that fails returns null instead, so callers can get two different empty
        // results.
        if (servers == null || servers.isEmpty() || TextUtils.isEmpty(path)) {
            return "";
        }
        return startDispRequest(servers, path);
    }

    @WorkerThread
    @Nullable
    public static String startDispRequest(List<String> servers, String path) {
        // At most three servers are tried, in list order. With servers [a, b, c, d] the queries
        // are a+path, b+path and c+path, and d is never reached. An IOException and a body that is
        // missing, not ok or empty all count as one used attempt.
        final int MAX_ATTEMPT = 3;
        NBDispInfo dispBean = null;
        int attempts = 0;
        for (String server : servers) {
            if (attempts >= MAX_ATTEMPT) {
                break;
            }
            String query = server + path;
            Call<NBDispInfo> call = NBApiManager.getIns().getApiService().getDispInfo(query);
            try {
                // execute blocks the calling thread until the response arrives, which is why the
                // method is marked for worker threads.
                Response<NBDispInfo> response = call.execute();
                dispBean = response.body();
                if (dispBean != null && dispBean.isOk() && !TextUtils.isEmpty(dispBean.getInfo())) {
                    return dispBean.getInfo();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            attempts++;
        }
        return null;
    }
}
