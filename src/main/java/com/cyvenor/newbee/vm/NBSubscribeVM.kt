/*
 * Holds subscription and recommendation list state as live data, a repository and paging flags for
 * local and network sources. The class defines no methods that use them. Each lazy value is built
 * on first access without synchronization.
 */
package com.cyvenor.newbee.vm

import androidx.lifecycle.LifecycleObserver
import com.cyvenor.newbee.model.subscribe.NBRecommendEntityItem
import com.cyvenor.newbee.model.subscribe.NBSubscribeEntity
import com.cyvenor.newbee.repo.brand.NBSubscribeDataSetRepo
import com.cyvenor.newbee.repo.vault.UnFlowLiveData

class NBSubscribeVM : NBBaseVM(), LifecycleObserver {
    val subscribeLiveData by lazy(LazyThreadSafetyMode.NONE) { NBUnFlowStateLiveData<List<NBSubscribeEntity>>() }
    val recommendLiveData by lazy(LazyThreadSafetyMode.NONE) { NBUnFlowStateLiveData<List<NBRecommendEntityItem>>() }

    val repo by lazy(LazyThreadSafetyMode.NONE) { NBSubscribeDataSetRepo() }
    val subscribeSource by lazy(LazyThreadSafetyMode.NONE) { UnFlowLiveData<Boolean>() }
    var localHasMore = true
    var netHasMore = true
    var netPageNum = 1

    companion object
}
