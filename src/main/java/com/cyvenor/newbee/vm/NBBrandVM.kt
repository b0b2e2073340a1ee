/*
 * Fetches brand data for an artist id and posts it to brandData, and toggles or checks a
 * subscription through NBSubscribeRepo.
 */
package com.cyvenor.newbee.vm

import com.cyvenor.newbee.bcal.comm.NewBeeThreadPool
import com.cyvenor.newbee.model.subscribe.NBBrandEntity
import com.cyvenor.newbee.net.callback.ApiException
import com.cyvenor.newbee.net.callback.CallbackWrapper
import com.cyvenor.newbee.repo.NBSubscribeRepo
import com.cyvenor.newbee.repo.brand.NBBrandDataSetRepo
import com.cyvenor.newbee.repo.vault.UnFlowLiveData

class NBBrandVM : NBBaseVM() {

    val mRepo by lazy(LazyThreadSafetyMode.NONE) { NBBrandDataSetRepo() }

    /**
     * Observers get either the brand entity or a fail state.
     */
    val brandData by lazy(LazyThreadSafetyMode.NONE) { NBUnFlowStateLiveData<NBBrandEntity>() }

    fun brandDataSet(artistId: String) {
        mRepo.brandDataSet(artistId).enqueue(object : CallbackWrapper<NBBrandEntity>() {
            override fun success(baseResult: NBBrandEntity?) {
                // A successful response with a null body is treated as a failure.
                if (baseResult != null) {
                    brandData.postSuccess(baseResult)
                } else {
                    brandData.postFail()
                }

            }

            override fun failure(exception: ApiException) {
                brandData.postFail()
            }

        })
    }

    val subscribeSource by lazy(LazyThreadSafetyMode.NONE) { UnFlowLiveData<Boolean?>() }

    fun insertSubscribe(uuid: String?) {
        // The toggle runs on a common pool thread, and postValue hands its result back to
        // observers of subscribeSource.
        NewBeeThreadPool.getCommonExecutor().execute {
            val result = NBSubscribeRepo.subscribeToggle(uuid)
            subscribeSource.postValue(result)
        }


    }

    private val subscribeState by lazy(LazyThreadSafetyMode.NONE) { UnFlowLiveData<Boolean?>() }

    /**
     * Runs NBSubscribeRepo.isSubscribe on the calling thread and returns its answer directly, with
     * no live data involved.
     */
    fun isSubscribe(uuid: String?) :Boolean {
       return NBSubscribeRepo.isSubscribe(uuid)
    }


}
