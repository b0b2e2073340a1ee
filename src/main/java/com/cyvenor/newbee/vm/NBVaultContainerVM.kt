/*
 * Loads the channel list on each channelList call and posts it to channelLiveData.
 */
package com.cyvenor.newbee.vm

import com.cyvenor.newbee.model.NewBeeBaseResponse
import com.cyvenor.newbee.model.vault.NBChannelEntity
import com.cyvenor.newbee.net.callback.ApiException
import com.cyvenor.newbee.net.callback.CallbackWrapper
import com.cyvenor.newbee.repo.vault.NBVaultContainerRepo
import retrofit2.Callback

class NBVaultContainerVM:NBBaseVM() {
    private val repo = NBVaultContainerRepo()
    val channelLiveData = NBUnFlowStateLiveData<List<NBChannelEntity>>()

    fun channelList() {
        // The callback is cast to a Retrofit Callback over the wrapped response type before it is
        // passed to enqueue.
        repo.channelList().enqueue(object : CallbackWrapper<List<NBChannelEntity>>() {
            override fun success(list: List<NBChannelEntity>?) {
                // An empty or null list posts -1001, the same code as a request failure, so
                // observers see both cases alike.
                if (list.isNullOrEmpty()) {
                    channelLiveData.postFail(-1001)
                    return
                }
                channelLiveData.postSuccess(list)
            }

            override fun failure(exception: ApiException) {
                channelLiveData.postFail(-1001)
            }
        } as Callback<NewBeeBaseResponse<List<NBChannelEntity>>>)
    }
}
