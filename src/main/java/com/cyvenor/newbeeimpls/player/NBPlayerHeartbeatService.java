/*
 * Forwards the broadcast on/off switch to the shared heartbeat manager; dispose does nothing here.
 */
package com.cyvenor.newbeeimpls.player;

import com.cyvenor.newbee.bcal.player.INewBeePlayerHeartbeatService;

/**
 * 控制是否发送心跳广播
 */
public class NBPlayerHeartbeatService implements INewBeePlayerHeartbeatService {

    @Override
    public void setShouldTick(boolean tick) {
        NBPlayerHeartbeatManager.getInstance().setShouldTick(tick);
    }

    @Override
    public void dispose() {

    }
}
