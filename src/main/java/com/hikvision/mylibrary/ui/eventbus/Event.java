/*
 * Carries an action string and a map of key-value payload entries. Only the String constructor
 * creates the map, so put and get need an Event built with it.
 */
package com.hikvision.mylibrary.ui.eventbus;

import java.util.HashMap;

public class Event {
    private String action;
    private HashMap data;

    public Event(){

    }
    public Event(String type) {
        this.action = type;
        this.data = new HashMap();
    }

    public String getAction() {
        return this.action;
    }

    public void put(Object key, Object value) {
        this.data.put(key, value);
    }

    public Object get(Object key) {
        return this.data.get(key);
    }
}
