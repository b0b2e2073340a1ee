/*
 * Pages a list of videos for a label through NBFilmDetailRepo into mLabelOfFilm, 15 per page, with
 * mPageNum and mHasMore shared with the callback. isRefresh records whether the latest request was
 * a reload.
 */
package com.cyvenor.newbee.vm;

import androidx.annotation.NonNull;

import com.cyvenor.newbee.model.video.NBLabelOfVideoListEntity;
import com.cyvenor.newbee.model.video.VideoAlbumInfo;
import com.cyvenor.newbee.net.callback.ApiException;
import com.cyvenor.newbee.net.callback.CallbackWrapper;
import com.cyvenor.newbee.repo.filmdetail.NBFilmDetailRepo;

import java.util.List;

public class NBSeriesVM extends NBBaseVM {
    public int mPageNum;
    public boolean isRefresh = true;
    public NBFilmDetailRepo mRepo = new NBFilmDetailRepo();
    public NBUnFlowStateLiveData<List<VideoAlbumInfo>> mLabelOfFilm = new NBUnFlowStateLiveData<>();
    public boolean mHasMore = true;

    public NBUnFlowStateLiveData<List<VideoAlbumInfo>> getLabelOfFilmLiveData() {
        return mLabelOfFilm;
    }

    public void getLabelOfFilm(String shortName, String id, boolean reload) {
        isRefresh = reload;
        if (reload) {
            mPageNum = 0;
            mHasMore = true;
        }
        if (!mHasMore) return;
        // Advanced before the request; pageNum lets the failure callback roll back only its own
        // page.
        mPageNum++;
        final int pageNum = mPageNum;
        mRepo.getLabelOfFilm(shortName, id, 15, mPageNum, 0)
                .enqueue(new CallbackWrapper<NBLabelOfVideoListEntity>() {
                    @Override
                    public void success(NBLabelOfVideoListEntity entity) {
                        // Only a non-empty list updates mHasMore; a null or empty result posts
                        // -1002 and leaves paging state as it is.
                        if (null != entity && null != entity.getVideos() && !entity.getVideos().isEmpty()) {
                            mHasMore = entity.isMore();
                            mLabelOfFilm.postSuccess(entity.getVideos());
                        } else {
                            mLabelOfFilm.postFail(-1002);
                        }
                    }

                    @Override
                    public void failure(@NonNull ApiException exception) {
                        // Rolls back only if no later call moved the counter, so a retry asks for
                        // the same page; -1001 is posted either way.
                        if (mPageNum == pageNum) mPageNum = pageNum - 1;
                        mLabelOfFilm.postFail(-1001);
                    }
                });
    }

    public boolean isHasMore() {
        return mHasMore;
    }
}
