/*
 * Runs background tasks on one process-wide thread pool, created on first use of the nested
 * executor class. Pool sizes come from the processor count read at class load, with a fixed
 * fallback when that count is not positive.
 */
package com.rallerel.open.xweb.utils;

import android.os.Build;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 进程中通用的子线程管理器
 */
public class XWebThreadManager {
    /**
     * 获取当前机器的处理器总数
     */
    public static int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * 处理器数量的经验值
     */
    public static int CORE_POOL_SIZE = Math.max(4, CPU_COUNT - 1);

    /**
     * 多余的空闲线程的存活存时长
     */
    public static int KEEP_ALIVE_SECONDS = 30;

    static {
        // The field initializers run before this block, so it only replaces a non-positive
        // processor count and then recomputes the core size; the fallback of 8 gives max(4, 7) =
        // 7.
        if (CPU_COUNT <= 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CPU_COUNT = 8;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                CPU_COUNT = 6;
            } else {
                CPU_COUNT = 4;
            }
            CORE_POOL_SIZE = Math.max(4, CPU_COUNT - 1);
        }
    }

    /**
     * 运行一个后台线程
     */
    public static void execute(Runnable task) {
        // Under the executor's default rejection policy, a task that arrives when every thread is
        // busy and 64 tasks are queued makes this call throw RejectedExecutionException.
        CommonExcuter.sExecuter.mService.execute(task);
    }

    public static class CommonExcuter {
        public static CommonExcuter sExecuter = new CommonExcuter();

        public ExecutorService mService;

        public CommonExcuter() {

            ThreadFactory threadFactory = new ThreadFactory() {
                public final AtomicInteger mCount = new AtomicInteger(1);

                @Override
                public Thread newThread(@NonNull Runnable r) {
                    // Thread names carry a counter that starts at 1 and increases for each new
                    // thread.
                    Thread threadDownloader = new Thread(r,
                            "mgtv_common #" + mCount.getAndIncrement());
                    threadDownloader.setPriority(Thread.NORM_PRIORITY);
                    return threadDownloader;
                }
            };

            // Core threads take tasks first, then up to 64 tasks wait in the queue, and only after
            // that does the pool grow toward the maximum. With 8 processors the pool has 7 core
            // and 15 maximum threads; with 2 processors it has 4 and 9. Threads above the core
            // size end after 30 idle seconds.
            BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>(64);
            mService = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE * 2 + 1,
                    KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue, threadFactory);
        }
    }
}
