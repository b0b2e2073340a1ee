/*
 * Adapts Retrofit callbacks for endpoints that wrap their payload in NewBeeBaseResponse, so every
 * outcome ends in either the success hooks or a single failure(ApiException). Transport errors
 * from onFailure, and non-2xx or bodiless replies from onResponse, all go to failure with a small
 * integer kind as the first argument. Subclasses must implement failure and may override either
 * success overload.
 */
package com.cyvenor.newbee.net.callback;

import androidx.annotation.NonNull;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.R;
import com.cyvenor.newbee.model.NewBeeBaseResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * @Desc: 封装统一错误处理
 */
@SuppressWarnings(value = {"unchecked", "deprecation"})
public abstract class CallbackWrapper<T> implements Callback<NewBeeBaseResponse<T>> {

    /**
     * 成功回调
     * 请求不成功或响应体为空时转为失败回调
     */
    @Override
    public void onResponse(@NonNull Call<NewBeeBaseResponse<T>> call, Response<NewBeeBaseResponse<T>> response) {
        // Retrofit leaves body() null for non-2xx replies, so this path normally reports code -1
        // and an empty message. The envelope's own code is not checked, so any 2xx reply with a
        // body counts as success.
        if (!response.isSuccessful() || response.body() == null) {
            this.failure(new ApiException(3, response.body() != null ? response.body().getCode() : -1, response.body() != null ? response.body().getMsg() : ""));
        } else {
            // Both overloads run on every success, the full-envelope one first, so overriding both
            // handles the same data twice.
            success(response.body().getData(), response.body());
            this.success(response.body().getData());
        }
    }

    /**
     * 失败回调
     * 网络错误，超时等
     */
    @Override
    public void onFailure(@NonNull Call<NewBeeBaseResponse<T>> call, @NonNull Throwable t) {
        t.printStackTrace();
        if (t instanceof UnknownHostException) {
            this.failure(new ApiException(3, NBApplication.getApp().getString(R.string.newbee_network_unable)));
        } else if (t instanceof SocketTimeoutException) {
            this.failure(new ApiException(2, NBApplication.getApp().getString(R.string.newbee_network_time_over)));
        } else {
            this.failure(new ApiException(4, NBApplication.getApp().getString(R.string.newbee_network_not_again)));
        }
    }

    /**
     * 成功回调，附带完整响应
     *
     * @param data
     * @param response
     */
    public void success(T data, @NonNull NewBeeBaseResponse<T> response) {

    }

    /**
     * 成功回调
     *
     * @param data
     */
    public void success(T data) {

    }

    public abstract void failure(@NonNull ApiException e);


}
