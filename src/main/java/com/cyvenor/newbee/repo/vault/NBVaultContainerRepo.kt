/*
 * Builds the channel-list call from the app version name and a fixed platform tag, and leaves it
 * to the caller to execute the returned Retrofit call.
 */
package com.cyvenor.newbee.repo.vault

import com.cyvenor.newbee.model.NewBeeBaseResponse
import com.cyvenor.newbee.model.vault.NBChannelEntity
import com.cyvenor.newbee.net.NBApiManager
import com.cyvenor.newbee.utils.AppUtil

import retrofit2.Call

class NBVaultContainerRepo {

    fun channelList(): Call<NewBeeBaseResponse<List<NBChannelEntity>>> {
        val apiVersion = AppUtil.getVersionName()
        val platform = "android_damang"

        return NBApiManager.getIns().apiService.channelList(apiVersion, platform)
    }

}
