package com.cyvenor.newbee.bcal.eventbus;

/**
 * Receives every event sent through NBEventBus while registered, on the main thread.
 */
public interface NBEventObserver<T> {
    void onEvent(NBEvent<T> event);
}
