/*
 * A mutable, chainable holder that pairs a payload with a load status, a result code and a
 * message, so that LiveData observers can tell loading, success and failure apart. Each transition
 * method sets the status and returns the same instance, which lets callers build and post a state
 * in one expression such as new NBStateData<T>().success(x). A fresh instance starts as CREATED
 * with source CREATED, code 0 and no data.
 */
package com.cyvenor.newbee.vm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unused")
public class NBStateData<T> {

    public static enum DataStatus {
        // 初始无数据
        CREATED,
        // 加载中
        LOADING,
        // 加载成功
        SUCCESS,
        // 加载失败
        FAIL;
    }

    // 数据来源
    public enum DataFrom {
        CREATED,
        SWIPE;
    }

    // 数据状态 默认初始未加载
    @NonNull
    public DataStatus status = DataStatus.CREATED;
    // 数据源
    @NonNull
    public DataFrom from = DataFrom.CREATED;
    // 数据内容
    public T data;
    // 请求结果码
    public int code;
    // 请求失败提示
    @Nullable
    public String message;

    // 失败类型
    public int failStatus;

    /**
     * Clears any earlier payload so an observer never sees stale data while in the LOADING state.
     */
    public NBStateData<T> loading() {
        status = DataStatus.LOADING;
        data = null;
        return this;
    }

    /**
     * Fixes code at 200 but leaves message and failStatus as they were, so a reused instance can
     * keep an earlier failure text.
     */
    public NBStateData<T> success(@NonNull T data) {
        this.data = data;
        this.code = 200;
        status = DataStatus.SUCCESS;
        return this;
    }

    /**
     * Delegates to fail(-1, null), which also clears data.
     */
    public NBStateData<T> fail() {
        return fail(-1, null);
    }

    /**
     * Sets only failStatus and the status; code, message and data keep whatever values they
     * already had.
     */
    public NBStateData<T> fail(int failStatus) {
        this.failStatus = failStatus;
        status = DataStatus.FAIL;
        return this;
    }

    public NBStateData<T> fail(int code, String message) {
        this.data = null;
        this.code = code;
        this.message = message;
        status = DataStatus.FAIL;
        return this;
    }

    /**
     * Unlike fail(code, message), this keeps a payload, so a failure can still carry context such
     * as a request sequence id.
     */
    public NBStateData<T> fail(int code, String message, T data) {
        this.data = data;
        this.code = code;
        this.message = message;
        status = DataStatus.FAIL;
        return this;
    }

    @NonNull
    public DataStatus getStatus() {
        return status;
    }

    @Nullable
    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getFailStatus() {
        return failStatus;
    }

    public boolean isSuccess() {
        return status.equals(DataStatus.SUCCESS);
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out from and failStatus.
        return "NBStateData{" +
                "status=" + status +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
