package com.cyvenor.newbee.net.interceptor;

/**
 *
 * @Desc: http拦截等级
 */
public enum LogInterceptor$Level {
    /**
     * 无打印
     */
    NONE,
    /**
     * 仅打印请求首行信息(method, url, protocol)和响应首行信息(protocol, statusCode, message)
     */
    BASIC,
    /**
     * 打印请求首行信息和请求头和响应首行信息和响应头
     */
    HEADERS,
    /**
     * 打印所有
     */
    BODY
}
