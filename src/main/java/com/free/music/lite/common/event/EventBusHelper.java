/*
 * Routes registration and posting through one holder of greenrobot's process-wide default
 * EventBus, absorbing null subscribers, double registration and subscriber classes without
 * handlers instead of letting them throw.
 */
package com.free.music.lite.common.event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * One event bus for the whole app, over greenrobot's default EventBus.
 */
public class EventBusHelper {

    private static final EventBusHelper INSTANCE = new EventBusHelper();

    private final EventBus bus = EventBus.getDefault();

    private EventBusHelper() {
    }

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Same object as {@link #getInstance()}.
     */
    public static EventBusHelper getDefault() {
        return INSTANCE;
    }

    /**
     * Registers once; an object without any @Subscribe method is left unregistered instead of
     * throwing.
     */
    public void register(Object subscriber) {
        // The isRegistered check makes a second register call for the same object a no-op.
        if (subscriber == null || bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            // no @Subscribe method: nothing to deliver to
        }
    }

    public void unregister(Object subscriber) {
        // Unregistering null, or an object that is not registered, does nothing.
        if (subscriber != null && bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public void post(Object event) {
        // Each subscriber receives the event on the thread that its @Subscribe threadMode names.
        bus.post(event);
    }
}
