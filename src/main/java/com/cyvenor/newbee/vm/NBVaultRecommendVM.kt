/*
 * Loads two parts of a vault recommendation screen, a ranked card list and a set of vault
 * entities, and exposes each through its own live data. recommendData reads the global hide flags
 * and either posts failure code -1002 at once or starts the matching repository request. The two
 * requests run independently, so either live data may update first. Each callback maps a null or
 * empty result to -1002 and an API error to -1001.
 */
package com.cyvenor.newbee.vm

import com.cyvenor.newbee.common.NBGlobalSetting
import com.cyvenor.newbee.model.vault.NBVaultEntity
import com.cyvenor.newbee.model.video.FeedCardBean
import com.cyvenor.newbee.net.callback.ApiException
import com.cyvenor.newbee.net.callback.CallbackWrapper
import com.cyvenor.newbee.repo.NBFilmPieceRepo

class NBVaultRecommendVM:NBBaseVM() {
    val filmPieceRepo = NBFilmPieceRepo()
    /**
     * Sent as the page argument of the top request; nothing in this class changes it, so every
     * call asks with 0.
     */
    private var pageNum=0
    val recommendLiveData=NBUnFlowStateLiveData<MutableList<FeedCardBean>>()
    private var hasMore=true
    val recommendTabData=NBUnFlowStateLiveData<List<NBVaultEntity>>()

    /**
     * 推荐数据 推荐中的top10 影视集
     */
    fun recommendData(isFresh:Boolean){
        //top10
        if (NBGlobalSetting.hideHotRank && NBGlobalSetting.hideAlbumHotRank){
            // The ranked list is skipped only when both hide flags are set; either flag alone
            // still lets it load.
            recommendLiveData.postFail(-1002)
        }else{
            recommendTopData(isFresh)
        }
        if (NBGlobalSetting.hideFilmLibrary){
            recommendTabData.postFail(-1002)
        }else{
            //影视集分类
            recommendTabData(isFresh)
        }

    }

    fun recommendTopData(isRefresh:Boolean){
        // Passes the fixed arguments 1 and 10 together with the current pageNum.
        filmPieceRepo.getRecommendData(1, 10, pageNum)
            .enqueue(object: CallbackWrapper<MutableList<FeedCardBean>>(){
                override fun success(result: MutableList<FeedCardBean>?) {
                    if (result==null || result.size<=0){
                        recommendLiveData.postFail(-1002)
                        return
                    }
                    hasMore=false //目前暂时未做数据分页  ！！！
                    recommendLiveData.postSuccess(result)
                }

                override fun failure(exception: ApiException) {
                    recommendLiveData.postFail(-1001)
                }

            })
    }

    /**
     * Tab数据
     */
    fun recommendTabData(isFresh:Boolean){
        filmPieceRepo.getRecommendTabDataSet().enqueue(object:CallbackWrapper<MutableList<NBVaultEntity>>(){
            override fun success(result: MutableList<NBVaultEntity>?) {
                if (result==null || result.size<=0){
                    recommendTabData.postFail(-1002)
                    return
                }
                // Also clears hasMore, so a success from either request marks that no further
                // pages are expected.
                hasMore=false
                recommendTabData.postSuccess(result)
            }

            override fun failure(exception: ApiException) {
                recommendTabData.postFail(-1001)
            }

        })
    }

    companion object
}
