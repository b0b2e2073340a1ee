package com.cyvenor.newbee.webview;

public interface NBCallbackFunction {

    /**
     * 1、H5执行native接口：{@link #onCallback(String)}回调的要传给H5处理。
     * 2、H5接口回调：{@link #onCallback(String)}回调的者表示接收到来自H5的消息
     *                并同时会处理{@link NBBridgeHandler#onHandleMessage(String, NBCallbackFunction) 即 callback标识}
     */
    void onCallback(String data);
}
