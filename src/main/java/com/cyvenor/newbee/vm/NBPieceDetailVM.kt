/*
 * Fetches one piece list's detail by id and posts it to detailLiveData. A non-null entity is
 * posted as success, a null body as -1002 and a request failure as -1001. Each dataSet call starts
 * its own request, so overlapping calls post in the order their responses arrive.
 */
package com.cyvenor.newbee.vm

import com.cyvenor.newbee.model.video.NBPieceDetailEntity
import com.cyvenor.newbee.net.callback.ApiException
import com.cyvenor.newbee.net.callback.CallbackWrapper
import com.cyvenor.newbee.repo.filmdetail.NBFilmDetailRepo

class NBPieceDetailVM : NBBaseVM() {
    private val repo = NBFilmDetailRepo()
    val detailLiveData = NBUnFlowStateLiveData<NBPieceDetailEntity>()

    fun dataSet(pieceListId: String) {
        repo.pieceDetail(pieceListId)
            .enqueue(object : CallbackWrapper<NBPieceDetailEntity?>() {
                override fun success(entity: NBPieceDetailEntity?) {
                    if (entity == null) {
                        detailLiveData.postFail(-1002)
                        return
                    }
                    detailLiveData.postSuccess(entity)
                }

                override fun failure(exception: ApiException) {
                    detailLiveData.postFail(-1001)
                }
            })
    }
}
