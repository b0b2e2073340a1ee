/*
 * Holds player settings as strings and persists the whole object as one JSON string under the NBKV
 * key "player_config". Gson maps JSON keys to these public fields by their exact names, so
 * renaming a field changes its stored key. obtain parses the stored JSON and save writes it.
 */
package com.cyvenor.newbee.model;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.cyvenor.newbee.bcal.kv.NBKV;
import com.cyvenor.newbee.bcal.player.IPlayerConfig;

public class NBPlayerConfig implements IPlayerConfig {
    /**
     * A single Gson instance is shared by obtain and save; Gson instances are thread-safe.
     */
    private static final Gson G = new Gson();

    /**
     * Every setting is kept as a string. Converting values to numbers or flags is left to whoever
     * calls the getters.
     */
    public String is_soft;
    public String mp_type;
    public String render_type;
    public String accurate_seek;
    public String open_timeout;
    public String rw_timeout;
    public String addrinfo_type;
    public String addrinfo_timeout;
    public String buffer_timeout;
    public String ts_not_skip;
    public String load_retry_time;
    public String datasource_async;
    public String weak_net_speed;
    public String decodetype;
    public String dns_family_type;
    public String http_persistent;
    public String http_multiple;
    public String m3u8_gzip;
    public String player_support;
    public String flow_report_mode;


    public String getMp_type() {
        return mp_type;
    }

    public String getIs_soft() {
        return is_soft;
    }

    public String getRender_type() {
        return render_type;
    }

    public String getAccurate_seek() {
        return accurate_seek;
    }

    public String getOpen_timeout() {
        return open_timeout;
    }

    public String getRw_timeout() {
        return rw_timeout;
    }

    public String getAddrinfo_type() {
        return addrinfo_type;
    }

    public String getAddrinfo_timeout() {
        return addrinfo_timeout;
    }

    public String getBuffer_timeout() {
        return buffer_timeout;
    }

    public String getTs_not_skip() {
        return ts_not_skip;
    }

    public String getLoad_retry_time() {
        return load_retry_time;
    }

    public String getDatasource_async() {
        return datasource_async;
    }

    public String getWeak_net_speed() {
        return weak_net_speed;
    }

    public String getDecodetype() {
        return decodetype;
    }

    public String getDns_family_type() {
        return dns_family_type;
    }

    public String getHttp_persistent() {
        return http_persistent;
    }

    public String getHttp_multiple() {
        return http_multiple;
    }

    public String getM3u8_gzip() {
        return m3u8_gzip;
    }

    public String getPlayer_support() {
        return player_support;
    }

    public String getFlow_report_mode() {
        return flow_report_mode;
    }


    @Nullable
    public static NBPlayerConfig obtain() {
        // When nothing has been saved, the default "" is returned, and Gson parses empty input to
        // null. So obtain returns null both for a missing value and, through the catch, for
        // malformed JSON.
        final String json = NBKV.getString("player_config", "");
        try {
            return G.fromJson(json, NBPlayerConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void save(@Nullable NBPlayerConfig config) {
        // A null config is ignored, which leaves any previously stored JSON in place instead of
        // clearing it.
        if (null == config) {
            return;
        }
        NBKV.putString("player_config", G.toJson(config));
    }
}
