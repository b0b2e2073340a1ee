/*
 * Loads the user's favorites page by page and posts each page, or an error code, to
 * collectLiveData. collectList resets or checks the paging state. It then picks, on a pooled
 * thread, the cloud path for a logged-in session or the local path otherwise. The cloud path sends
 * the session token and page number. The local path reads a page of stored marks, asks the server
 * for those albums and fills in progress from local play history. Both paths share pageNum and
 * hasMore, advance pageNum only on a successful response, and skip past empty pages while more are
 * expected.
 */
package com.cyvenor.newbee.vm

import android.text.TextUtils
import com.cyvenor.newbee.bcal.comm.NewBeeThreadPool
import com.cyvenor.newbee.model.video.VideoAlbumInfoEnhanceWrapper
import com.cyvenor.newbee.net.callback.ApiException
import com.cyvenor.newbee.net.callback.CallbackWrapper
import com.cyvenor.newbee.repo.NBCollectDataSetRepo
import com.cyvenor.newbee.repo.NBMarkRepo
import com.cyvenor.newbee.repo.NBPlayHistoryRepo
import com.cyvenor.newbee.session.NBSessionManager
import com.cyvenor.newbee.utils.StringUtil

class NBCollectVM : NBBaseVM() {
    /**
     * Used by both paths with different request maps: token and pageNum for the cloud, albumIds
     * for local.
     */
    val repo by lazy(LazyThreadSafetyMode.NONE) { NBCollectDataSetRepo() }
    val collectLiveData by lazy(LazyThreadSafetyMode.NONE) { NBUnFlowStateLiveData<VideoAlbumInfoEnhanceWrapper>() }
    val countLiveData by lazy(LazyThreadSafetyMode.NONE) { NBUnFlowStateLiveData<Int>() }
    /**
     * Next page to load, starting at 1; it only advances in a success callback, so after a failure
     * the next call asks for the same page.
     */
    var pageNum = 1
    /**
     * While false, collectList returns at once until a refresh sets it back to true.
     */
    var hasMore = true
    /**
     * Page size for the local mark query only; the cloud request sends no size.
     */
    var mPageSize = 10

    private val historyRepo = NBPlayHistoryRepo()
    private val collectRepo = NBMarkRepo()

    /**
     * 收藏列表
     */
    fun collectList(refresh: Boolean) {
        if (refresh) {
            hasMore = true
            pageNum = 1
        }
        if (!hasMore) return

        // Loading runs off the caller's thread, so results reach observers only through post
        // calls.
        NewBeeThreadPool.getCommonExecutor().execute {
            if (NBSessionManager.getSession().isLogged)
                cloudCollect(refresh)
            else
                localCollect(refresh)
        }
    }

    /**
     * 云端收藏列表
     */
    fun cloudCollect(refresh: Boolean) {
        val map = HashMap<String, Any>()
        map["token"] = NBSessionManager.getSession().userInfo.token
        map["pageNum"] = pageNum
        repo.collectList(map).enqueue(object : CallbackWrapper<VideoAlbumInfoEnhanceWrapper>() {
            override fun success(wrapper: VideoAlbumInfoEnhanceWrapper?) {
                // Advanced before the empty checks so that the recursive call below asks for the
                // following page.
                pageNum++
                hasMore = wrapper?.isHasMore ?: false
                // The server reports more pages but this one is empty. The next page is fetched
                // with the same refresh flag and nothing is posted for this one.
                if (hasMore && (wrapper?.list.isNullOrEmpty())) {
                    cloudCollect(refresh)
                    return
                }
                // Nothing in this page and no more expected: posts -1002.
                if (wrapper?.list.isNullOrEmpty()) {
                    collectLiveData.postFail(-1002)
                    return
                }
                // Each item's timestamp is parsed from lastUpdateTime, and it copies the last
                // serial number and the matched video id.
                wrapper?.list?.forEach {
                    it.timestamp = StringUtil.date2Timestamp(it.lastUpdateTime)
                    it.serialNo = it.lastSerialno
                    it.videoId = it.matchVid()
                }
                wrapper?.isRefresh = refresh
                collectLiveData.postSuccess(wrapper)
            }

            override fun failure(exception: ApiException) {
                // A request failure posts -1001 and leaves pageNum and hasMore unchanged.
                collectLiveData.postFail(-1001)
            }
        })
    }

    /**
     * 本地收藏列表
     */
    fun localCollect(refresh: Boolean) {
        NewBeeThreadPool.getCommonExecutor().execute {
            val map = HashMap<String, Any>()

            val markTable = collectRepo.getAllMarkByPage(pageNum, mPageSize)

            // No marks left: ends paging and posts -1002 directly, with no network call.
            if (markTable.isNullOrEmpty()) {
                val data = NBStateData<VideoAlbumInfoEnhanceWrapper>()
                data.fail(-1002)
                hasMore = false
                collectLiveData.postValue(data)
                return@execute
            }
            // A short page is the last one: 7 marks with a page size of 10 sets hasMore to false.
            if (markTable.size < mPageSize) {
                hasMore = false
            }

            // Joins the non-empty album ids, each followed by a comma, so ids a and b become
            // "a,b,".
            val albumBuilder = java.lang.StringBuilder()
            markTable.forEach {
                if (!TextUtils.isEmpty(it.albumId)) {
                    albumBuilder.append(it.albumId)
                    albumBuilder.append(',')
                }
            }

            // History rows for the same ids, looked up per item by album id in the callback.
            val historyLocals = historyRepo.queryIn(markTable.map { it.albumId }.toSet())

            map["albumIds"] = albumBuilder.toString()

            repo.collectList(map).enqueue(object : CallbackWrapper<VideoAlbumInfoEnhanceWrapper>() {
                override fun success(wrapper: VideoAlbumInfoEnhanceWrapper?) {
                    pageNum++
                    if (hasMore && (wrapper?.list.isNullOrEmpty())) {
                        localCollect(refresh)
                        return
                    }
                    if (wrapper?.list.isNullOrEmpty()) {
                        collectLiveData.postFail(-1002)
                        return
                    }
                    wrapper?.list?.forEach {
                        // A positive local history time wins, then the item's own time, then now;
                        // serialNo falls back to 1 and videoId stays null without a history row.
                        val localHisBean = historyLocals[it.albumId]
                        // Local takes precedence.
                        it.timestamp = if ((localHisBean?.timestamp ?: 0) > 0) {
                            localHisBean?.timestamp ?: 0
                        } else {
                            it.timestamp ?: System.currentTimeMillis()
                        }
                        it.serialNo = localHisBean?.serialNo ?: 1
                        it.videoId = localHisBean?.videoId
                    }
                    wrapper?.isRefresh = refresh
                    collectLiveData.postSuccess(wrapper)
                }

                override fun failure(exception: ApiException) {
                    collectLiveData.postFail(-1001)
                }
            })
        }
    }
}
