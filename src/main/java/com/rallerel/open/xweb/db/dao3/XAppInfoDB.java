/*
 * Plain record for one app entry in XAPP_INFO_DB, keyed by appId. XAppInfoDBDao copies its fields
 * to and from the table's fourteen columns, and the setters simply assign fields that are also
 * public.
 */
package com.rallerel.open.xweb.db.dao3;

/**
 * 应用信息的数据库记录（表 XAPP_INFO_DB），主键 appId
 */
public class XAppInfoDB {
    /**
     * This is the primary key: XAppInfoDBDao treats a null appId as no key and the column is NOT
     * NULL, so it must be set before an insert.
     */
    public String appId;
    public String appName;
    public String exInfo;
    public String maxNative;
    public String md5;
    public String minNative;
    public String originUrl;
    public String packageUrl;
    public String platform;
    /**
     * Stored in a NOT NULL INTEGER column; a new object holds 0.
     */
    public int priority;
    /**
     * Saved as 1 or 0 in USE_PACKAGE and read back as true for any non-zero value.
     */
    public boolean usePackage;
    public String version;
    public String xAppBasePath;
    public String xAppIndexPath;

    public XAppInfoDB() {
    }

    /**
     * The argument order matches column indexes 0 to 13 in XAppInfoDBDao.Properties.
     */
    public XAppInfoDB(String appId, String appName, String exInfo, String maxNative, String md5,
                      String minNative, String originUrl, String packageUrl, String platform, int priority,
                      boolean usePackage, String version, String xAppBasePath, String xAppIndexPath) {
        this.appId = appId;
        this.appName = appName;
        this.exInfo = exInfo;
        this.maxNative = maxNative;
        this.md5 = md5;
        this.minNative = minNative;
        this.originUrl = originUrl;
        this.packageUrl = packageUrl;
        this.platform = platform;
        this.priority = priority;
        this.usePackage = usePackage;
        this.version = version;
        this.xAppBasePath = xAppBasePath;
        this.xAppIndexPath = xAppIndexPath;
    }

    /**
     * appId is the key, so changing it on a stored object makes later saves target a different
     * row.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public void setMaxNative(String maxNative) {
        this.maxNative = maxNative;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMinNative(String minNative) {
        this.minNative = minNative;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setUsePackage(boolean usePackage) {
        this.usePackage = usePackage;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setXAppBasePath(String xAppBasePath) {
        this.xAppBasePath = xAppBasePath;
    }

    public void setXAppIndexPath(String xAppIndexPath) {
        this.xAppIndexPath = xAppIndexPath;
    }
}
