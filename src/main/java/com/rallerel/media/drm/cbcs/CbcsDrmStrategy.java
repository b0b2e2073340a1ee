package com.rallerel.media.drm.cbcs;

/**
 * Outcome of the CBCS licence requests of this process: how many failed in a row since the last
 * success.
 */
public final class CbcsDrmStrategy {

    private static int sFailuresInRow;

    private CbcsDrmStrategy() {
    }

    public static synchronized void notifySuccess() {
        sFailuresInRow = 0;
    }

    public static synchronized void notifyError() {
        sFailuresInRow++;
    }
}
