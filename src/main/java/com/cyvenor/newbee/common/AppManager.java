/*
 * Holds one public static flag, sAlive, which starts as false.
 */
package com.cyvenor.newbee.common;

public class AppManager {

    public static boolean sAlive = false;
}
