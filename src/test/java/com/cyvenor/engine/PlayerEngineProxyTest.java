/*
 * Checks that the process-wide PlayerEngineProxy passes each PlayerEngine call, with its arguments
 * and result, to the engine stored in its public engine field, and gives fixed defaults when that
 * field is null. A RecordingEngine logs each call's name and arguments into one flat list and
 * returns distinct values, so a single equals check proves both the order of calls and that
 * nothing was changed on the way. The same calls are then made with no engine, to check the
 * defaults and that the void calls do not throw.
 */
package com.cyvenor.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The process-wide proxy forwards to the engine set on it and answers defaults without one. */
public class PlayerEngineProxyTest {

    /** Records each call with its arguments and answers fixed values. */
    static final class RecordingEngine implements PlayerEngine {
        /**
         * Each call adds its name followed by its arguments, so the whole history compares as one
         * list.
         */
        final List<Object> calls = new ArrayList<>();
        /**
         * requestKey hands back this one instance, so the test can check the proxy passes it
         * through by identity.
         */
        final KeyBlock key = new KeyBlock();

        @Override public void addListener(Listener listener) { calls.addAll(Arrays.asList("addListener", listener)); }
        @Override public void removeListener(Listener listener) { calls.addAll(Arrays.asList("removeListener", listener)); }
        @Override public void setMode(int mode) { calls.addAll(Arrays.asList("setMode", mode)); }
        @Override public KeyBlock requestKey(StreamInfo stream) { calls.addAll(Arrays.asList("requestKey", stream)); return key; }
        @Override public void applyConfig(StreamInfo stream, int varId, boolean flag) { calls.addAll(Arrays.asList("applyConfig", stream, varId, flag)); }
        /**
         * 3, 512L and 7 differ from the proxy's -1 defaults, so a forwarded result can't be
         * mistaken for a fallback.
         */
        @Override public int getStatus() { calls.add("getStatus"); return 3; }
        @Override public long readChunk(StreamInfo stream, String str, byte[] byteArr, long in, long out, long[] inArr, int[] outArr) {
            calls.addAll(Arrays.asList("readChunk", stream, str, byteArr, in, out, inArr, outArr));
            return 512L;
        }
        @Override public int prepare(StreamInfo stream) { calls.addAll(Arrays.asList("prepare", stream)); return 7; }
    }

    @Test
    public void forwardsToTheEngineSetOnItAndAnswersDefaultsWithoutOne() {
        StreamInfo stream = new StreamInfo();
        byte[] buf = new byte[1024];
        long[] pos = new long[1];
        int[] len = new int[1];
        PlayerEngine.Listener listener = new PlayerEngine.Listener() { };
        RecordingEngine engine = new RecordingEngine();

        // The engine is placed straight into the singleton's field, and getInstance must then
        // return the proxy that holds it.
        PlayerEngineProxy.getInstance().engine = engine;
        PlayerEngineProxy proxy = PlayerEngineProxy.getInstance();
        proxy.addListener(listener);
        proxy.setMode(2);
        assertEquals(7, proxy.prepare(stream));
        assertSame(engine.key, proxy.requestKey(stream));
        proxy.applyConfig(stream, 5, true);
        assertEquals(3, proxy.getStatus());
        assertEquals(512L, proxy.readChunk(stream, "seg-1", buf, 0L, 1024L, pos, len));
        proxy.removeListener(listener);
        // Arrays and the listener are compared with equals, which for these objects checks
        // identity, so the same buffers must reach the engine.
        assertEquals(Arrays.asList("addListener", listener, "setMode", 2, "prepare", stream,
                "requestKey", stream, "applyConfig", stream, 5, true, "getStatus",
                "readChunk", stream, "seg-1", buf, 0L, 1024L, pos, len,
                "removeListener", listener), engine.calls);

        // With no engine, each void call must do nothing and return normally, each int or long
        // call must give -1, and requestKey must give null.
        proxy.engine = null;
        proxy.addListener(listener);
        proxy.setMode(2);
        assertEquals(-1, proxy.prepare(stream));
        assertNull(proxy.requestKey(stream));
        proxy.applyConfig(stream, 5, true);
        assertEquals(-1, proxy.getStatus());
        assertEquals(-1L, proxy.readChunk(stream, "seg-1", buf, 0L, 1024L, pos, len));
        proxy.removeListener(listener);
    }
}
