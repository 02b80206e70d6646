/*
 * Callback that receives each Event object passed to onEvent.
 */
package com.hikvision.mylibrary.ui.listener;

import com.hikvision.mylibrary.ui.module.bean.Event;

public interface EventCallBack {
    void onEvent(Event event);
}
