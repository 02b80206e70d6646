/*
 * Weex module that JavaScript calls to open an in-app camera that stamps a watermark on photos.
 * openCamera turns the place option into a Gravity value and picks the app's external DCIM folder.
 * It then either prepares a template watermark through Watermark and launches CameraTwoActivity,
 * or renders the default watermark to bytes and launches CameraActivity. In both paths the JS
 * callback goes into the chosen activity's static field, so a later call replaces the callback
 * stored by an earlier one.
 */
package com.hikvision.mylibrary;

import android.app.Activity;
import android.os.Environment;
import android.view.Gravity;

import com.alibaba.fastjson.JSONObject;
import com.hikvision.mylibrary.camera.activity.CameraActivity;
import com.hikvision.mylibrary.camera.activity.CameraTwoActivity;
import com.hikvision.mylibrary.camera.widget.Watermark;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.File;

/**
 * 描述：拍照水印相关
 * openType（0：按 templateType 生成水印，其他：默认水印样式）
 * templateType
 * 10、20：getView1
 * 30：getView30
 * 40：getView40
 * 50、90、100：getView50
 * 60、80：getView60
 * 70：getView70
 * place（默认在底部 0：底部，1：顶部，2：右下，3：右侧）
 */
public class CameraModule extends WXModule {

    @Override
    public void onActivityStart()
    {
        super.onActivityStart();
    }

    /**
     * 打开相机拍照并添加水印
     */
    @JSMethod(uiThread = true)
    public void openCamera(JSONObject data, JSCallback jsCallback) {
        // Gravity starts at bottom, so a missing place key or an unknown value such as "5" keeps
        // the watermark at the bottom. "2" combines BOTTOM|RIGHT for the lower-right corner.
        int where = Gravity.BOTTOM;
        if (data.containsKey("place")) {
            String place = data.getString("place");
            if ("0".equals(place)) {
                where = Gravity.BOTTOM;
            } else if ("1".equals(place)) {
                where = Gravity.TOP;
            } else if ("2".equals(place)) {
                where = Gravity.BOTTOM | Gravity.RIGHT;
            } else if ("3".equals(place)) {
                where = Gravity.RIGHT;
            } else {
                where = Gravity.BOTTOM;
            }
        }


        // Photos go under the app-specific external DCIM directory, which is handed to whichever
        // camera activity is launched.
        File dataDir = ((Activity) this.mWXSDKInstance.getContext()).getExternalFilesDir(Environment.DIRECTORY_DCIM);

        // openType is compared as a string. "0" selects the template path; any other value,
        // including a missing key, falls through to the default style.
        if("0".equals(data.getString("openType"))){
            String templateType = data.getString("templateType");
            if (data.containsKey("templateType")) {
                // Each template builder gets the shared App instance, and every type except 10 and
                // 20 also gets the whole payload. An unlisted type builds nothing here but still
                // reaches the launch below.
                if ("10".equals(templateType)||"20".equals(templateType)) {
                    Watermark.getView1(App.INSTANCE);
                }
                else if ("30".equals(templateType)) {
                    Watermark.getView30(App.INSTANCE, data);
                }
                else if ("40".equals(templateType)) {
                    Watermark.getView40(App.INSTANCE, data);
                }
                else if ("50".equals(templateType)||"90".equals(templateType)||"100".equals(templateType)) {
                    Watermark.getView50(App.INSTANCE, data);
                }
                else if ("60".equals(templateType)||"80".equals(templateType)) {
                    Watermark.getView60(App.INSTANCE, data);
                }
                else if ("70".equals(templateType)) {
                    Watermark.getView70(App.INSTANCE, data);
                }
                // The context must be an Activity before launching. 1080 is passed through as is,
                // with the position, folder and payload.
                if (this.mWXSDKInstance != null && this.mWXSDKInstance.getContext() instanceof Activity) {
                    CameraTwoActivity.show((Activity) this.mWXSDKInstance.getContext(), where, dataDir, 1080, data);
                    //把回调赋值给自己的回调
                    CameraTwoActivity.jsCallback = jsCallback;
                }
            }

        }else{
            // In the default path, getView1 runs first. getStyle1 then builds the watermark bitmap
            // from the payload, and it is converted to a byte array. That array goes to
            // CameraActivity, while CameraTwoActivity receives no prerendered image.
            Watermark.getView1(App.INSTANCE);
            byte[] watermarkImg = Watermark.bitmap2ByteArr(Watermark.getStyle1(App.INSTANCE, data));
            if (this.mWXSDKInstance != null && this.mWXSDKInstance.getContext() instanceof Activity) {
                CameraActivity.show((Activity) this.mWXSDKInstance.getContext(),
                        watermarkImg, where, dataDir, 1080, data
                );
                //把回调赋值给自己的回调
                CameraActivity.jsCallback = jsCallback;
            }
        }

    }
}
