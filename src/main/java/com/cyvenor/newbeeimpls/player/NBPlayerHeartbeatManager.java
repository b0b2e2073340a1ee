/*
 * Process-wide singleton that, once initialised, broadcasts a local heartbeat intent on each tick,
 * carrying the tick count and a unit of 1000. Players drive it through start, pause and resume;
 * dispose ends it until the next init. The mShouldTick flag silences broadcasts without stopping
 * the ticker.
 */
package com.cyvenor.newbeeimpls.player;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 每个 tick 发送一次心跳广播
 */
final public class NBPlayerHeartbeatManager {

    public boolean mInit;
    public ExTicker mTicker;
    public static volatile NBPlayerHeartbeatManager sMgr;
    public boolean mShouldTick = true;

    public static NBPlayerHeartbeatManager getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a partly
        // built instance.
        if (sMgr == null) {
            synchronized (NBPlayerHeartbeatManager.class) {
                if (sMgr == null) {
                    sMgr = new NBPlayerHeartbeatManager();
                }
            }
        }
        return sMgr;
    }

    public void init(Context context) {
        // A repeat init is ignored until dispose clears mInit, so the first caller's context stays
        // in use.
        if (mInit) {
            return;
        }

        mTicker = new ExTicker(1000);
        mTicker.setCallback((tickCount) -> {
            // Ticks still advance while suppressed, so tick counts keep rising across silent
            // periods.
            if (!mShouldTick) {
                return;
            }
            Intent intent = new Intent("com.cyvenor.newbee.player.heartbeat");
            intent.putExtra("_tick_count_", tickCount);
            intent.putExtra("_tick_unit", 1000);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        });

        mInit = true;
    }

    public void pause() {
        if (!mInit) {
            return;
        }
        mTicker.pause();
    }

    public void resume() {
        if (!mInit) {
            return;
        }
        mTicker.resume();
    }

    public void start() {
        if (!mInit) {
            return;
        }
        // Resuming an already started ticker avoids starting it twice.
        if (mTicker.isStarted()) {
            mTicker.resume();
        } else {
            mTicker.start();
        }
    }

    public void dispose() {
        if (!mInit) {
            return;
        }
        mTicker.stop();
        // Clearing the flag lets the next init build a fresh ticker.
        mInit = false;
    }

    public void setShouldTick(boolean tick) {
        mShouldTick = tick;
    }
}
