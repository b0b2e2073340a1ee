/*
 * Wraps a collect flag. isMarked is true only for a non-null bean whose flag is 1, so null or 0
 * reads as unmarked.
 */
package com.cyvenor.newbee.model.vod;

public class CollectFlagBean {
    private int collectFlag;

    public int getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(int collectFlag) {
        this.collectFlag = collectFlag;
    }

    public static boolean isMarked(CollectFlagBean bean) {
        return bean != null && bean.getCollectFlag() == 1;
    }
}
