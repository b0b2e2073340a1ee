/*
 * Holds the "player_heartbeat" service, looked up once when the class loads; setShouldTick
 * forwards to it and does nothing if the lookup found none.
 */
package com.cyvenor.newbee.bcal.player;

import com.cyvenor.newbee.bcal.NewBeeBCALContext;

public class NBPlayerHeartbeatService {
    public static INewBeePlayerHeartbeatService sService;

    static {
        sService = (INewBeePlayerHeartbeatService) NewBeeBCALContext.getIns().getService("player_heartbeat");
    }

    public static void setShouldTick(boolean shouldTick) {
        if (sService == null) {
            return;
        }
        sService.setShouldTick(shouldTick);
    }

}
