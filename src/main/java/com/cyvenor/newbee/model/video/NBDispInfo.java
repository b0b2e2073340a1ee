package com.cyvenor.newbee.model.video;

/**
 * Reply of a dispatch server: whether it resolved the path, and the resolved play url.
 */
public class NBDispInfo {
    private boolean ok;
    private String info;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
