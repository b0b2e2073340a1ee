package com.cyvenor.newbee.bcal.device;

import com.cyvenor.newbee.bcal.NewBeeBCALContext;

/**
 * Static access to the "device" service. Both getters return "" while no device service is registered.
 */
public final class NBDeviceInfo {

    private NBDeviceInfo() {
    }

    public static String getDeviceId() {
        INewBeeDeviceService service = NewBeeBCALContext.getIns().getService("device");
        return service == null ? "" : service.getDeviceId();
    }

    public static String getAndroidId() {
        INewBeeDeviceService service = NewBeeBCALContext.getIns().getService("device");
        return service == null ? "" : service.getAndroidId();
    }
}
