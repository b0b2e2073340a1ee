/*
 * Keeps a list of observers and hands each event to all of them on the main thread. register skips
 * an observer already present. Because send either dispatches inline on the main thread or posts
 * the dispatch there, observers run in registration order and never run concurrently.
 */
package com.cyvenor.newbeeimpls.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.cyvenor.newbee.bcal.eventbus.INewBeeEventBusService;
import com.cyvenor.newbee.bcal.eventbus.NBEvent;
import com.cyvenor.newbee.bcal.eventbus.NBEventObserver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers each event to every registered observer on the main thread: at once when sent from the
 * main thread, else posted to it.
 */
public class NewBeeEventBusService implements INewBeeEventBusService {
    /**
     * Copy-on-write lets an observer register or unregister from inside onEvent; the running loop
     * keeps iterating the snapshot it started with.
     */
    private final CopyOnWriteArrayList<NBEventObserver<?>> mObservers = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void register(NBEventObserver<?> observer) {
        mObservers.addIfAbsent(observer);
    }

    @Override
    public void unregister(NBEventObserver<?> observer) {
        mObservers.remove(observer);
    }

    @Override
    public void send(NBEvent<?> event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            mMainHandler.post(() -> dispatch(event));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void dispatch(NBEvent event) {
        for (NBEventObserver observer : mObservers) {
            observer.onEvent(event);
        }
    }

    @Override
    public void dispose() {
        mObservers.clear();
        // Also drops events posted from other threads that have not been delivered yet.
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
