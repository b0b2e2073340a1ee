/*
 * Common base type for every service registered in NewBeeBCALContext.
 */
package com.cyvenor.newbee.bcal;

public interface INewBeeBCALService {
    /**
     * 释放服务
     */
    void dispose();
}
