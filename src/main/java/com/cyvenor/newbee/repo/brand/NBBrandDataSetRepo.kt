/*
 * Builds, without executing, the Retrofit call for an artist's brand data set, passing the session
 * token when the user is logged in and an empty string otherwise.
 */
package com.cyvenor.newbee.repo.brand

import com.cyvenor.newbee.model.NewBeeBaseResponse
import com.cyvenor.newbee.model.subscribe.NBBrandEntity
import com.cyvenor.newbee.net.NBApiManager
import com.cyvenor.newbee.session.NBSessionManager
import retrofit2.Call

class NBBrandDataSetRepo {

    fun brandDataSet(artistId: String): Call<NewBeeBaseResponse<NBBrandEntity>> {
        var token = ""
        if (NBSessionManager.getSession().isLogged) {
            token = NBSessionManager.getSession().userInfo.token
        }
        return NBApiManager.getIns().apiService.brandDataSet(token, artistId)
    }
}
