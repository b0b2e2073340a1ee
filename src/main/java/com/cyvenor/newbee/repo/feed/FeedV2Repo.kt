/*
 * Creates Retrofit calls for the popup list and the second-floor list; neither call sends a token,
 * and both are returned unexecuted for the caller to run.
 */
package com.cyvenor.newbee.repo.feed

import com.cyvenor.newbee.model.NewBeeBaseResponse
import com.cyvenor.newbee.model.PopupsBean
import com.cyvenor.newbee.model.SecondFloorBean
import com.cyvenor.newbee.net.NBApiManager
import retrofit2.Call

class FeedV2Repo {

    fun popupsConfig(): Call<NewBeeBaseResponse<List<PopupsBean>>> {
        return NBApiManager.getIns().apiService.popupsList()
    }

    fun secondFloorConfig(): Call<NewBeeBaseResponse<List<SecondFloorBean>>> {
        return NBApiManager.getIns().apiService.secondFloorList()
    }
}
