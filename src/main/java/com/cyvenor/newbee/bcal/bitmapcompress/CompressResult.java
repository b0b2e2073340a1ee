/*
 * Empty class in the bitmap-compression package; it has no fields.
 */
package com.cyvenor.newbee.bcal.bitmapcompress;

public class CompressResult {
}
