/*
 * Holds the player's settings as public int or string fields, each with a plain setter. A single
 * instance is published process-wide through a volatile static, so other threads see the latest
 * reference once it is set. Fields changed on that instance after publishing carry no such
 * visibility guarantee. getFlowReportMode reads the static once and gives 0 when nothing is
 * published.
 */
package com.rallerel.media.config;

/**
 * 播放器的网络/解码配置（取自服务端下发的播放器配置），通过 {@link #setGlobalNetPlayConfig} 设为进程内全局配置。
 */
public class NetPlayConfig {

    /**
     * Null until setGlobalNetPlayConfig runs, and setting null clears it again.
     */
    private static volatile NetPlayConfig sGlobalConfig;

    public int accurate_seek;
    public int addrinfo_timeout;
    public String addrinfo_type;
    public int buffer_timeout;
    public int datasource_async;
    public int decodetype;
    public int dns_family_type;
    public int http_multiple;
    public int http_persistent;
    public int is_soft;
    public int load_retry_time;
    public int m3u8_gzip;
    public int mp_type;
    public int open_timeout;
    public int render_type;
    public int rw_timeout;
    public int ts_not_skip;
    public int weak_net_speed;
    public String player_support;
    /**
     * CDN 流量上报模式（播放器配置的 flow_report_mode），0 为关闭。
     */
    public int flow_report_mode;

    /**
     * Stores the reference itself, so later changes to the object show through
     * getGlobalNetPlayConfig.
     */
    public static void setGlobalNetPlayConfig(NetPlayConfig config) {
        sGlobalConfig = config;
    }

    /**
     * Returns null when no config has been published.
     */
    public static NetPlayConfig getGlobalNetPlayConfig() {
        return sGlobalConfig;
    }

    public static int getFlowReportMode() {
        // Reading the volatile field once keeps the null check and the field read on the same
        // object, even if another thread replaces it in between.
        NetPlayConfig config = sGlobalConfig;
        return config == null ? 0 : config.flow_report_mode;
    }

    /**
     * Each setter stores its value with no range check, so 0 or a negative number is kept exactly
     * as given.
     */
    public void setAccurate_seek(int accurate_seek) {
        this.accurate_seek = accurate_seek;
    }

    public void setAddrinfo_timeout(int addrinfo_timeout) {
        this.addrinfo_timeout = addrinfo_timeout;
    }

    public void setAddrinfo_type(String addrinfo_type) {
        this.addrinfo_type = addrinfo_type;
    }

    public void setBuffer_timeout(int buffer_timeout) {
        this.buffer_timeout = buffer_timeout;
    }

    public void setDatasource_async(int datasource_async) {
        this.datasource_async = datasource_async;
    }

    public void setDecodetype(int decodetype) {
        this.decodetype = decodetype;
    }

    public void setDns_family_type(int dns_family_type) {
        this.dns_family_type = dns_family_type;
    }

    public void setHttp_multiple(int http_multiple) {
        this.http_multiple = http_multiple;
    }

    public void setHttp_persistent(int http_persistent) {
        this.http_persistent = http_persistent;
    }

    public void setIs_soft(int is_soft) {
        this.is_soft = is_soft;
    }

    public void setLoad_retry_time(int load_retry_time) {
        this.load_retry_time = load_retry_time;
    }

    public void setM3u8_gzip(int m3u8_gzip) {
        this.m3u8_gzip = m3u8_gzip;
    }

    public void setMp_type(int mp_type) {
        this.mp_type = mp_type;
    }

    public void setOpen_timeout(int open_timeout) {
        this.open_timeout = open_timeout;
    }

    public void setRender_type(int render_type) {
        this.render_type = render_type;
    }

    public void setRw_timeout(int rw_timeout) {
        this.rw_timeout = rw_timeout;
    }

    public void setTs_not_skip(int ts_not_skip) {
        this.ts_not_skip = ts_not_skip;
    }

    public void setWeak_net_speed(int weak_net_speed) {
        this.weak_net_speed = weak_net_speed;
    }

    public void setPlayer_support(String player_support) {
        this.player_support = player_support;
    }

    public void setFlow_report_mode(int flow_report_mode) {
        this.flow_report_mode = flow_report_mode;
    }
}
