/*
 * Click listener that forwards a click to onPreventRepeatedClick only when more than 1500 ms have
 * passed since the last forwarded click.
 */
package com.hikvision.mylibrary.ui.listener;

import android.view.View;

import java.util.Calendar;

public abstract class OnPreventRepeatedClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1500;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentClickTime = Calendar.getInstance().getTimeInMillis();
        // Because lastClickTime starts at 0, the first click passes. Take a pass at time T: a
        // click at T+1000 is dropped, and so is one at exactly T+1500. A click at T+2000 passes,
        // since only passed clicks reset the clock.
        if ((currentClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentClickTime;
            onPreventRepeatedClick(v);
        }
    }

    public abstract void onPreventRepeatedClick(View v);
}
