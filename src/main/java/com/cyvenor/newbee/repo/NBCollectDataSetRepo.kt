/*
 * Offers two sources of collected videos: the Mark rows stored locally in the database, and a
 * remote list requested with the caller's parameters.
 */
package com.cyvenor.newbee.repo

import com.cyvenor.newbee.db.NewBeeDatabase
import com.cyvenor.newbee.db.tb.Mark
import com.cyvenor.newbee.model.NewBeeBaseResponse
import com.cyvenor.newbee.model.video.VideoAlbumInfoEnhanceWrapper
import com.cyvenor.newbee.net.NBApiManager
import retrofit2.Call
import java.util.HashMap

class NBCollectDataSetRepo {

    //加载本地所有收藏视频
    fun collectLocalData(): List<Mark> {
        return NewBeeDatabase.getDatabase().markDao().queryAll()
    }

    fun collectList(params: HashMap<String, Any>):
            Call<NewBeeBaseResponse<VideoAlbumInfoEnhanceWrapper>> {
        // Nothing is sent until the caller executes or enqueues the returned Call.
        return NBApiManager.getIns().getApiService().getCollectData(params)
    }
}
