/*
 * Provides one shared PlayerEngine whose real work is done by whatever is stored in the public
 * engine field. Callers can hold the proxy before an engine exists and keep it if the engine is
 * replaced.
 */
package com.cyvenor.engine;

import com.cyvenor.easydatasource.jni.LogCallback;

/**
 * Forwards every call to the wrapped engine; returns defaults while none is set.
 */
public class PlayerEngineProxy implements PlayerEngine {

    /**
     * Created lazily by getInstance.
     */
    public static PlayerEngineProxy instance;
    public PlayerEngine engine;

    /**
     * Returned by getState; nothing here changes it from 0.
     */
    public int state = 0;

    public LogCallback session=null;

    public int getState() {
        return state;
    }


    /**
     * Checks without the lock first, then ensureInstance checks again under the class lock so
     * concurrent first callers share one instance.
     */
    public static PlayerEngineProxy getInstance(){
        if (instance == null) {
            ensureInstance();
        }
        return instance;
    }

    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new PlayerEngineProxy();
        }
        return;
    }

    @Override
    public int prepare(StreamInfo stream) {
        // With no engine, the int and long calls return -1, requestKey returns null and the void
        // calls do nothing.
        if (engine == null) return -1;
        return engine.prepare(stream);
    }

    @Override
    public void addListener(Listener listener) {
        if (engine == null) return;
        engine.addListener(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        if (engine == null) return;
        engine.removeListener(listener);
    }

    @Override
    public void setMode(int mode) {
        if (engine == null) return;
        engine.setMode(mode);
    }

    @Override
    public KeyBlock requestKey(StreamInfo stream) {
        if (engine == null) return null;
        return engine.requestKey(stream);
    }

    @Override
    public void applyConfig(StreamInfo stream, int varId, boolean flag) {
        if (engine == null) return;
        engine.applyConfig(stream, varId, flag);
    }

    @Override
    public int getStatus() {
        if (engine == null){
            return -1;
        }
        return engine.getStatus();
    }

    @Override
    public long readChunk(StreamInfo stream, String str, byte[] byteArr, long in, long out, long[] inArr, int[] outArr) {
        if (engine == null) return -1;
        return engine.readChunk(stream, str, byteArr, in, out, inArr, outArr);
    }



}
