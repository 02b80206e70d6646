/*
 * Publishes the running Application through a static field, set in onCreate, for use as a global
 * Context.
 */
package com.hikvision.mylibrary;

import android.app.Application;

/**
 * 描述：应用入口，INSTANCE 供各模块取全局 Context
 */
public class App extends Application {
    public static App INSTANCE;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
    }
}
