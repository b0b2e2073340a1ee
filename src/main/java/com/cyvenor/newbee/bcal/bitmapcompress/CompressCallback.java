/*
 * Empty interface in the bitmap-compression package; it declares no methods.
 */
package com.cyvenor.newbee.bcal.bitmapcompress;

public interface CompressCallback {
}
