/*
 * Pairs a payload of any type with a long sequence id. Neither field has a setter, so both are
 * fixed once the constructor runs.
 */
package com.cyvenor.newbee.model.video;

public class NewBeeAsyncResp<T> {
    private long seqId;
    private T data;

    public NewBeeAsyncResp(long seqId, T data) {
        this.seqId = seqId;
        this.data = data;
    }

    public long getSeqId() {
        return seqId;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "NewBeeAsyncResp{" +
                "seqId=" + seqId +
                ", data=" + data +
                '}';
    }
}
