/*
 * Player configuration read as plain strings, with one getter per option such as decoding,
 * timeouts, DNS family and render type. Any numeric or boolean meaning has to be parsed by whoever
 * reads them.
 */
package com.cyvenor.newbee.bcal.player;

public interface IPlayerConfig {

    String getIs_soft();

    String getDecodetype();

    String getLoad_retry_time();

    String getOpen_timeout();

    String getRw_timeout();

    String getBuffer_timeout();

    String getDatasource_async();

    String getAddrinfo_timeout();

    String getAddrinfo_type();

    String getDns_family_type();

    String getPlayer_support();

    String getAccurate_seek();

    String getHttp_persistent();

    String getHttp_multiple();

    String getRender_type();

    String getMp_type();

    String getWeak_net_speed();

    String getTs_not_skip();

    String getM3u8_gzip();

    String getFlow_report_mode();
}
