/*
 * Weex module that opens the file-picker library's NormalFilePickActivity, limited to office and
 * PDF documents, and returns the picked file to JavaScript. chooseFile stores the callback in a
 * field and starts the picker for a result. onActivityResult later matches the request code and,
 * for the file code with RESULT_OK, passes the returned NormalFile list to that stored callback.
 * The order matters, because only chooseFile sets the callback field.
 */
package com.hikvision.mylibrary;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.vincent.filepicker.Constant;
import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.filter.entity.AudioFile;
import com.vincent.filepicker.filter.entity.ImageFile;
import com.vincent.filepicker.filter.entity.NormalFile;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.util.ArrayList;

/**
 * 描述：选择文件
 * 选择图片、视频、音频、文件的组件
 */
public class ChooseFileModule extends WXModule {
    /**
     * Holds the callback from the latest chooseFile call until the picker result arrives; a second
     * call before the first result replaces it.
     */
    private JSCallback jsCallbackFile;
    @Override
    public void onActivityStart()
    {
        super.onActivityStart();
    }

    /**
     * 选择一个文档文件（Excel、Word、PPT、PDF）
     */
    @JSMethod(uiThread = true)
    public void chooseFile(JSONObject data, JSCallback jsCallback) {
        jsCallbackFile = jsCallback;
        Intent intent = new Intent(this.mWXSDKInstance.getContext(), NormalFilePickActivity.class);
        // Asks the picker for a single selection.
        intent.putExtra(Constant.MAX_NUMBER, 1);

        // Extensions are given without dots and passed to the picker as its SUFFIX filter.
        String[] allowedFormats = {"xlsx","xls","doc","docx","ppt", "pptx","pdf"};
        intent.putExtra(NormalFilePickActivity.SUFFIX, allowedFormats);
        ((Activity) this.mWXSDKInstance.getContext()).startActivityForResult(intent, Constant.REQUEST_CODE_PICK_FILE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            //选择图片
            case Constant.REQUEST_CODE_PICK_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<ImageFile> imageList = data.getParcelableArrayListExtra(Constant.RESULT_PICK_IMAGE);
                }
                break;
            //选择视频
            case Constant.REQUEST_CODE_PICK_VIDEO:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<VideoFile> videoList = data.getParcelableArrayListExtra(Constant.RESULT_PICK_VIDEO);
                }
                break;
            case Constant.REQUEST_CODE_PICK_AUDIO:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<AudioFile> audioList = data.getParcelableArrayListExtra(Constant.RESULT_PICK_AUDIO);
                }
                break;
            // The request code matches the one chooseFile used with startActivityForResult, so
            // this branch answers that call.
            case Constant.REQUEST_CODE_PICK_FILE:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<NormalFile> fileList = data.getParcelableArrayListExtra(Constant.RESULT_PICK_FILE);
                    // Only a RESULT_OK pick reaches JavaScript; a cancelled pick leaves the stored
                    // callback uninvoked. The parcelable list is handed to invoke unchanged.
                    jsCallbackFile.invoke(fileList);
                }
                break;
        }
    }

}
