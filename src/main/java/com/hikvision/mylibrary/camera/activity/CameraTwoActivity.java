/*
 * Camera screen that turns the options JSON carried in its launch intent into a watermark bitmap,
 * chosen by templateType. The bitmap is built before the parent onCreate runs, because the parent
 * hands it to the preview there. It is built again whenever the shutter view is clicked, before
 * the parent CameraActivity handles the click itself. show is the entry point that packs the
 * extras the rest of the class reads back.
 */
package com.hikvision.mylibrary.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hikvision.mylibrary.camera.widget.Watermark;
import com.hikvision.ymlibrary.R;

import java.io.File;

/**
 * 模板水印相机：拍照流程同 CameraActivity（回调也走它的 jsCallback），水印按 templateType 由模板生成：
 * 10、20：样式1；30：样式30（时间、地址）；40：样式40；50、90、100：样式50；60、80：样式60；70：样式70
 */
public class CameraTwoActivity extends CameraActivity {

    /**
     * Options travel as a JSON string and the output path as an absolute File; templateWatermark
     * and onClick read them back by these keys.
     */
    public static void show(Activity activity, int gravity, File outPath, int resolution, JSONObject jsonObject) {
        Intent intent = new Intent(activity, CameraTwoActivity.class);
        intent.putExtra("gravity", gravity);
        intent.putExtra("outPath", outPath.getAbsoluteFile());
        intent.putExtra("resolution", resolution);
        intent.putExtra("options", jsonObject.toJSONString());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // CameraActivity.onCreate 把 waterBitmap 交给预览，所以先生成
        setWaterBitmap(templateWatermark());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // 拍照时按模板重新生成水印：时间、地址和后台加载好的图标都取最新的
        if (v.getId() == R.id.iv_record) {
            setWaterBitmap(templateWatermark());
            // Pushes the fresh bitmap to the preview at once; without a gravity extra it falls
            // back to top-left.
            getCameraSurfaceView().setWatermark(getWaterBitmap(),
                    getIntent().getIntExtra("gravity", Gravity.TOP | Gravity.LEFT));
        }
        super.onClick(v);
    }

    private Bitmap templateWatermark() {
        // Parses the options extra again on every call, so each rebuild starts from the launch
        // options.
        JSONObject options = JSON.parseObject(getIntent().getStringExtra("options"));
        String templateType = options.getString("templateType");
        if ("30".equals(templateType)) {
            return Watermark.getStyle30(this, options);
        } else if ("40".equals(templateType)) {
            return Watermark.getStyle40(this, options);
        } else if ("50".equals(templateType) || "90".equals(templateType) || "100".equals(templateType)) {
            return Watermark.getStyle50(this, options);
        } else if ("60".equals(templateType) || "80".equals(templateType)) {
            return Watermark.getStyle60(this, options);
        } else if ("70".equals(templateType)) {
            return Watermark.getStyle70(this, options);
        }
        // Types 10 and 20, any unlisted value and a missing templateType all land here.
        return Watermark.getStyle1(this, options);
    }
}
