/*
 * Receives each Event that EventAdapter dispatches, on the main thread, to its registered
 * callbacks.
 */
package com.hikvision.mylibrary.ui.eventbus;

public interface EventCallBack {
    void onEvent(Event event);
}
