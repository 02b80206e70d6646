/*
 * Carries an action string plus a HashMap of arbitrary parameters, filled with put and read back
 * with get.
 */
package com.hikvision.mylibrary.ui.module.bean;

import java.util.HashMap;

public class Event {
    /**
     * 事件标志
     */
    private String action;

    /**
     * 事件携带参数
     */
    private HashMap data;

    /**
     * Leaves action and data null. Only the String constructor creates the map that put and get
     * use.
     */
    public Event() {
    }

    public Event(String action) {
        this.action = action;
        this.data = new HashMap();
    }

    public String getAction(){
        return this.action;
    }

    /**
     * 存储参数
     * @param key
     * @param value
     */
    public void put(Object key,Object value){
        data.put(key,value);
    }

    /**
     * 获取参数
     * @param key
     * @return
     */
    public Object get(Object key){
        return data.get(key);
    }
}
