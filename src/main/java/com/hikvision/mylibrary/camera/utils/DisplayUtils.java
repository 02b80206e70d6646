/*
 * Two static helpers: one reads the screen width in pixels from the display metrics, the other
 * sets the brightness of the given activity's window.
 */
package com.hikvision.mylibrary.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 屏幕相关
 */
public class DisplayUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 调整当前窗口亮度
     *
     * @param brightness 0~1
     */
    public static void adjustBrightness(float brightness, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        // The attributes must be set back on the window for the new brightness to take effect.
        activity.getWindow().setAttributes(lp);
    }
}
