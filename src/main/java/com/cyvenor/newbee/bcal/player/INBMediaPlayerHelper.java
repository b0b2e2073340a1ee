/*
 * Service contract with four string getters that MediaPlayerHelper forwards through static
 * methods.
 */
package com.cyvenor.newbee.bcal.player;

import com.cyvenor.newbee.bcal.INewBeeBCALService;

public interface INBMediaPlayerHelper extends INewBeeBCALService {
    String getCputy();

    String getOmxcn();

    String getApiVersion();

    String getMod();
}
