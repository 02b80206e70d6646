/*
 * Decodes a saved photo into a mutable bitmap, draws the watermark enlarged threefold at the
 * corner chosen by gravity with no margin, and overwrites the same file as JPEG at quality 100. A
 * null path or a failed read leaves the file untouched.
 */
package com.hikvision.mylibrary.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.hikvision.mylibrary.camera.widget.Watermark;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 给已保存的照片文件加水印
 */
public class WatermarkUtil {

    /**
     * 读出 path 的照片，按 gravity 画上水印（与拍照回调相同：放大 3 倍、无边距），写回原文件
     */
    public static void addWatermark(String path, Context context, Bitmap watermark, int gravity) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Canvas can only draw into a mutable bitmap, so the decoded photo must be mutable.
        options.inMutable = true;
        Bitmap photo = null;
        // A null path, a read error or an undecodable file all leave photo null, which ends the
        // method before anything is written.
        if (path != null) {
            try (FileInputStream in = new FileInputStream(path)) {
                photo = BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (photo == null) {//没有保存出文件
            return;
        }
        Bitmap mark = Watermark.bitmapScale(watermark, 3.0F);
        float[] tl = GravityUtils.getPicWaterData(photo, mark, 0, gravity);
        new Canvas(photo).drawBitmap(mark, tl[0], tl[1], new Paint(Paint.ANTI_ALIAS_FLAG));
        mark.recycle();
        try (FileOutputStream out = new FileOutputStream(path)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The photo bitmap is released whether or not writing succeeded.
        photo.recycle();
    }
}
