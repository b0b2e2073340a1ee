/*
 * Player heartbeat service contract with one switch, setShouldTick, that enables or disables
 * ticking.
 */
package com.cyvenor.newbee.bcal.player;

import com.cyvenor.newbee.bcal.INewBeeBCALService;

public interface INewBeePlayerHeartbeatService extends INewBeeBCALService {
    void setShouldTick(boolean shouldTick);
}
