/*
 * Holds the start-up settings. Callers fill a Builder through its chained setters, then build()
 * passes the builder to the constructor. The constructor copies the debug flag, start mode, cache
 * limit, source and the process and pool flags into public fields, which are read through the
 * getters. An untouched builder yields debug off, start mode START_MODE_REQUEST_APP_LIST, a cache
 * limit of 0 and both flags false.
 */
package com.rallerel.open.xweb.config;

/**
 * XWeb 启动配置，由 {@link Builder} 构建后交给 BaseXWebService.start
 */
public class XWebConfig {

    /**
     * 启动时只初始化，不请求应用列表
     */
    public static final int START_MODE_INIT_ONLY = 1;

    /**
     * 启动时初始化并请求应用列表，下载离线包
     */
    public static final int START_MODE_REQUEST_APP_LIST = 2;

    public boolean debug;
    /**
     * Holds one of the two START_MODE_ constants; nothing here checks that the value is one of
     * them.
     */
    public int startMode;
    /**
     * 离线包缓存上限，单位 MB
     */
    public int maxCache;
    /**
     * 设备来源，请求应用列表时上报
     */
    public String src;
    public String childSrc;
    public String customHost;
    public String customPath;
    public String customUA;
    public boolean openInXWebProcess;
    public boolean useWebViewPool;

    /**
     * Reads the builder's fields once, so changing the builder after build() does not affect this
     * instance.
     */
    public XWebConfig(Builder builder) {
        debug = builder.debug;
        startMode = builder.startMode;
        maxCache = builder.maxCache;
        src = builder.src;
        openInXWebProcess = builder.openInXWebProcess;
        useWebViewPool = builder.useWebViewPool;
    }

    public int getStartMode() {
        return startMode;
    }

    public int getMaxCache() {
        return maxCache;
    }

    public String getSrc() {
        return src;
    }

    public String getChildSrc() {
        return childSrc;
    }

    public String getCustomHost() {
        return customHost;
    }

    public String getCustomPath() {
        return customPath;
    }

    public String getCustomUA() {
        return customUA;
    }

    public boolean isUseWebViewPool() {
        return useWebViewPool;
    }

    public static class Builder {
        public boolean debug = false;
        /**
         * Defaults to requesting the app list, so a caller that only wants initialisation must
         * call setStartMode(START_MODE_INIT_ONLY).
         */
        public int startMode = START_MODE_REQUEST_APP_LIST;
        public int maxCache;
        public String src;
        public boolean openInXWebProcess = false;
        public boolean useWebViewPool = false;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setStartMode(int startMode) {
            this.startMode = startMode;
            return this;
        }

        public Builder setMaxCache(int maxCache) {
            this.maxCache = maxCache;
            return this;
        }

        public Builder setSrc(String src) {
            this.src = src;
            return this;
        }

        public Builder setOpenInXWebProcess(boolean openInXWebProcess) {
            this.openInXWebProcess = openInXWebProcess;
            return this;
        }

        public Builder setUseWebViewPool(boolean useWebViewPool) {
            this.useWebViewPool = useWebViewPool;
            return this;
        }

        /**
         * Each call creates a new config, so one builder can produce several independent
         * instances.
         */
        public XWebConfig build() {
            return new XWebConfig(this);
        }
    }
}
