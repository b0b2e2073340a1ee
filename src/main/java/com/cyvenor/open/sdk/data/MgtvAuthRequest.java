/*
 * Carries the login options: scope and abroad go into the authorization URL, and isWebAuth forces
 * the web flow.
 */
package com.cyvenor.open.sdk.data;

public class MgtvAuthRequest {

    /**
     * 授权scope，为空时使用basic
     */
    public String scope;

    /**
     * 是否是国外用户
     */
    public String abroad;

    /**
     * 是否web登录
     */
    public boolean isWebAuth;

}
