/*
 * Process-wide singleton that forwards register, unregister and send to the service registered as
 * "eventBus" in NewBeeBCALContext. A call does nothing when no service is registered or the
 * argument is null.
 */
package com.cyvenor.newbee.bcal.eventbus;

import com.cyvenor.newbee.bcal.NewBeeBCALContext;

/**
 * Facade of the "eventBus" service. Calls are dropped while no event bus is registered.
 */
public final class NBEventBus {
    private static final NBEventBus sDefault = new NBEventBus();

    private NBEventBus() {
    }

    public static NBEventBus getDefault() {
        return sDefault;
    }

    /**
     * Not cached: each call looks the service up again, so a service registered later is picked
     * up.
     */
    private INewBeeEventBusService service() {
        return NewBeeBCALContext.getIns().getService("eventBus");
    }

    public void register(NBEventObserver<?> observer) {
        INewBeeEventBusService service = service();
        if (service != null && observer != null) {
            service.register(observer);
        }
    }

    public void unregister(NBEventObserver<?> observer) {
        INewBeeEventBusService service = service();
        if (service != null && observer != null) {
            service.unregister(observer);
        }
    }

    public void send(NBEvent<?> event) {
        INewBeeEventBusService service = service();
        if (service != null && event != null) {
            service.send(event);
        }
    }
}
