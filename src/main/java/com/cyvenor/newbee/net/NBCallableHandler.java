/*
 * Bridges a list-returning Retrofit call to NBUnFlowStateLiveData. The call is enqueued once, and
 * its outcome is posted as either a success carrying a non-empty list or a failure.
 */
package com.cyvenor.newbee.net;

import com.cyvenor.newbee.model.NewBeeBaseResponse;
import com.cyvenor.newbee.vm.NBUnFlowStateLiveData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NBCallableHandler {
    public static <K,T extends NewBeeBaseResponse<List<K>>> void handleList(Call<T> call,
                                                                       NBUnFlowStateLiveData<List<K>> responseLiveData) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                final T body = response.body();
                if (null == body) {
                    responseLiveData.postFail(response.code(), response.message());
                } else {
                    // An empty list counts as failure, so observers never see a success with
                    // nothing to show. The server's own code and msg are forwarded.
                    if (body.getData() == null || body.getData().isEmpty()){
                        responseLiveData.postFail(body.getCode(), body.getMsg());
                    } else {
                        responseLiveData.postSuccess(body.getData());
                    }
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network and body-conversion errors land here and post a failure with no code or
                // message.
                responseLiveData.postFail();
            }
        });
    }


}
