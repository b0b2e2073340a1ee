/*
 * Loads play history page by page into mAlbumInfosLiveData, from the server when the session is
 * logged in and otherwise from local PlayHistory rows whose album ids are sent to the server for
 * details. getHistory picks the path, and both paths hand their request to the callback from
 * responseCallback. That callback advances mPage, updates mHasMore and may chain straight into the
 * next page when a page comes back empty. mPage and mHasMore are shared by all of these, so a call
 * with reset set must come first to start at page 1.
 */
package com.cyvenor.newbee.vm;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyvenor.newbee.bcal.comm.NewBeeThreadPool;
import com.cyvenor.newbee.db.tb.PlayHistory;
import com.cyvenor.newbee.model.vault.NBRecordEntity;
import com.cyvenor.newbee.model.video.VideoAlbumInfoEnhance;
import com.cyvenor.newbee.model.video.VideoAlbumInfoEnhanceWrapper;
import com.cyvenor.newbee.net.NBApiManager;
import com.cyvenor.newbee.net.callback.ApiException;
import com.cyvenor.newbee.net.callback.CallbackWrapper;
import com.cyvenor.newbee.repo.NBHistoryDataRepo;
import com.cyvenor.newbee.repo.NBPlayHistoryRepo;
import com.cyvenor.newbee.repo.vault.UnFlowLiveData;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.utils.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NBPlayHistoryVM extends NBBaseVM {
    public boolean mHasMore;
    public int mPage;
    /**
     * Only the local path reads this; the cloud request sends just the page number.
     */
    public int mPageSize = 20;
    public NBUnFlowStateLiveData<Integer> mCountLiveData = new NBUnFlowStateLiveData<>();
    public final NBUnFlowStateLiveData<VideoAlbumInfoEnhanceWrapper> mAlbumInfosLiveData = new NBUnFlowStateLiveData<>();
    public NBPlayHistoryRepo mRepo = new NBPlayHistoryRepo();
    public NBHistoryDataRepo mHistoryDataRepo = new NBHistoryDataRepo();

    public UnFlowLiveData<NBStateData<VideoAlbumInfoEnhanceWrapper>> albumInfosLiveData() {
        return mAlbumInfosLiveData;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    /**
     * Reset restarts at page 1 with mHasMore true; without it, a call after the last page returns
     * at once and posts nothing.
     */
    public void getHistory(boolean reset) {
        if (reset) {
            mPage = 1;
            mHasMore = true;
        }
        if (!mHasMore) {
            return;
        }
        if (NBSessionManager.getSession().isLogged()) {
            cloudHistory(reset);
        } else {
            localHistory(reset);
        }
    }

    /**
     * Sends the session token and the current mPage; the server's hasMore and total drive paging,
     * read in the callback with cloud set.
     */
    public final void cloudHistory(boolean reset) {
        HashMap<String, Object> queryMap = new HashMap<>();
        queryMap.put("token", NBSessionManager.getSession().getUserInfo().getToken());
        queryMap.put("pageNum", mPage);
        NBApiManager.getIns().getApiService().getHistoryData(queryMap)
                .enqueue(responseCallback(reset, true));
    }

    public final void localHistory(boolean reset) {
        // The database page read runs on the common executor, not on the calling thread.
        NewBeeThreadPool.getCommonExecutor().execute(() -> {
            HashMap<String, Object> queryMap = new HashMap<>();
            List<PlayHistory> playHistoryList = mRepo.getAllPlayHistoryByPage(mPage, mPageSize);
            // An empty local page ends paging and posts -1002 without sending any request.
            if (playHistoryList == null || playHistoryList.isEmpty()) {
                mHasMore = false;
                mAlbumInfosLiveData.postFail(-1002);
                return;
            }
            // A short page is the last one: with mPageSize 20, a page of 7 rows sets mHasMore
            // false before the request goes out.
            if (playHistoryList.size() < mPageSize) {
                mHasMore = false;
            }
            // Joins album ids with a trailing comma and skips blank ones, so ids a and b give
            // "a,b,".
            StringBuilder builder = new StringBuilder();
            for (PlayHistory playHistory : playHistoryList) {
                if (TextUtils.isEmpty(playHistory.getAlbumId())) continue;
                builder.append(playHistory.getAlbumId()).append(",");
            }
            queryMap.put("albumIds", builder.toString());
            NBApiManager.getIns().getApiService().getHistoryData(queryMap)
                    .enqueue(responseCallback(reset, false));
        });
    }

    public final CallbackWrapper<VideoAlbumInfoEnhanceWrapper> responseCallback(boolean reset,
                                                                                boolean cloud) {
        return new CallbackWrapper<VideoAlbumInfoEnhanceWrapper>() {
            @Override
            public void success(VideoAlbumInfoEnhanceWrapper wrapper) {
                // The page counter advances before any check, so the next call asks for the
                // following page whatever this response held.
                mPage++;
                if (wrapper == null || wrapper.getList() == null) {
                    mAlbumInfosLiveData.postFail(-1002);
                    return;
                }
                // Only the cloud response carries hasMore; the local path keeps the value set from
                // the page size in localHistory.
                if (cloud) {
                    mHasMore = wrapper.isHasMore();
                }
                // An empty list while more pages remain fetches the next page at once with the
                // same reset flag; this repeats until a page has items or mHasMore turns false.
                if (mHasMore && wrapper.getList().isEmpty()) {
                    if (cloud) {
                        cloudHistory(reset);
                    } else {
                        localHistory(reset);
                    }
                    return;
                }
                List<VideoAlbumInfoEnhance> albumInfos = wrapper.getList();
                if (albumInfos.isEmpty()) {
                    mAlbumInfosLiveData.postFail(-1002);
                    return;
                }
                // Stays 0 for local history; only the cloud response supplies a total.
                int realTotal = 0;
                if (cloud) {
                    for (int i = 0; i < albumInfos.size(); i++) {
                        VideoAlbumInfoEnhance temp = albumInfos.get(i);
                        // Cloud entries carry their progress in other fields, copied here into
                        // timestamp, serial number and video id so both paths fill the same
                        // fields.
                        temp.setTimestamp(StringUtil.date2Timestamp(temp.getLastUpdateTime()));
                        temp.setSerialNo(temp.getLastSerialno());
                        temp.setVideoId(temp.matchVid());
                    }
                    realTotal = wrapper.getTotal();
                } else {
                    Set<String> ids = new HashSet<>();
                    for (int i = 0; i < albumInfos.size(); i++) {
                        ids.add(albumInfos.get(i).getAlbumId());
                    }
                    // Local rows are looked up by album id; an album with no matching row keeps
                    // the values the server sent.
                    Map<String, PlayHistory> map = mRepo.queryIn(ids);
                    if (map != null) {
                        for (int i = 0; i < albumInfos.size(); i++) {
                            VideoAlbumInfoEnhance temp = albumInfos.get(i);
                            PlayHistory playHistory = map.get(temp.getAlbumId());
                            if (playHistory != null) {
                                temp.setVideoId(playHistory.getVideoId());
                                temp.setSerialNo(playHistory.getSerialNo());
                                temp.setTimestamp(playHistory.getTimestamp());
                            }
                        }
                    }
                }
                // The wrapper carries mHasMore and the reset flag along with the items, and
                // realTotal as its total.
                mAlbumInfosLiveData.postSuccess(
                        new VideoAlbumInfoEnhanceWrapper(albumInfos, mHasMore, reset, realTotal));
            }

            @Override
            public void failure(@NonNull ApiException exception) {
                // A failed request posts -1001, not the -1002 used for empty results; mPage is not
                // advanced here, so the same page is asked for again.
                mAlbumInfosLiveData.postFail(-1001);
            }
        };
    }

    public List<NBRecordEntity> sortByTime(List<VideoAlbumInfoEnhance> list) {
        return mHistoryDataRepo.sortByTime(list);
    }

    /**
     * A null list is ignored; anything else goes to the history repository as is.
     */
    public void sortByTimeDirect(List<VideoAlbumInfoEnhance> list) {
        if (list == null) return;
        mHistoryDataRepo.sortByTimeDirect(list);
    }

}
