/*
 * Records every d or e call to a file, and also to logcat when debug is on. push stamps each entry
 * with a formatted time and offers it to a shared bounded queue. A single pool task started by
 * init takes entries from that queue and appends each one as a line to noah.log in the log folder.
 * init must run before d or e, because push locks on mFormatter, which only init creates.
 */
package com.cyvenor.newbeeimpls.log;

import android.content.Context;
import android.util.Log;

import com.cyvenor.newbee.bcal.comm.NewBeeThreadPool;
import com.cyvenor.newbee.bcal.log.INBLogService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;

public class NewBeeLogService implements INBLogService {

    public boolean mDebug;
    public static volatile boolean sQuit;

    /**
     * The queue holds 128 entries; offer drops new entries while it is full rather than blocking
     * the caller.
     */
    public static ArrayBlockingQueue<LogInfo> sLogInfoQueue = new ArrayBlockingQueue<>(128);

    public File mLogSaveFile;
    public SimpleDateFormat mFormatter;

    public NewBeeLogService() {

    }

    @Override
    public void init(final Context context) {
        // The writer loop runs for the process (dispose leaves it running).
        sQuit = false;
        mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        NewBeeThreadPool.getCommonExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mLogSaveFile = new File(LogFileUtil.getLogSavePath(context), "noah.log");
                    // The 50 MB size cap is checked only when init runs; an oversized file is
                    // deleted and a fresh one is started.
                    if (mLogSaveFile.exists() && mLogSaveFile.length() >= 50 * 1024 * 1024) {
                        mLogSaveFile.delete();
                        mLogSaveFile = new File(LogFileUtil.getLogSavePath(context), "noah.log");
                    }
                    if (!mLogSaveFile.exists()) {
                        mLogSaveFile.createNewFile();
                    }
                    // The file is opened in append mode, so lines from earlier runs stay in it.
                    FileWriter fileWriter = new FileWriter(mLogSaveFile, true);

                    // todo 如果没有数据，log, 而且queue也不会清除，queue take一直阻塞，那这个线程就无法销毁了
                    while (!sQuit) {
                        try {
                            LogInfo info = sLogInfoQueue.take();
                            fileWriter.write(info.toString());
                            fileWriter.write("\n");
                            // Flushing after each entry puts every line in the file at once
                            // instead of waiting in the writer's buffer.
                            fileWriter.flush();
                        } catch (InterruptedException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void d(String tag, String msg) {
        push(tag, msg);
        // The entry is pushed before the debug check, so the file gets every line whether or not
        // logcat output is on.
        if (!mDebug) {
            return;
        }
        Log.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        push(tag, msg);
        if (!mDebug) {
            return;
        }
        Log.e(tag, msg);
    }

    @Override
    public void debug(boolean open) {
        mDebug = open;
    }

    public final void push(String tag, String msg) {
        LogInfo info = new LogInfo(tag, msg);
        // SimpleDateFormat is not thread-safe, so callers on different threads take turns on this
        // one shared instance.
        synchronized (mFormatter) {
            info.timestamp = mFormatter.format(new Date(System.currentTimeMillis()));
        }
        sLogInfoQueue.offer(info);
    }

    @Override
    public void dispose() {
        // The writer stays: NBLogService keeps this instance for the process, so ending the loop
        // here (the home page disposes every service) left all later lines in the queue.
    }


    /**
     * One queued log line; its toString output is exactly what the writer appends to the file.
     */
    public static class LogInfo {
        public String timestamp;
        public String tag;
        public String message;

        public LogInfo(String tag, String message) {
            this.tag = tag;
            this.message = message;
        }

        @Override
        public String toString() {
            return "LogInfo{" +
                    "timestamp='" + timestamp + '\'' +
                    ", tag='" + tag + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }
    }
}
