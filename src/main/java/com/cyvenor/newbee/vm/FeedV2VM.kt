/*
 * Loads popup and second-floor config through FeedV2Repo and posts each result to its own live
 * data.
 */
package com.cyvenor.newbee.vm

import com.cyvenor.newbee.model.PopupsBean
import com.cyvenor.newbee.model.SecondFloorBean
import com.cyvenor.newbee.net.callback.ApiException
import com.cyvenor.newbee.net.callback.CallbackWrapper
import com.cyvenor.newbee.repo.feed.FeedV2Repo

class FeedV2VM : NBBaseVM() {

    val popups = NBUnFlowStateLiveData<List<PopupsBean>>()

    private val repo = FeedV2Repo()


    fun popupsConfig() {
        repo.popupsConfig().enqueue(object : CallbackWrapper<List<PopupsBean>>() {

            override fun failure(exception: ApiException) {
                // A popup failure is only printed and no fail state is posted, so observers of
                // popups receive nothing.
                exception.printStackTrace()
            }

            override fun success(baseResult: List<PopupsBean>?) {
                // A null body is still posted as success.
                popups.postSuccess(baseResult)
            }


        })

    }
    val secondFloor = NBUnFlowStateLiveData<List<SecondFloorBean>>()

    fun secondFloorConfig() {
        repo.secondFloorConfig().enqueue(object : CallbackWrapper<List<SecondFloorBean>>() {
            override fun success(baseResult: List<SecondFloorBean>?) {
               secondFloor.postSuccess(baseResult)
            }

            override fun failure(exception: ApiException) {
                exception.printStackTrace()
                // Unlike popups, a failure here posts a fail state to secondFloor.
                secondFloor.postFail()

            }

        })
    }



}
