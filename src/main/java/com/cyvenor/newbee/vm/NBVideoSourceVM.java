/*
 * Looks up play history and resolves playable sources for an album on the shared common executor,
 * then posts the results to UnFlow state LiveData fields. History lookups and source hunts take a
 * caller-supplied seqId, so an observer can match each result to the request that produced it.
 * Source resolution builds a PlaySourceClient with a cache-history pre-interceptor and a
 * seek-position interceptor, runs it through RealSourceHunter and posts the returned Response.
 */
package com.cyvenor.newbee.vm;

import androidx.annotation.Nullable;

import com.cyvenor.newbee.bcal.comm.NewBeeThreadPool;
import com.cyvenor.newbee.db.tb.PlayHistory;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.NBGetSourceEntity;
import com.cyvenor.newbee.model.video.NewBeeAsyncResp;
import com.cyvenor.newbee.repo.NBPlayHistoryRepo;
import com.cyvenor.newbee.repo.player.NBVideoSourceRepo;
import com.cyvenor.newbee.repo.source_chain.CacheHistoryInterceptor;
import com.cyvenor.newbee.repo.source_chain.PlaySourceClient;
import com.cyvenor.newbee.repo.source_chain.RealSourceHunter;
import com.cyvenor.newbee.repo.source_chain.Response;
import com.cyvenor.newbee.repo.source_chain.SeekPositionInterceptor;
import com.cyvenor.newbee.utils.user_behavior.HistoryRecorder;

import java.util.HashMap;

public class NBVideoSourceVM extends NBBaseVM {

    public NBVideoSourceRepo mVideoSourceRepo = new NBVideoSourceRepo();
    public NBPlayHistoryRepo mPlayHistoryRepo = new NBPlayHistoryRepo();
    public final NBUnFlowStateLiveData<NewBeeAsyncResp<NBGetSourceEntity>> mVideoSource =
            new NBUnFlowStateLiveData<>();
    // 历史记录查询结果，携带请求序号
    public final NBUnFlowStateLiveData<NewBeeAsyncResp<PlayHistory>> mHistory =
            new NBUnFlowStateLiveData<>();
    /**
     * Receives the result of each getSource call.
     */
    public final NBUnFlowStateLiveData<Response> responseLiveData = new NBUnFlowStateLiveData<>();

    public NBUnFlowStateLiveData<Response> getResponseLiveData() {
        return responseLiveData;
    }

    public NBVideoSourceVM() {

    }

    public NBUnFlowStateLiveData<NewBeeAsyncResp<PlayHistory>> playHistory() {
        return mHistory;
    }

    /**
     * When a row is found, the result is posted as a success wrapping seqId and the history. When
     * none is found, the post is a FAIL with an empty message that still carries seqId and a null
     * history, so observers can tell which request came up empty.
     */
    public void queryHistory(final long seqId, String albumId) {
        NewBeeThreadPool.getCommonExecutor().execute(() -> {
            PlayHistory history = mPlayHistoryRepo.query(albumId);
            // 查询到历史记录
            if (history != null) {
                NewBeeAsyncResp<PlayHistory> resp =
                        new NewBeeAsyncResp<>(seqId, history);
                mHistory.postSuccess(resp);
            } else {
                // 没有查询到历史记录
                mHistory.postValue(new NBStateData<NewBeeAsyncResp<PlayHistory>>()
                        .fail(-1, "", new NewBeeAsyncResp<PlayHistory>(seqId, null)));
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread and updates no LiveData here.
     */
    public void insertOrUpdatePlayHistory(PlayHistory history, final HashMap<String, Object> extraParams) {
        HistoryRecorder.INSTANCE.recordPlayHistory(history, extraParams);
    }

    public void getSource(@Nullable AlbumBean albumBean,
                          final long seqId,
                          final int pos,
                          final boolean preIfNeed) {

        // The whole chain runs on the executor. albumBean may be null and is passed to configCard
        // unchanged.
        NewBeeThreadPool.getCommonExecutor().execute(() -> {

            PlaySourceClient playSourceClient = new PlaySourceClient.Builder()
                    .configCard(albumBean, seqId, preIfNeed)
                    .addPreInterceptor(new CacheHistoryInterceptor(pos))
                    .addInterceptor(new SeekPositionInterceptor())
                    .build();
            // The Response is always wrapped as a success whatever it holds, so the wrapper status
            // only says that the hunt returned.
            Response response = new RealSourceHunter(playSourceClient).huntSource();
            responseLiveData.postSuccess(response);
        });
    }
}
