/*
 * Creates three process-wide executors when the class loads: a fixed pool of six threads for
 * video-source work, a fixed pool of three for snapshot work, and an unbounded cached pool for
 * general work. Each pool's thread factory numbers new threads from its own counter, logs them,
 * and names them, e.g. "NBSnapshotThread # 1". The getters return these same shared instances on
 * every call.
 */
package com.cyvenor.newbee.bcal.comm;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 常用工具线程池
 *
 */
public final class NewBeeThreadPool {

    /**
     * Counters start at 1 and grow by one per created thread; the cached pool keeps raising its
     * counter as idle threads expire and new ones replace them.
     */
    public static final AtomicInteger sVideoSourceThreadId = new AtomicInteger(1);
    public static final AtomicInteger sCommonThreadId = new AtomicInteger(1);
    public static final AtomicInteger sSnapshotThreadId = new AtomicInteger(1);

    /**
     * At most six threads run at once; further tasks wait in the pool's unbounded queue.
     */
    public static final Executor sVideoSourceExecutorService =
            Executors.newFixedThreadPool(6,
                    runnable -> {
                        final int id = sVideoSourceThreadId.getAndIncrement();
                        Log.d("NewBeeThreadPool", "new video source Thread id : " + id);
                        return new Thread(
                                runnable, "NBVideoSourceThread # " + id);
                    });
    public static final Executor sSnapshotExecutorService =
            Executors.newFixedThreadPool(3,
                    runnable -> {
                        final int id = sSnapshotThreadId.getAndIncrement();
                        Log.d("NewBeeThreadPool", "new snapshot Thread id : " + id);
                        return new Thread(
                                runnable, "NBSnapshotThread # " + id);
                    });
    /**
     * Reuses idle threads and otherwise creates new ones with no upper limit, so a burst of tasks
     * can create many threads.
     */
    public static final Executor sCommonExecutorService =
            Executors.newCachedThreadPool(runnable -> {
                final int id = sCommonThreadId.getAndIncrement();
                Log.d("NewBeeThreadPool", "new common thread id : " + id);
                return new Thread(runnable, "NBCommonThread # " + id);
            });

    private NewBeeThreadPool() {

    }

    public static Executor getVideoSourceExecutor() {
        return sVideoSourceExecutorService;
    }

    public static Executor getCommonExecutor() {
        return sCommonExecutorService;
    }

    public static Executor getSnapshotExecutor() {
        return sSnapshotExecutorService;
    }

}
