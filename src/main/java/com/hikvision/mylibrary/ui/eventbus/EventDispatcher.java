/*
 * Process-wide singleton that forwards registration and posting to the default EventBus, so every
 * caller shares one bus.
 */
package com.hikvision.mylibrary.ui.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件分发，基于 EventBus
 */
public class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();

    public static EventDispatcher get() {
        return instance;
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
