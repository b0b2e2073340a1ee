package com.cyvenor.newbee.bcal.device;

import com.cyvenor.newbee.bcal.INewBeeBCALService;

/**
 * Device identity, registered under the name "device".
 */
public interface INewBeeDeviceService extends INewBeeBCALService {
    /**
     * A stable id of this installation, the same on every call.
     */
    String getDeviceId();

    /**
     * The system's ANDROID_ID, or "" when the system has none.
     */
    String getAndroidId();
}
