/*
 * Turns each scale step reported by a ScaleGestureDetector into a zoom-in or zoom-out call, and
 * the end of the gesture into zoomEnd.
 */
package com.hikvision.mylibrary.camera.scale;

import android.view.ScaleGestureDetector;

/**
 * 双指缩放手势：放大、缩小、结束分别回调
 */
public class ScaleGesture implements ScaleGestureDetector.OnScaleGestureListener {

    public interface ScaleGestureListener {
        void zoomLarge();//放大

        void zoomLittle();//缩小

        void zoomEnd();//缩放结束
    }

    private final ScaleGestureListener listener;

    public ScaleGesture(ScaleGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // A factor of exactly 1 triggers neither call. Returning true makes the detector measure
        // the next factor from this event.
        if (detector.getScaleFactor() > 1) {
            listener.zoomLarge();
        } else if (detector.getScaleFactor() < 1) {
            listener.zoomLittle();
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        listener.zoomEnd();
    }
}
