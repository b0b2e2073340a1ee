package com.cyvenor.newbee.bcal.eventbus;

import com.cyvenor.newbee.bcal.INewBeeBCALService;

/**
 * The event bus registered under the name "eventBus".
 */
public interface INewBeeEventBusService extends INewBeeBCALService {
    void register(NBEventObserver<?> observer);

    void unregister(NBEventObserver<?> observer);

    void send(NBEvent<?> event);
}
