/*
 * Provides the feed, remote-config and navigation requests as unexecuted Retrofit calls, and hands
 * video ids to the background source prefetcher.
 */
package com.cyvenor.newbee.repo.feed;

import com.cyvenor.newbee.bcal.device.NBDeviceInfo;
import com.cyvenor.newbee.model.NavConfigBean;
import com.cyvenor.newbee.model.NewBeeBaseResponse;
import com.cyvenor.newbee.model.video.ConfigBean;
import com.cyvenor.newbee.model.video.NBFeedListEntity;
import com.cyvenor.newbee.net.NBApiManager;
import com.cyvenor.newbee.repo.feed.video.NBVideoSourceTaskManager;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.utils.UserUniqueUtils;

import java.util.List;

import retrofit2.Call;

/**
 *
 * @Desc: 信息流相关
 */
public class NBFeedRepo {

    public Call<NewBeeBaseResponse<NBFeedListEntity>> feed(int count, String sessionId) {
        // A guest session sends an empty token rather than leaving it out; a token is fetched only
        // when the session reports that the user is logged in.
        String token = "";
        if (NBSessionManager.getSession().isLogged()) {
            token = UserUniqueUtils.obtainToken();
        }
        return NBApiManager.getIns().getApiService().feed(NBDeviceInfo.getDeviceId(), 6, count, token, sessionId);
    }

    /**
     * 批量获取视频的视频源（将放到线程池中处理）
     *
     * @param vidArr 视频id列表
     */
    public void submitBackgroundVideoSourceTask(List<String> vidArr) {
        // Returns at once. Each id is fetched at definition 3 on the video-source executor and
        // read back later through NBVideoSourceTaskManager.getCacheItem.
        NBVideoSourceTaskManager.getIns().submitVidArr(vidArr);
    }

    public Call<NewBeeBaseResponse<ConfigBean>> remoteConfig() {
        return NBApiManager.getIns().getApiService().remoteConfig();
    }

    /**
     * 获取导航栏
     */
    public Call<NewBeeBaseResponse<List<NavConfigBean>>> navConfig() {
        return NBApiManager.getIns().getApiService().navConfig();
    }

}
