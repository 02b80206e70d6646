package com.hikvision.mylibrary.ui.eventbus;

import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventAdapter {

    /**
     * Volatile, so the double-checked locking in get() publishes a fully built object.
     */
    private static volatile EventAdapter instance;
    /**
     * Copy-on-write: dispatch walks a snapshot, so callbacks may register or unregister from any
     * thread, even inside onEvent.
     */
    private CopyOnWriteArrayList<EventCallBack> callBacks;

    private EventAdapter() {
        // Subscribes to the dispatcher for the whole process; the singleton is never unregistered.
        EventDispatcher.get().register(this);
        callBacks = new CopyOnWriteArrayList<>();
    }

    public static EventAdapter get() {
        if (instance == null) {
            synchronized (EventAdapter.class){
                if (instance == null){
                    instance = new EventAdapter();
                }
            }
        }
        return instance;
    }

    public synchronized void register(EventCallBack adapter) {
        // Duplicates are ignored, so each callback gets an event at most once.
        if(!callBacks.contains(adapter)){
            callBacks.add(adapter);
        }
    }

    public synchronized void unregister(EventCallBack callBack)  {
        if(callBacks.contains(callBack)){
            callBacks.remove(callBack);
        }
    }

    public void post(String type, Object... data) {

        if(isEmpty(type)) {
            throw new IllegalArgumentException("Type must not be empty");
        }

        // Data is flat key,value pairs, e.g. ("id", 5, "name", "x") gives two entries; an odd
        // count is rejected.
        if (data.length % 2 != 0) {
            throw new IllegalArgumentException("Data must be a valid list of key,value pairs");
        }

        Event event = new Event(type);

        for(int i=0;i<data.length;i++) {
            // ++i consumes the value slot; keys must be Strings or the cast throws
            // ClassCastException.
            event.put((String) data[i], data[++i]);
        }

        EventDispatcher.get().post(event);
    }

    private boolean isEmpty(String type) {
        return TextUtils.isEmpty(type);
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void dispatchAction(Event event){

        // Runs on the main thread over a snapshot of the callbacks; one that registers or
        // unregisters during this loop changes only later dispatches.
        for (EventCallBack back : callBacks){
            if(back!=null){
                back.onEvent(event);
            }
        }

    }
}
