/*
 * Base view model that turns a Retrofit call into loading, success and fail posts on a state live
 * data. enqueue posts loading first; prepareHandle then unwraps the response envelope, posting a
 * fail and returning null when the body or its data is missing. Network failures go through
 * handleFailCallback, which subclasses can override.
 */
package com.cyvenor.newbee.vm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import com.cyvenor.newbee.model.NewBeeBaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NBBaseVM extends ViewModel {

    public <T> void enqueue(NBUnFlowStateLiveData<T> liveData, Call<NewBeeBaseResponse<T>> callable) {
        liveData.postLoading();
        callable.enqueue(new Callback<NewBeeBaseResponse<T>>() {
            @Override
            public void onResponse(Call<NewBeeBaseResponse<T>> call, Response<NewBeeBaseResponse<T>> response) {

                T data = prepareHandle(response, liveData);
                // Null means prepareHandle has already posted the fail, so returning here avoids a
                // second post on the same live data.
                if (data == null) {
                    /*
                     处理返回异常都放在了 prepareHandle 方法内，既有空指针异常，也有提示文案等。
                     */
                    return;
                }

                liveData.postSuccess(data);
            }

            @Override
            public void onFailure(Call<NewBeeBaseResponse<T>> call, Throwable t) {
                handleFailCallback(liveData);
            }
        });
    }


    /**
     * 获取响应数据，并置空处理
     *
     * @param response 泛型响应对象
     * @return 内嵌业务数据
     */
    @Nullable
    public <T> T prepareHandle(@NonNull Response<NewBeeBaseResponse<T>> response, NBUnFlowStateLiveData<?> liveData) {

        NewBeeBaseResponse<T> body = response.body();

        // Retrofit leaves body null for non-2xx responses, so the HTTP code and message are posted
        // instead.
        if (body == null) {
            liveData.postFail(response.code(), response.message());
            return null;
        }

        T responseData = body.getData();
        // The server's own code and msg are used here, so an envelope without data is a fail even
        // on HTTP 200.
        if (responseData == null) {
            liveData.postFail(body.getCode(), body.getMsg());
            return null;
        }
        return responseData;
    }


    public void handleFailCallback(NBUnFlowStateLiveData<?> liveData) {
        liveData.postFail();
    }


}
