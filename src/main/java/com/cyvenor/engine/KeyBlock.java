/*
 * Holds a name and a data buffer that starts as 41 zero bytes.
 */
package com.cyvenor.engine;

public class KeyBlock {
    public String name;
    public byte[] data = new byte[41];
}
