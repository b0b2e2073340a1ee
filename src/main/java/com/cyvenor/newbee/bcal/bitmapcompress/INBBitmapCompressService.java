/*
 * Service type fetched under the "compress" key; adds nothing beyond dispose.
 */
package com.cyvenor.newbee.bcal.bitmapcompress;

import com.cyvenor.newbee.bcal.INewBeeBCALService;

public interface INBBitmapCompressService extends INewBeeBCALService {
}
