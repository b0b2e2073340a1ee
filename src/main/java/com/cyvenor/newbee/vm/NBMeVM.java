/*
 * Backs the personal page. It publishes user info from the session, three-item previews of play
 * history and marks, banners and update checks, each on its own state live data. It extends
 * ViewModel directly rather than NBBaseVM. Its history, mark and banner loaders run blocking
 * Retrofit calls on the common executor and post from there. sendFetchLocalInfoRequest starts
 * those three loaders together; they are independent, so their results can arrive in any order.
 */
package com.cyvenor.newbee.vm;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.ViewModel;

import com.cyvenor.newbee.bcal.comm.NewBeeThreadPool;
import com.cyvenor.newbee.db.NewBeeDatabase;
import com.cyvenor.newbee.db.tb.PlayHistory;
import com.cyvenor.newbee.model.NBAppUpdateInfo;
import com.cyvenor.newbee.model.NewBeeBaseResponse;
import com.cyvenor.newbee.model.me.NBMeBannerEntity;
import com.cyvenor.newbee.model.user.NBUserFilmInfo;
import com.cyvenor.newbee.model.user.NBUserInfo;
import com.cyvenor.newbee.model.video.VideoAlbumInfoEnhance;
import com.cyvenor.newbee.model.video.VideoAlbumInfoEnhanceWrapper;
import com.cyvenor.newbee.net.NBApiManager;
import com.cyvenor.newbee.net.callback.ApiException;
import com.cyvenor.newbee.net.callback.CallbackWrapper;
import com.cyvenor.newbee.repo.NBMarkRepo;
import com.cyvenor.newbee.session.NBSessionManager;
import com.cyvenor.newbee.utils.AppUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NBMeVM extends ViewModel {

    /**
     * 登录Info信息
     */
    public NBUnFlowStateLiveData<NBUserInfo> mUserInfoLiveData = new NBUnFlowStateLiveData<>();
    /**
     * 浏览记录
     */
    public NBUnFlowStateLiveData<NBUserFilmInfo> mHistoryLiveData = new NBUnFlowStateLiveData<>();
    /**
     * 收藏
     */
    public NBUnFlowStateLiveData<NBUserFilmInfo> mMarkLiveData = new NBUnFlowStateLiveData<>();

    /**
     * 版本更新信息数据
     */
    public NBUnFlowStateLiveData<NBAppUpdateInfo> mUpdateInfoLD = new NBUnFlowStateLiveData<>();

    /**
     * banner信息数据
     */
    public NBUnFlowStateLiveData<List<NBMeBannerEntity>> mBannerInfo = new NBUnFlowStateLiveData<>();

    public NBMeVM() {
    }

    @SuppressWarnings("WeakerAccess")
    public NBUnFlowStateLiveData<NBUserInfo> getUserInfoLiveData() {
        return mUserInfoLiveData;
    }

    @SuppressWarnings("WeakerAccess")
    public NBUnFlowStateLiveData<NBAppUpdateInfo> getUpdateInfoLiveData() {
        return mUpdateInfoLD;
    }

    public NBUnFlowStateLiveData<List<NBMeBannerEntity>> getBannerInfoLiveData() {
        return mBannerInfo;
    }


    public boolean isLogged() {
        // The session is read on every call, so the answer follows login and logout without any
        // caching here.
        return NBSessionManager.getSession().isLogged();
    }

    /**
     * 获取状态
     *
     */
    public void sendFetchUserInfoRequest() {
        // When logged out this returns without posting, so mUserInfoLiveData keeps whatever state
        // it had.
        if (!isLogged()) {
            return;
        }
        NBUserInfo info = NBSessionManager.getSession().getUserInfo();
        // The token comes from the user info the session already holds; the fetched user info or
        // error code is then posted.
        NBSessionManager.getSession().sendFetchUserInfoReq(info.getToken(), new NBSessionManager.LoginListener() {
            @Override
            public void onSuccess(NBUserInfo p) {
                mUserInfoLiveData.postSuccess(p);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int code, String msg) {
                mUserInfoLiveData.postFail(code, msg);
            }
        });
    }

    public final void getLocalPlayHistoryLimit3() {
        NewBeeThreadPool.getCommonExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // At most three history rows are read, on the executor thread rather than the
                // caller's.
                List<PlayHistory> playHistories = NewBeeDatabase
                        .getDatabase()
                        .playHistoryDao()
                        .queryByLimit(3);
                StringBuilder sb = new StringBuilder();
                // Ids are joined with a trailing comma, and rows with an empty album id are
                // skipped: albums A and C with B empty give "A,C,".
                for (PlayHistory mark : playHistories) {
                    if (TextUtils.isEmpty(mark.getAlbumId())) {
                        continue;
                    }
                    sb.append(mark.getAlbumId()).append(",");
                }
                // The count comes from a separate count() query, not from the list size, so it can
                // exceed three.
                int count = NewBeeDatabase.getDatabase().playHistoryDao().count();
                NBUserFilmInfo info = fetchAlbumInfo(sb.toString(), count, true);
                // fetchAlbumInfo returns null on any failure, and that null is posted as a fail.
                if (info == null) {
                    mHistoryLiveData.postFail();
                    return;
                }
                mHistoryLiveData.postSuccess(info);
            }
        });
    }


    public void sendFetchLocalInfoRequest() {
        // The three loaders run on the executor with no ordering between them.
        getLocalMarkLimit3();
        getLocalPlayHistoryLimit3();
        getBannerInfoData();
    }

    public final void getLocalMarkLimit3() {
        NewBeeThreadPool.getCommonExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Mark ids are joined as they come, with no empty-id check, unlike the history
                // loader.
                List<String> list = NBMarkRepo.getMarkIds(3);
                StringBuilder sb = new StringBuilder();
                for (String mark : list) {
                    sb.append(mark).append(",");
                }
                // The mark count is read from markDao, separately from the three ids.
                int count = NewBeeDatabase.getDatabase().markDao().count();
                NBUserFilmInfo info = fetchAlbumInfo(sb.toString(), count, false);
                // A null result from a failed fetch is posted as a fail, as for history.
                if (info == null) {
                    mMarkLiveData.postFail();
                    return;
                }
                mMarkLiveData.postSuccess(info);

            }
        });
    }



    /**
     * 此方法运行在子线程
     * @param history true表示此接口为历史记录，反之为收藏
     */
    @WorkerThread
    public NBUserFilmInfo fetchAlbumInfo(String ids,int count, boolean history) {
        // execute() blocks, hence the worker-thread rule. history selects getHistoryData and
        // otherwise getCollectData; both get the same albumIds parameter.
        HashMap<String,Object> params = new HashMap<>();
        params.put("albumIds",ids);
        Call<NewBeeBaseResponse<VideoAlbumInfoEnhanceWrapper>> album;
        if(history) {
            album = NBApiManager
                    .getIns()
                    .getApiService()
                    .getHistoryData(params);
        }else {
            album = NBApiManager
                    .getIns()
                    .getApiService()
                    .getCollectData(params);
        }
        try {
            Response<NewBeeBaseResponse<VideoAlbumInfoEnhanceWrapper>> response = album.execute();
            // Null is returned when the body, its data or the list is missing, or when execute
            // throws IOException. A present but empty list still yields an info with no images and
            // the given count.
            if(response.body() != null
                    && response.body().getData() != null
                    && response.body().getData().getList() != null){
                List<VideoAlbumInfoEnhance> dataList = response.body().getData().getList();
                List<String> images = new ArrayList<>();
                // Only each album's vertical image is kept, in list order; a null image is added
                // as it is.
                for (VideoAlbumInfoEnhance info : dataList) {
                    images.add(info.getVerticalImg());
                }
                NBUserFilmInfo userFilmInfo = new NBUserFilmInfo();
                // The count shown is the local database total passed in, not the number of albums
                // the server returned.
                userFilmInfo.setCount(count);
                userFilmInfo.setImages(images);

                return userFilmInfo;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 检查版本更新
     */
    public void checkUpdate() {
        NBApiManager.getIns().getApiService().checkUpdate(
                "android",
                AppUtil.getVersionName()
        ).enqueue(new CallbackWrapper<NBAppUpdateInfo>() {
            @Override
            public void success(NBAppUpdateInfo data) {
                // A null update info is posted as a fail, the same as a request failure.
                if (data == null) {
                    mUpdateInfoLD.postFail();
                    return;
                }
                mUpdateInfoLD.postSuccess(data);
            }

            @Override
            public void failure(@NonNull ApiException exception) {
                mUpdateInfoLD.postFail();
            }

        });
    }


    /**
     * 广告banner数据获取
     */
    public final void getBannerInfoData() {
        // This loader posts its own fail for a missing body or data and for IOException, unlike
        // fetchAlbumInfo, which leaves that to its callers. An empty list still counts as success.
        NewBeeThreadPool.getCommonExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Call<NewBeeBaseResponse<List<NBMeBannerEntity>>> call = NBApiManager
                        .getIns()
                        .getApiService()
                        .getBannerInfo();
                try {
                    Response<NewBeeBaseResponse<List<NBMeBannerEntity>>> response = call.execute();
                    if(response.body() == null || response.body().getData() == null){
                        mBannerInfo.postFail();
                        return;
                    }

                    List<NBMeBannerEntity> list = response.body().getData();
                    mBannerInfo.postSuccess(list);
                } catch (IOException e) {
                   e.printStackTrace();
                   mBannerInfo.postFail();
                }
            }
        });
    }

    /**
     * Result callback shape with one success path carrying a result and one failure path carrying
     * an ApiException.
     */
    public interface ResultCallBack<T> {
        void success(T result);

        void failure(@NonNull ApiException exception);
    }
}
