/*
 * Computes where a watermark's top-left corner goes inside a larger area from a gravity flag and a
 * margin; the bitmap variant feeds both bitmaps' sizes into the size-based one.
 */
package com.hikvision.mylibrary.camera.utils;

import android.graphics.Bitmap;
import android.view.Gravity;

/**
 * 水印位置计算：按 gravity 求水印左上角坐标
 * 水平：RIGHT 靠右，CENTER_HORIZONTAL 居中，其他靠左；竖直：BOTTOM 靠下，CENTER_VERTICAL 居中，其他靠上
 */
public class GravityUtils {

    /**
     * @return float[]{left, top}：水印画在照片上的位置
     */
    public static float[] getPicWaterData(Bitmap photo, Bitmap mark, int margin, int gravity) {
        return getWaterData(photo.getWidth(), photo.getHeight(), mark.getWidth(), mark.getHeight(), margin, gravity);
    }

    /**
     * 同上，按尺寸计算（预览与录像绘制时用）
     */
    public static float[] getWaterData(int width, int height, int markWidth, int markHeight, int margin, int gravity) {
        float left;
        // Masking keeps only the horizontal bits, so a combined flag such as BOTTOM|RIGHT lands in
        // the RIGHT case here.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.RIGHT:
                // Example: width 1920, mark width 300 and margin 20 give left 1600.
                left = width - markWidth - margin;
                break;
            case Gravity.CENTER_HORIZONTAL:
                // Centering ignores the margin, and float division keeps half pixels, e.g. (1000 -
                // 301) / 2f = 349.5.
                left = (width - markWidth) / 2f;
                break;
            default:
                left = margin;
        }
        float top;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                top = height - markHeight - margin;
                break;
            case Gravity.CENTER_VERTICAL:
                top = (height - markHeight) / 2f;
                break;
            default:
                top = margin;
        }
        return new float[]{left, top};
    }
}
