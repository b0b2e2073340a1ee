package com.cyvenor.newbeeimpls.bitmapcompress;

import com.cyvenor.newbee.bcal.bitmapcompress.INBBitmapCompressService;

/**
 * The "compress" service. Its interface declares nothing beyond dispose, so there is nothing to
 * compress and nothing to release.
 */
public class NBBitmapCompressServiceImpl implements INBBitmapCompressService {
    @Override
    public void dispose() {
    }
}
