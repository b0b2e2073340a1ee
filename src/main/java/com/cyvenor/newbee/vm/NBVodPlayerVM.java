/*
 * Extends the video source view model with the VOD player page: detail loading, per-episode source
 * fetching and preloading through VodVideoSourcePool, the favourite (mark) status, and the
 * recommended next album. Each request kind has its own NBUnFlowStateLiveData, and the observe
 * methods attach lifecycle-bound observers to these. Results arrive on Retrofit callbacks,
 * executor threads or the pool's callback and are handed over through postValue-based helpers. The
 * mark-status check reads the local database when no user is logged in and calls the remote API
 * otherwise.
 */
package com.cyvenor.newbee.vm;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.bcal.comm.NetworkUtil;
import com.cyvenor.newbee.bcal.comm.NewBeeThreadPool;
import com.cyvenor.newbee.bcal.device.NBDeviceInfo;
import com.cyvenor.newbee.db.NewBeeDatabase;
import com.cyvenor.newbee.db.tb.Mark;
import com.cyvenor.newbee.model.NewBeeBaseResponse;
import com.cyvenor.newbee.model.video.AlbumBean;
import com.cyvenor.newbee.model.video.VideoBean;
import com.cyvenor.newbee.model.vod.CollectFlagBean;
import com.cyvenor.newbee.model.vod.VodPlayerBean;
import com.cyvenor.newbee.model.vod.VodRecommendBean;
import com.cyvenor.newbee.net.NBApiManager;
import com.cyvenor.newbee.repo.NBMarkRepo;
import com.cyvenor.newbee.repo.vod.VodPlayerRepo;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.ui.VodVideoSourcePool;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NBVodPlayerVM extends NBVideoSourceVM {
    public VodPlayerRepo mRepo = new VodPlayerRepo();
    public NBUnFlowStateLiveData<VodPlayerBean> mVodPlayerLiveData = new NBUnFlowStateLiveData<>();
    public NBUnFlowStateLiveData<VodVideoSourcePool.Source> mSourceLiveData = new NBUnFlowStateLiveData<>();
    public NBUnFlowStateLiveData<CollectFlagBean> mMarkLiveData = new NBUnFlowStateLiveData<>();
    public NBUnFlowStateLiveData<AlbumBean> mRecommendNextLiveData = new NBUnFlowStateLiveData<>();
    /**
     * The pool shares the inherited history and source repos. The superclass assigns those fields
     * before this initializer runs, so neither is null here.
     */
    public VodVideoSourcePool mVideoSourcePool = new VodVideoSourcePool(mPlayHistoryRepo, mVideoSourceRepo);

    public NBVodPlayerVM() {
    }

    /**
     * albumBean itself must be non-null. A null or empty anthology list means nothing is preloaded
     * and nothing is posted.
     */
    public void sendPreloadVideoSourceRequest(AlbumBean albumBean) {
        final List<VideoBean> anthologyList = albumBean.getAnthologies();

        if (anthologyList == null || anthologyList.isEmpty()) {
            return;
        }

        mVideoSourcePool.preloadVideoSource(anthologyList);
    }

    public void sendRequest(String plid, String vequenceId) {
        // Passes the device id, plid and vequenceId to the repo, then hands the resulting call and
        // the detail LiveData to the inherited enqueue helper.
        enqueue(mVodPlayerLiveData, mRepo.vodPlayerPageDetail(NBDeviceInfo.getDeviceId(), plid, vequenceId));
    }

    public void observe(LifecycleOwner owner, Observer<NBStateData<VodPlayerBean>> observer) {
        mVodPlayerLiveData.observe(owner, observer);
    }

    public void observeVideoSource(LifecycleOwner owner, Observer<NBStateData<VodVideoSourcePool.Source>> observer) {
        mSourceLiveData.observe(owner, observer);
    }

    public void observerMarkStatus(LifecycleOwner owner, Observer<NBStateData<CollectFlagBean>> observer) {
        mMarkLiveData.observe(owner, observer);
    }

    public void observerRecommendNext(LifecycleOwner owner, Observer<NBStateData<AlbumBean>> observer) {
        mRecommendNextLiveData.observe(owner, observer);
    }

    public void isMarked(String collectionId) {

        if (!NBSessionManager.getSession().isLogged()) {

            // For a logged-out user, a row in the local mark table gives flag 1 and no row gives
            // 0. This branch always posts a success.
            NewBeeThreadPool.getCommonExecutor().execute(() -> {
                Mark mark = NewBeeDatabase.getDatabase().markDao().query(collectionId);
                CollectFlagBean bean = new CollectFlagBean();
                bean.setCollectFlag(mark == null ? 0 : 1);
                mMarkLiveData.postSuccess(bean);
            });
            return;
        }

        // Past this point the session reports a logged-in user, whose uuid identifies whose marks
        // are queried.
        String uuid = NBSessionManager.getSession().getUserInfo().getUuid();

        NBApiManager.getIns()
                .getApiService()
                .isMarked(uuid, collectionId)
                .enqueue(new Callback<NewBeeBaseResponse<CollectFlagBean>>() {
                    @Override
                    public void onResponse(Call<NewBeeBaseResponse<CollectFlagBean>> call,
                                           Response<NewBeeBaseResponse<CollectFlagBean>> response) {
                        // Retrofit gives a null body for non-2xx replies, which becomes a bare
                        // failure. A body whose data is null is still posted as a success with a
                        // null payload.
                        if (response.body() == null) {
                            mMarkLiveData.postFail();
                            return;
                        }

                        CollectFlagBean collectFlagBean = response.body().getData();
                        mMarkLiveData.postSuccess(collectFlagBean);
                    }

                    @Override
                    public void onFailure(Call<NewBeeBaseResponse<CollectFlagBean>> call, Throwable t) {
                        mMarkLiveData.postFail();
                    }
                });
    }

    /**
     * Fire-and-forget on the executor: no result is posted, and mMarkLiveData is not refreshed
     * afterwards.
     */
    public void mark(String plid) {
        NewBeeThreadPool.getCommonExecutor()
                .execute(() -> NBMarkRepo.mark(plid));
    }

    /**
     * Same as mark: runs NBMarkRepo.unmark in the background without posting any state.
     */
    public void unmark(String plid) {
        NewBeeThreadPool.getCommonExecutor()
                .execute(() -> NBMarkRepo.unmark(plid));

    }

    public void sendFetchVideoSourceRequest(long seqId, @Nullable String vodId,
                                            String vid, int pos) {

        // LOADING is posted before the connectivity check. An offline request therefore posts
        // LOADING followed by a FAIL with code -1 and no message.
        mSourceLiveData.postLoading();

        if (!NetworkUtil.isNetworkConnected(NBApplication.getApp())) {
            mSourceLiveData.postFail();
            return;
        }

        // The pool resolves the source for this seqId, episode and position, then reports through
        // out. A null source becomes the generic failure; vodId may be null.
        mVideoSourcePool.in(seqId, vodId, vid, pos, new VodVideoSourcePool.OutCallback() {
            @Override
            public void out(VodVideoSourcePool.Source source) {
                if (source == null) {
                    mSourceLiveData.postFail();
                } else {
                    mSourceLiveData.postSuccess(source);
                }
            }

        });
    }

    public void sendFetchRecommendNextRequest(String vodId, String videoId) {

        NBApiManager.getIns().getApiService().vodRecommend(vodId, videoId)
                .enqueue(new Callback<NewBeeBaseResponse<VodRecommendBean>>() {
                    @Override
                    public void onResponse(Call<NewBeeBaseResponse<VodRecommendBean>> call, Response<NewBeeBaseResponse<VodRecommendBean>> response) {

                        // Non-2xx HTTP replies fail before the body is read.
                        if (!response.isSuccessful()) {
                            mRecommendNextLiveData.postFail();
                            return;
                        }

                        NewBeeBaseResponse<VodRecommendBean> body = response.body();

                        // The envelope code must equal 200, the same code that NBStateData.success
                        // records, and it must carry data.
                        if (body == null || body.getCode() != 200 || body.getData() == null) {
                            mRecommendNextLiveData.postFail();
                            return;
                        }

                        VodRecommendBean vodRecommendBean = body.getData();
                        // Only the album inside the recommendation is published, posted as a
                        // success whatever getAlbum returns.
                        mRecommendNextLiveData.postSuccess(vodRecommendBean.getAlbum());
                    }

                    @Override
                    public void onFailure(Call<NewBeeBaseResponse<VodRecommendBean>> call, Throwable t) {
                        // Transport or conversion errors give the same bare failure as a rejected
                        // reply, so observers cannot tell the two apart.
                        mRecommendNextLiveData.postFail();
                    }
                });
    }
}
