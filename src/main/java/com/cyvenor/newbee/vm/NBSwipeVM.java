/*
 * Fetches the swipe feed through NBSwipeRepo and publishes each outcome as a fresh NBStateData on
 * mSwipes, which views read through feedSwipeList. getSwipeFeedList checks connectivity first and
 * then enqueues the asynchronous call. Its callbacks use postValue, so results can arrive from a
 * background thread. Each path posts exactly one value, and none of them posts a LOADING state.
 */
package com.cyvenor.newbee.vm;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.bcal.comm.NetworkUtil;
import com.cyvenor.newbee.model.NewBeeBaseResponse;
import com.cyvenor.newbee.model.swipe.NBSwipeEntity;
import com.cyvenor.newbee.model.swipe.NBSwipeItemEntity;
import com.cyvenor.newbee.repo.NBSwipeRepo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NBSwipeVM extends ViewModel {

    /**
     * Built by liveData() in a field initializer, which runs before the constructor assigns mRepo.
     */
    public final MutableLiveData<NBStateData<NBSwipeEntity>> mSwipes = liveData();
    public final NBSwipeRepo mRepo;

    public NBSwipeVM() {
        mRepo = new NBSwipeRepo();
    }

    public MutableLiveData<NBStateData<NBSwipeEntity>> liveData() {
        return new NBSwipeStateLiveData<>();
    }

    public LiveData<NBStateData<NBSwipeEntity>> feedSwipeList() {
        return mSwipes;
    }

    public void getSwipeFeedList() {
        // When offline, the code fails with -1 and a localized message without making a request.
        if (!NetworkUtil.isNetworkConnected(NBApplication.getApp())) {
            mSwipes.postValue(new NBStateData<NBSwipeEntity>().fail(-1,
                    NBApplication.getApp().getString(R.string.newbee_network_unavaiable)));
            return;
        }

        mRepo.getSwipeList().enqueue(new Callback<NewBeeBaseResponse<NBSwipeEntity>>() {
            @Override
            public void onResponse(@NonNull Call<NewBeeBaseResponse<NBSwipeEntity>> call, @NonNull Response<NewBeeBaseResponse<NBSwipeEntity>> response) {
                NewBeeBaseResponse<NBSwipeEntity> baseResponse = response.body();

                // Retrofit leaves the body null for non-2xx replies, so that case and a body
                // without data both fall back to the HTTP status code and reason phrase.
                if (baseResponse == null || baseResponse.getData() == null) {
                    mSwipes.postValue(new NBStateData<NBSwipeEntity>().fail(response.code(), response.message()));
                    return;
                }

                NBSwipeEntity data = baseResponse.getData();
                List<NBSwipeItemEntity> swipeList = data.getSwipeList();

                // An empty or missing list counts as a failure. If the server msg is anything but
                // "success" (null included, since TextUtils.equals is null-safe), its code and msg
                // are passed on. An empty "success" reply becomes the generic -1 failure with no
                // message.
                if (swipeList == null || swipeList.isEmpty()) {
                    if (!TextUtils.equals("success", baseResponse.getMsg())) {
                        mSwipes.postValue(new NBStateData<NBSwipeEntity>().fail(baseResponse.getCode(), baseResponse.getMsg()));
                    } else {
                        mSwipes.postValue(new NBStateData<NBSwipeEntity>().fail(-1, null));
                    }
                    return;
                }

                mSwipes.postValue(new NBStateData<NBSwipeEntity>().success(data));
            }

            @Override
            public void onFailure(@NonNull Call<NewBeeBaseResponse<NBSwipeEntity>> call, @NonNull Throwable t) {
                // Transport and conversion errors are only logged, and the caller receives the
                // generic -1 failure with no detail.
                t.printStackTrace();
                mSwipes.postValue(new NBStateData<NBSwipeEntity>().fail(-1, null));
            }
        });
    }
}
