/*
 * Lays out a PhotoView holding a 100×100 bitmap in a 400×400 box, feeds it synthetic two-finger
 * pinch events around x=200, and reads the horizontal scale from its image matrix after each step
 * to check the fit scale, the pinch ratio and the upper cap.
 */
package com.hikvision.mylibrary.ui.view.photo;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.hikvision.mylibrary.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {
    private PhotoView view;
    /**
     * Event timestamp, advanced 20 ms per event so every event is later than the one before it.
     */
    private long time;

    /** 两指以 x=200 为中心、相距 span 的一次触摸事件 */
    private void touch(int action, float span) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits at 200 − span/2 and pointer 1 at 200 + span/2, so their distance is
            // span; for example, span 240 gives x = 80 and x = 320.
            coords[i].x = 200 + (i == 0 ? -span : span) / 2;
            coords[i].y = 200;
        }
        time += 20;
        view.onTouchEvent(MotionEvent.obtain(0, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private float scale() {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // MSCALE_X is the horizontal scale factor; with no rotation or skew it is the zoom level.
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void twoFingersZoomFromFitUpToFourTimes() {
        view = new PhotoView(App.INSTANCE);
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 400, 400);
        // The fit scale is 400 / 100 = 4.
        assertEquals(4f, scale(), 0.01f); // 居中适配
        // POINTER_DOWN with pointer index 1 shifted into the action bits reports that the second
        // finger went down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200);
        touch(MotionEvent.ACTION_MOVE, 240); // 超过间距阈值，开始缩放
        touch(MotionEvent.ACTION_MOVE, 480);
        // 8 = 4 × 480 / 240: the pinch ratio is measured from the span at which scaling began
        // (240), not from the 200 at pointer down.
        assertEquals(8f, scale(), 0.01f);
        touch(MotionEvent.ACTION_MOVE, 1920);
        // 1920 / 240 = 8 would give 32, so the result of 16 is the cap.
        assertEquals(16f, scale(), 0.01f); // 最多放大到适配时的 4 倍
    }
}
