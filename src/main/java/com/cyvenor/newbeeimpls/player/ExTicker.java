/*
 * Runs a loop on the main-thread Handler in which mTickRunnable reposts itself one period after
 * each tick. State changes happen under the instance lock, while the callback is read from its
 * volatile field and called outside the lock. pause turns mNextTickAt into a remaining delay, and
 * resume schedules just that delay.
 */
package com.cyvenor.newbeeimpls.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

/**
 * 主线程计时器：start 后每个周期回调一次 onTick，tickCount 从 1 起累加。
 * <p>pause 暂停计时但保留计数和本周期已走过的时间，resume 接着走完本周期；stop 结束计时，再次 start 从 0 重新计数。
 * 各方法可在任意线程调用，回调总在主线程。</p>
 */
public class ExTicker {

    public interface onTickListener {
        void onTick(int tickCount);
    }

    public final int mPeriodMs;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    @Nullable
    public volatile onTickListener mCallback;
    public boolean mStarted;
    public boolean mPaused;
    public int mTickCount;
    /**
     * 下一次回调的时刻（uptimeMillis）
     */
    public long mNextTickAt;
    /**
     * 暂停时本周期剩余的时间
     */
    public long mRemainingMs;

    /**
     * The check under the lock drops a run that was already dequeued when stop or pause took
     * effect. Each next tick is timed from the moment this run happens, not from the planned time,
     * so any lateness carries over to later ticks.
     */
    public final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            int tickCount;
            synchronized (ExTicker.this) {
                if (!mStarted || mPaused) {
                    return;
                }
                // For example, with a 1000 ms period started at uptime 5000, the run near 6000
                // gives count 1 and schedules the next one near 7000.
                tickCount = ++mTickCount;
                mNextTickAt = SystemClock.uptimeMillis() + mPeriodMs;
                mHandler.postAtTime(this, mNextTickAt);
            }
            onTickListener callback = mCallback;
            if (callback != null) {
                // Called outside the lock, so other threads calling pause, stop or start are not
                // held up while the callback runs.
                callback.onTick(tickCount);
            }
        }
    };

    public ExTicker(int periodMs) {
        mPeriodMs = periodMs;
    }

    public void setCallback(@Nullable onTickListener callback) {
        mCallback = callback;
    }

    public synchronized void start() {
        // Removing first means a second start restarts the count and timing instead of running two
        // loops.
        mHandler.removeCallbacks(mTickRunnable);
        mStarted = true;
        mPaused = false;
        mTickCount = 0;
        schedule(mPeriodMs);
    }

    public synchronized void stop() {
        mHandler.removeCallbacks(mTickRunnable);
        mStarted = false;
        mPaused = false;
    }

    public synchronized void pause() {
        if (!mStarted || mPaused) {
            return;
        }
        mHandler.removeCallbacks(mTickRunnable);
        mPaused = true;
        // For example, with a tick due at 8000 and a pause at 7400, 600 ms remain, so a resume at
        // 9000 fires at 9600. An overdue tick is clamped to 0 and fires at once.
        mRemainingMs = Math.max(0, mNextTickAt - SystemClock.uptimeMillis());
    }

    public synchronized void resume() {
        if (!mStarted || !mPaused) {
            return;
        }
        mPaused = false;
        schedule(mRemainingMs);
    }

    public synchronized boolean isStarted() {
        return mStarted;
    }

    /**
     * Only called with the lock held, from start and resume.
     */
    private void schedule(long delayMs) {
        mNextTickAt = SystemClock.uptimeMillis() + delayMs;
        mHandler.postAtTime(mTickRunnable, mNextTickAt);
    }
}
