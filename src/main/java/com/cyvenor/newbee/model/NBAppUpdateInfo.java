package com.cyvenor.newbee.model;

/**
 * Reply of the version check.
 */
public class NBAppUpdateInfo {
    private boolean needUpdate;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
