/*
 * Reports play history to the server and stores it locally, and asks the server to combine history
 * for this device and the signed-in user. recordPlayHistory does nothing when NBSetting reports
 * playing without history. Otherwise it sends the heartbeat and, on a common pool thread, updates
 * or inserts the PlayHistory row for that album. syncHistory passes the request's result to an
 * optional callback.
 */
package com.cyvenor.newbee.utils.user_behavior

import com.cyvenor.newbee.bcal.comm.NewBeeThreadPool
import com.cyvenor.newbee.bcal.device.NBDeviceInfo
import com.cyvenor.newbee.common.NBSetting
import com.cyvenor.newbee.db.NewBeeDatabase
import com.cyvenor.newbee.db.tb.PlayHistory
import com.cyvenor.newbee.model.NewBeeBaseResponse
import com.cyvenor.newbee.net.NBApiManager
import com.cyvenor.newbee.net.callback.ApiException
import com.cyvenor.newbee.net.callback.CallbackWrapper
import com.cyvenor.newbee.session.NBSessionManager
import com.cyvenor.newbee.vm.NBMeVM
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * function:   播放记录，上报
 **/

object HistoryRecorder {

    /**
     * The params map goes to the heartbeat unchanged. history may have its id overwritten before
     * it is saved.
     */
    fun recordPlayHistory(history: PlayHistory, params: HashMap<String, Any?>) {
        if (NBSetting.isPlayWithoutHistory()) {
            return //无痕模式不记录历史，不同步
        }

        //上报播放记录
        NBApiManager.getIns().apiService.playHistoryHeartbeat(params)
            .enqueue(object : Callback<NewBeeBaseResponse<Any?>> {
                // Both network outcomes are ignored, so the local save below never waits for or
                // depends on the heartbeat.
                override fun onFailure(call: Call<NewBeeBaseResponse<Any?>>, t: Throwable) {
                }

                override fun onResponse(
                    call: Call<NewBeeBaseResponse<Any?>>,
                    response: Response<NewBeeBaseResponse<Any?>>
                ) {
                }

            })
        //插入数据库
        NewBeeThreadPool.getCommonExecutor().execute {
            // Any database exception is printed here, so it does not escape into the executor
            // thread.
            try {
                val albumId = history.albumId
                val query = NewBeeDatabase.getDatabase().playHistoryDao().query(albumId)
                if (query != null) {
                    // Reusing the stored row's id makes update target that row, so the same album
                    // never gets a second row.
                    history.id = query.id
                    NewBeeDatabase.getDatabase().playHistoryDao().update(history) //更新
                } else {
                    NewBeeDatabase.getDatabase().playHistoryDao().insert(history) //插入
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }


    /**
     * back may be null. The request is still sent, and its result is then dropped.
     */
    fun syncHistory(back: NBMeVM.ResultCallBack<Any>?) {
        val map = HashMap<String, Any>()
        map["uid"] = NBDeviceInfo.getDeviceId()
        val uuid = NBSessionManager.getSession().userInfo.uuid
        map["realUid"] = uuid
        // uid and did both carry the device id; realUid carries the session user's uuid.
        map["did"] = NBDeviceInfo.getDeviceId()
        map["from"] = 2
        NBApiManager.getIns().apiService.combineHistory(map).enqueue(object : CallbackWrapper<Any>() {
            override fun failure(exception: ApiException) {
                back?.failure(exception)
            }

            override fun success(baseResult: Any?) {
                back?.success(baseResult)

            }
        })

    }

}
