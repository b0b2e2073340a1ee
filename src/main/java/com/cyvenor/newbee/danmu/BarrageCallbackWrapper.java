/*
 * Retrofit callback for barrage endpoints that turns every outcome into either success with a
 * non-null body or failure with an ApiException; subclasses implement those two methods.
 */
package com.cyvenor.newbee.danmu;

import androidx.annotation.NonNull;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.net.callback.ApiException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 弹幕接口的统一回调：弹幕接口直接返回实体（不带 NewBeeBaseResponse 外壳），
 * 实体里的 status 由调用方判断。
 */
public abstract class BarrageCallbackWrapper<T> implements Callback<T> {

    /**
     * 请求不成功或响应体为空时转为失败回调
     */
    @Override
    public void onResponse(@NonNull Call<T> call, Response<T> response) {
        // An HTTP error status or an empty body both become failure, built from 3, the HTTP status
        // code and its message.
        if (!response.isSuccessful() || response.body() == null) {
            this.failure(new ApiException(3, response.code(), response.message()));
        } else {
            this.success(response.body());
        }
    }

    /**
     * 网络错误，超时等
     */
    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        t.printStackTrace();
        // Transport errors are mapped to codes with a localized message from the app's strings:
        // unknown host gives 3, timeout 2, any other error 4.
        if (t instanceof UnknownHostException) {
            this.failure(new ApiException(3, NBApplication.getApp().getString(R.string.newbee_network_unable)));
        } else if (t instanceof SocketTimeoutException) {
            this.failure(new ApiException(2, NBApplication.getApp().getString(R.string.newbee_network_time_over)));
        } else {
            this.failure(new ApiException(4, NBApplication.getApp().getString(R.string.newbee_network_not_again)));
        }
    }

    public abstract void success(T data);

    public abstract void failure(@NonNull ApiException e);
}
