/*
 * Checks the offsets that GravityUtils.getPicWaterData returns for a watermark bitmap on a photo:
 * left and top, with a fixed margin, for each corner gravity the callers use.
 */
package com.hikvision.mylibrary.camera.utils;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GravityUtilsTest {

    /** The places CameraModule maps "0".."3" to, and CameraActivity's fallback TOP|LEFT. */
    @Test
    public void watermarkCornerForEachPlace() {
        Bitmap photo = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
        Bitmap mark = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // A 1000x800 photo with a 200x100 mark and margin 10 gives bottom y = 800 - 100 - 10 = 690
        // and right x = 1000 - 200 - 10 = 790. TOP or LEFT give 10, and RIGHT alone keeps y at the
        // top.
        assertArrayEquals(new float[]{10, 690}, GravityUtils.getPicWaterData(photo, mark, 10, Gravity.BOTTOM), 0);
        assertArrayEquals(new float[]{10, 10}, GravityUtils.getPicWaterData(photo, mark, 10, Gravity.TOP), 0);
        assertArrayEquals(new float[]{790, 690},
                GravityUtils.getPicWaterData(photo, mark, 10, Gravity.BOTTOM | Gravity.RIGHT), 0);
        assertArrayEquals(new float[]{790, 10}, GravityUtils.getPicWaterData(photo, mark, 10, Gravity.RIGHT), 0);
        assertArrayEquals(new float[]{10, 10},
                GravityUtils.getPicWaterData(photo, mark, 10, Gravity.TOP | Gravity.LEFT), 0);
    }
}
