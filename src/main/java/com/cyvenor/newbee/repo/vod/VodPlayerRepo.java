/*
 * Builds the unsent Retrofit call that fetches a player page's detail for the given did, albumId
 * and vid, and the caller decides how to run it.
 */
package com.cyvenor.newbee.repo.vod;

import com.cyvenor.newbee.model.NewBeeBaseResponse;
import com.cyvenor.newbee.model.vod.VodPlayerBean;
import com.cyvenor.newbee.net.NBApiManager;

import retrofit2.Call;

public class VodPlayerRepo {

    public Call<NewBeeBaseResponse<VodPlayerBean>> vodPlayerPageDetail(String did, String albumId, String vid) {
        return NBApiManager.getIns().getApiService().vodPlayPageDetail(did, albumId, vid);
    }
}
