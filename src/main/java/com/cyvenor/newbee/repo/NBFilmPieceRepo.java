/*
 * Builds the Retrofit calls for the recommendation feed and its tabs without executing them, and
 * attaches the device id to each request; the caller enqueues or executes the returned Call.
 */
package com.cyvenor.newbee.repo;

import com.cyvenor.newbee.bcal.device.NBDeviceInfo;
import com.cyvenor.newbee.model.NewBeeBaseResponse;
import com.cyvenor.newbee.model.vault.NBRecommendListEntity;
import com.cyvenor.newbee.model.vault.NBVaultEntity;
import com.cyvenor.newbee.model.video.FeedCardBean;
import com.cyvenor.newbee.net.NBApiManager;

import java.util.List;

import retrofit2.Call;

public class NBFilmPieceRepo {

    public Call<NewBeeBaseResponse<List<FeedCardBean>>> getRecommendData(int screen_type,int size,int page){
        // The arguments are reordered for the service: size and page go first, screen_type third,
        // then the device id.
        Call<NewBeeBaseResponse<List<FeedCardBean>>> call = NBApiManager.getIns().getApiService().getRecommendData(size, page, screen_type, NBDeviceInfo.getDeviceId());
        return call;
    }

    public Call<NewBeeBaseResponse<List<NBVaultEntity>>> getRecommendTabDataSet(){
        return NBApiManager.getIns().getApiService().getRecommendTabDataSet(NBDeviceInfo.getDeviceId());
    }

    /**
     * After the device id, type and page, collectionId and tabId are passed through unchanged.
     */
    public Call<NewBeeBaseResponse<NBRecommendListEntity>>getRecommendTabItemData(int type, int page, String collectionId,String tabId){
        return NBApiManager.getIns().getApiService().getRecommendTabItemData(NBDeviceInfo.getDeviceId(),type,page,collectionId,tabId);
    }


}
