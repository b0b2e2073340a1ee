/*
 * Keeps search history through the NBSearchHistoryManager singleton, fetches suggestions into
 * mSuggestLD and pages search results into mSearchRetLD. search shares mSearchRetPageNo and
 * mHasMore with its callback. A reload restarts paging and is the only call that posts a loading
 * state.
 */
package com.cyvenor.newbee.vm;

import androidx.annotation.NonNull;

import com.cyvenor.newbee.model.search.NBSearchResultEntity;
import com.cyvenor.newbee.model.search.NBSuggestEntity;
import com.cyvenor.newbee.model.video.VideoAlbumInfo;
import com.cyvenor.newbee.net.NBApiManager;
import com.cyvenor.newbee.net.NBCallableHandler;
import com.cyvenor.newbee.net.callback.ApiException;
import com.cyvenor.newbee.net.callback.CallbackWrapper;
import com.cyvenor.newbee.utils.NBSearchHistoryManager;

import java.util.List;

public class NBSearchVM extends NBBaseVM {
    public int mSearchRetPageNo = 0;
    public boolean mHasMore = true;
    public final NBUnFlowStateLiveData<List<NBSuggestEntity>> mSuggestLD = new NBUnFlowStateLiveData<>();
    public final NBUnFlowStateLiveData<List<VideoAlbumInfo>> mSearchRetLD = new NBUnFlowStateLiveData<>();

    public NBUnFlowStateLiveData<List<NBSuggestEntity>> suggestLiveData() {
        return mSuggestLD;
    }

    public NBUnFlowStateLiveData<List<VideoAlbumInfo>> searchRetLiveData() {
        return mSearchRetLD;
    }

    public List<String> getHistories() {
        return NBSearchHistoryManager.getIns().getHistories();
    }

    public void putHistory(String keyword) {
        NBSearchHistoryManager.getIns().putHistory(keyword);
    }

    public void deleteAllHistory() {
        NBSearchHistoryManager.getIns().deleteAll();
    }

    public void delete(String keyword) {
        NBSearchHistoryManager.getIns().delete(keyword);
    }

    public void getSearchSuggest(String q) {
        // The call and mSuggestLD are handed to NBCallableHandler.handleList; no page state is
        // kept for suggestions.
        NBCallableHandler.handleList(NBApiManager.getIns().getApiService().searchSuggest(q), mSuggestLD);
    }

    public void search(String q, int screen, boolean reload) {
        // A reload starts from page 0 with mHasMore true, so its first request is page 1; without
        // it, a call after the last page does nothing.
        if (reload) {
            mSearchRetPageNo = 0;
            mHasMore = true;
        }
        if (!mHasMore) return;
        // The page number advances before the request and steps back if the request fails, so
        // the same page is asked for again.
        mSearchRetPageNo += 1;
        final int pageNo = mSearchRetPageNo;
        // Only a reload posts loading; appended pages go straight to success or failure.
        if (reload) mSearchRetLD.postLoading();
        // Each page asks for 12 results.
        NBApiManager.getIns().getApiService().search(q, screen, mSearchRetPageNo, 12)
                .enqueue(new CallbackWrapper<NBSearchResultEntity>() {
                    @Override
                    public void success(NBSearchResultEntity entity) {
                        // A null body posts failure but keeps the advanced page number and
                        // mHasMore.
                        if (null == entity) {
                            mSearchRetLD.postFail();
                            return;
                        }
                        mHasMore = entity.isMore();
                        mSearchRetLD.postSuccess(entity.getVideos());
                    }

                    @Override
                    public void failure(@NonNull ApiException exception) {
                        // Rolls back only when no later call has moved the counter: if page 3
                        // failed after another search moved it to 4, it stays 4.
                        if (mSearchRetPageNo == pageNo) mSearchRetPageNo = pageNo - 1;
                        mSearchRetLD.postFail();
                    }
                });
    }

    public boolean hasMore() {
        return mHasMore;
    }
}
