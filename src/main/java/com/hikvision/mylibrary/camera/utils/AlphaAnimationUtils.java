/*
 * Fades a view from fully opaque to fully transparent over the given number of milliseconds, then
 * removes it from layout.
 */
package com.hikvision.mylibrary.camera.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 渐隐动画
 */
public class AlphaAnimationUtils {

    /**
     * 在 duration 毫秒内淡出，结束后隐藏 view
     */
    public void setHideAnimation(final View view, int duration) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without fill-after the view would snap back to full opacity when the animation
                // ends, so setting GONE here keeps it hidden and frees its space.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
