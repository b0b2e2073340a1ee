/*
 * Fetches the search top list of albums and publishes it on one state live data.
 */
package com.cyvenor.newbee.vm;

import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.net.NBApiManager;
import com.cyvenor.newbee.net.NBCallableHandler;

import java.util.List;

public class NBHotRankVM extends NBBaseVM {

    public final NBUnFlowStateLiveData<List<AlbumBean>> mTopLD = new NBUnFlowStateLiveData<>();
    public NBUnFlowStateLiveData<List<AlbumBean>> topLiveData() {
        return mTopLD;
    }

    public NBHotRankVM() {
    }

    public void getTop() {
        // The searchTop call and mTopLD are both handed to NBCallableHandler.handleList, which
        // does the enqueueing and posting.
        NBCallableHandler.handleList(NBApiManager.getIns().getApiService().searchTop(), mTopLD);
    }

}
