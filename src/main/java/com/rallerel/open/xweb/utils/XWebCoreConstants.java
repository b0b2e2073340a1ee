/*
 * Server endpoints built from the base address once at class load; reassigning the base later
 * leaves them unchanged.
 */
package com.rallerel.open.xweb.utils;

public class XWebCoreConstants {
    public static String URL_XWEB_BASE = "https://xweb-api.example/";
    public static String URL_XWEB_GET_APPLIST = URL_XWEB_BASE + "app/getAppList";
    public static String URL_XWEB_GET_APPINFO = URL_XWEB_BASE + "app/getAppById";
}
