package com.cyvenor.open.sdk.utils;

import java.util.HashMap;

/**
 * 跳转实体
 */
public class JumpAction {

    /** 协议类型 */
    public String scheme;

    /** 协议具体动作(跳转页面) */
    public String action;

    /** uri */
    public String uri;

    /** 参数 */
    public HashMap<String, String> params = new HashMap<>();

}
