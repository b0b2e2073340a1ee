package com.cyvenor.newbee.webview;

/**
 * 注册JS注入的Android接口
 * 用于注册添加Android接口给JS端调用的部分。
 */
public interface NBBridgeHandler {

    /**
     * 接收到消息时的回调
     * @param data 注入接口的参数
     * @param function
     */
    void onHandleMessage(String data, NBCallbackFunction function);

    /**
     * 【必须实现】注入接口名称
     */
    String name();

    /** 在WebView移除前，清空业务里的引用对象，防止内存泄漏 */
    void clear();

}
