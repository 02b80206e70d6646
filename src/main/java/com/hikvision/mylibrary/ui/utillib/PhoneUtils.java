/*
 * Returns the screen width in pixels from the application's display metrics, so no Context is
 * needed.
 */
package com.hikvision.mylibrary.ui.utillib;

import com.hikvision.mylibrary.App;

public class PhoneUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getWidth() {
        return App.INSTANCE.getResources().getDisplayMetrics().widthPixels;
    }
}
