/*
 * Answers each media player helper query by forwarding it to the matching NetPlayConfigHelper
 * getter. The class holds no state, so dispose has nothing to release.
 */
package com.cyvenor.newbeeimpls.player;

import com.rallerel.media.config.NetPlayConfigHelper;
import com.cyvenor.newbee.bcal.player.INBMediaPlayerHelper;

/**
 * 自有mgtv播放器的辅助类
 */
public class MgtvPlayerHelper implements INBMediaPlayerHelper{

    @Override
    public String getCputy() {
        return NetPlayConfigHelper.getCputy();
    }

    @Override
    public String getOmxcn() {
        return NetPlayConfigHelper.getOmxcn();
    }

    @Override
    public String getApiVersion() {
        return NetPlayConfigHelper.getApiVersion();
    }

    @Override
    public String getMod() {
        return NetPlayConfigHelper.getMod();
    }


    @Override
    public void dispose() {

    }
}
