package com.cyvenor.newbee.danmu;

import android.os.Handler;
import android.os.Looper;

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
 * success/failure run on the main thread, as the danmaku code expects (it makes handlers and
 * touches views there): a response delivered on a network thread is passed over to it.
 */
public abstract class BarrageCallbackWrapper<T> implements Callback<T> {

    /**
     * 请求不成功或响应体为空时转为失败回调
     */
    @Override
    public void onResponse(@NonNull Call<T> call, Response<T> response) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> onResponse(call, response));
            return;
        }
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
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> onFailure(call, t));
            return;
        }
        t.printStackTrace();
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
