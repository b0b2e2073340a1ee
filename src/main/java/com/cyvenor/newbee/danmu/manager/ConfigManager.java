/*
 * Singleton that applies the barrage config response. setApiConfig sets the support flag, the
 * switch state, the interval, the CDN domain list and the input-hint flag, and passes hide_tabs
 * and the color and position lists to ColorManager and PosManager. For the switch, the value
 * stored under "pref_barrage_rendering" overrides the server default. isRenderingBarrage combines
 * support, forced opening and the switch. saveBarrageSwitcherState persists a change only while
 * barrage is supported.
 */
package com.cyvenor.newbee.danmu.manager;

import android.text.TextUtils;

import com.cyvenor.newbee.bcal.kv.NBKV;
import com.cyvenor.newbee.danmu.entity.BarrageApiConfigEntity;

import java.util.ArrayList;
import java.util.List;

public class ConfigManager {
    public BarrageApiConfigEntity mApiConfig;
    public boolean isSupportBarrage;
    public boolean isSwitchOpen;
    public boolean isApiForceOpen;
    public boolean isInputContentShow;

    /**
     * Starts at 60 and falls back to 60 whenever the config or its data is missing.
     */
    public int mInterval = 60;
    public List<String> mCDNDomain;
    public String mCDNVersion;
    public Integer mStartTimeSchema;
    public static int sRendererFilterScope = 1000;

    private ConfigManager() {
    }

    public void setApiConfig(BarrageApiConfigEntity config) {
        this.mApiConfig = config;
        // A new list on every call, so a list handed out earlier by getCDNDomain does not change.
        mCDNDomain = new ArrayList<>();
        if (mApiConfig == null || mApiConfig.data == null) {
            isSupportBarrage = false;
            // Without data, the switch uses the stored preference or false; ColorManager and
            // PosManager are not touched and keep their earlier state.
            isSwitchOpen = NBKV.getBool("pref_barrage_rendering", false);
            mInterval = 60;
            mCDNDomain.clear();
            mCDNVersion = null;
            isInputContentShow = false;
            return;
        }
        isSupportBarrage = mApiConfig.data.switcher;
        // The server's render value is only the default, used when nothing is stored yet.
        isSwitchOpen = NBKV.getBool("pref_barrage_rendering", mApiConfig.data.render);
        ColorManager.getInstance().initColors(mApiConfig.data.hide_tabs, mApiConfig.data.color_list);
        PosManager.getInstance().initPosition(mApiConfig.data.hide_tabs, mApiConfig.data.pos_list);
        mInterval = mApiConfig.data.interval;
        String cdnDomainStr = mApiConfig.data.cdn_list;
        mCDNVersion = mApiConfig.data.cdn_version;
        if (!TextUtils.isEmpty(cdnDomainStr)) {
            // Splits on commas and skips empty pieces: "x,,y" yields [x, y].
            String[] cdnDomains = cdnDomainStr.split(",");
            if (null != cdnDomains && cdnDomains.length > 0) {
                for (String cdnDomain : cdnDomains) {
                    if (null != cdnDomain && !TextUtils.isEmpty(cdnDomain)) {
                        mCDNDomain.add(cdnDomain);
                    }
                }
            }
        }
        // Only the value 1 enables the input content.
        isInputContentShow = (mApiConfig.data.content_show == 1);
    }

    public String getDefaultHint() {
        if (null == mApiConfig || null == mApiConfig.data) {
            return null;
        }
        return mApiConfig.data.default_content;
    }

    public int getInterval() {
        return mInterval;
    }

    public List<String> getCDNDomain() {
        return mCDNDomain;
    }

    public String getCDNVersion() {
        return mCDNVersion;
    }

    public boolean isCDNDomainNull() {
        // Returns true only for a null or empty list; any non-empty list gives false.
        if (null == mCDNDomain || mCDNDomain.size() <= 0) {
            return true;
        }

        for (String domain : mCDNDomain) {
            if (!TextUtils.isEmpty(domain)) {
                break;
            }
        }
        return false;
    }

    public void saveBarrageSwitcherState(boolean isSwitchOpen) {
        // When barrage is unsupported, neither the field nor the stored preference changes.
        if (isSupportBarrage()) {
            this.isSwitchOpen = isSwitchOpen;
            NBKV.putBool("pref_barrage_rendering", isSwitchOpen);
        }
    }

    public boolean isSupportBarrage() {
        return isSupportBarrage;
    }

    public boolean isInputContentShow() {
        return isInputContentShow;
    }

    public boolean isRenderingBarrage() {
        if (isSupportBarrage()) {
            // A forced open overrides the user's switch but not the support flag.
            if (isApiForceOpen) {
                return true;
            } else {
                return isSwitchOpen;
            }
        }
        return false;
    }

    public void setStartTimeSchema(Integer startTimeSchema) {
        this.mStartTimeSchema = startTimeSchema;
    }

    public static ConfigManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    public static class LazyHolder {
        public static final ConfigManager INSTANCE = new ConfigManager();
    }
}
