/*
 * Shortcut posts for an UnFlowLiveData of NBStateData: each method builds a fresh state object in
 * the matching status and hands it to postValue, so it can be called from any thread.
 */
package com.cyvenor.newbee.vm;

import com.cyvenor.newbee.repo.vault.UnFlowLiveData;

public class NBUnFlowStateLiveData<T> extends UnFlowLiveData<NBStateData<T>> {

    public void postLoading() {
        postValue(new NBStateData<T>().loading());
    }

    public void postSuccess(T t) {
        postValue(new NBStateData<T>().success(t));
    }

    public void postFail(int code, String msg) {
        postValue(new NBStateData<T>().fail(code, msg));
    }

    public void postFail() {
        postValue(new NBStateData<T>().fail());
    }

    public void postFail(int status) {
        postValue(new NBStateData<T>().fail(status));
    }
}
