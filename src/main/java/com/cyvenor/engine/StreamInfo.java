/*
 * Pairs a numeric stream id with its URL; both are public fields that the getters also return.
 */
package com.cyvenor.engine;

public class StreamInfo {
    public int id;
    public String url;

    public StreamInfo() {
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }
}
