package com.cyvenor.newbee.bcal.eventbus;

/**
 * An app event: a code that says what happened and the data that goes with it.
 */
public class NBEvent<T> {
    private final int mCode;
    private final T mData;

    public NBEvent(int code, T data) {
        mCode = code;
        mData = data;
    }

    public int getCode() {
        return mCode;
    }

    public T getData() {
        return mData;
    }
}
