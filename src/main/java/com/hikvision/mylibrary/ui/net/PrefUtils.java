/*
 * Static typed read and write helpers over private SharedPreferences files, looked up by file name
 * through the application instance on every call. Writes use apply, so memory is updated at once
 * and the file is saved in the background.
 */
package com.hikvision.mylibrary.ui.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.hikvision.mylibrary.App;

/**
 * 说明:按文件名读写 SharedPreferences
 */
public class PrefUtils {

    private static SharedPreferences sp(String fileName) {
        // App.INSTANCE must already be set before any of these helpers is called.
        return App.INSTANCE.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String read(String fileName, String key, String defValue) {
        return sp(fileName).getString(key, defValue);
    }

    public static boolean read(String fileName, String key, boolean defValue) {
        return sp(fileName).getBoolean(key, defValue);
    }

    public static void write(String fileName, String key, String value) {
        sp(fileName).edit().putString(key, value).apply();
    }

    public static void write(String fileName, String key, boolean value) {
        sp(fileName).edit().putBoolean(key, value).apply();
    }
}
