/*
 * Wraps the default EventBus. The isRegistered checks guard register, which throws in EventBus for
 * an object already registered.
 */
package com.example.administrator.yiqilianyogaapplication.util.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The default EventBus. Registering twice or unregistering a stranger does nothing.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Reaches the subscribers registered now. postSticky also keeps the event for later sticky
     * subscribers until it is removed.
     */
    public static void post(EventMessage<?> event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(EventMessage<?> event) {
        EventBus.getDefault().postSticky(event);
    }

    /**
     * EventMessage keeps Object's equals, so only the very instance that was posted is removed.
     */
    public static void removeStickyEvent(EventMessage<?> event) {
        EventBus.getDefault().removeStickyEvent(event);
    }
}
