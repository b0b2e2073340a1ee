/*
 * Looks up the "compress" service once, at class load; stays null if it is unregistered then.
 */
package com.cyvenor.newbee.bcal.bitmapcompress;

import com.cyvenor.newbee.bcal.NewBeeBCALContext;

public class NBBitmapCompressService {
    public static INBBitmapCompressService sService = NewBeeBCALContext.getIns().getService("compress");
}
