/*
 * Plain data holder for the app/getAppList response: a list of XAppInfo entries with public
 * fields, each describing one H5 app's versions, URLs, md5 and offline-package state.
 */
package com.rallerel.open.xweb.bean;

import java.util.List;

/**
 * 应用列表接口 app/getAppList 的返回
 */
public class GetAppListBean {

    public List<XAppInfo> data;

    /**
     * 一个 H5 应用的配置与离线包信息
     */
    public static class XAppInfo {
        public String appId;
        public String appName;
        public String exInfo;
        /**
         * 支持的最高、最低客户端版本，为空不限制
         */
        public String maxNative;
        public String minNative;
        public String md5;
        /**
         * 线上页面地址
         */
        public String originUrl;
        /**
         * 离线包 zip 下载地址
         */
        public String packageUrl;
        public String platform;
        public String version;
        /**
         * 1：收到列表后立即下载离线包
         */
        public int priority;
        /**
         * 本地离线包已就绪
         */
        public boolean usePackage;
        /**
         * 离线包中页面目录的本地路径、入口 html 文件名
         */
        public String xAppBasePath;
        public String xAppIndexPath;

        public XAppInfo() {
        }
    }
}
