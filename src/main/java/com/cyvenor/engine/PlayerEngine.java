/*
 * Declares what a player engine offers: listener registration, a mode switch, per-stream key
 * requests, configuration, status, chunk reads and stream preparation. PlayerEngineProxy
 * implements it by forwarding to a wrapped engine.
 */
package com.cyvenor.engine;

/**
 * 播放器内核接口
 */
public interface PlayerEngine {


    /**
     * 通过addListener注册的监听器
     */
    public static interface Listener{
    }

    /**
     * 添加回调
     */
    public void addListener(Listener listener);

    /**
     * 去除回调
     */
    public void removeListener(Listener listener);


    public void setMode(int mode);

    public KeyBlock requestKey(StreamInfo stream);

    public void applyConfig(StreamInfo stream, int varId, boolean flag);

    public int getStatus();

    public long readChunk(StreamInfo stream, String str, byte[] byteArr, long in, long out, long[] inArr, int[] outArr);

    public int prepare(StreamInfo stream);

}
