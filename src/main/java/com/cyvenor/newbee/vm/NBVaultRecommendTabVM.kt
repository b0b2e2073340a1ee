package com.cyvenor.newbee.vm

import com.cyvenor.newbee.model.vault.NBRecommendListEntity
import com.cyvenor.newbee.net.callback.ApiException
import com.cyvenor.newbee.net.callback.CallbackWrapper
import com.cyvenor.newbee.repo.NBFilmPieceRepo

class NBVaultRecommendTabVM : NBBaseVM() {

    val filmPieceRepo = NBFilmPieceRepo()

    //  存储该频道下片单列表数据
    val recommendTabItemData = NBUnFlowStateLiveData<NBRecommendListEntity>()

    // 用于记录请求第几页的数据
    var pageNum = 0
        /**
         * Only this class changes the page counter.
         */
        private set

    //用于表示是否还有下一页数据
    var hasMore = true

    //  获取频道内片单列表数据
    fun getRecommendTopItemData(refresh: Boolean, name: String, id: String) {
        if (refresh) {
            hasMore = true
            // The counter resets to 0 because the request pre-increments it, so the first request
            // after a refresh asks for page 1.
            pageNum = 0
        }
        if (!hasMore) return
        // The page size is fixed at 10. The counter advances before the call and steps back if
        // the request fails, so the same page is asked for again.
        val page = ++pageNum
        filmPieceRepo.getRecommendTabItemData(10, page, name, id)
            .enqueue(object : CallbackWrapper<NBRecommendListEntity>() {
                override fun success(entity: NBRecommendListEntity?) {
                    // A null entity ends paging.
                    hasMore = entity != null && entity.isMore
                    if (entity?.list.isNullOrEmpty()) {
                        recommendTabItemData.postFail(-1002)
                        return
                    }
                    recommendTabItemData.postSuccess(entity)
                }

                override fun failure(exception: ApiException) {
                    if (pageNum == page) pageNum = page - 1
                    recommendTabItemData.postFail(-1001)
                }
            })
    }

    companion object
}
