/*
 * Handles a tap on a push notification: it shows a full-screen layout, reads the message payload
 * from the launching intent and always starts PandoraEntry. When the payload parses as JSON, its
 * n_extras field is forwarded to PandoraEntry as the "data" extra; an absent or unparsable payload
 * still starts PandoraEntry, only without that extra. The other fields are read and logged only.
 */
package com.hikvision.mylibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.hikvision.ymlibrary.R;

import io.dcloud.PandoraEntry;

public class OpenActivity extends Activity {
    private static String TAG = "返回数据";


    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws; the flag
        // then hides the status bar for this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_open);
        handleOpenClick();
    }

    /**
     * The payload comes from the intent's data URI first and falls back to the JMessageExtra
     * string extra only when the URI is absent or empty.
     */
    private void handleOpenClick() {
        Log.d(TAG, "用户点击打开了通知");

        Intent in = new Intent(this, PandoraEntry.class);
        String data = null;
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }
        Log.w(TAG, "msg content is " + String.valueOf(data));
        // With no payload from either source, the target starts with no extra, and the early
        // return skips parsing.
        if (TextUtils.isEmpty(data)) {
            startActivity(in);
            return;
        }
        try {
            // Fastjson parses the payload; a non-JSON string or a field read that throws lands in
            // the catch below, which logs the failure and still reaches startActivity, leaving the
            // data extra unset.
            JSONObject jsonObject = JSONObject.parseObject(data);
            String msgId = jsonObject.getString(KEY_MSGID);
            byte which_push_sdk = jsonObject.getByte(KEY_WHICH_PUSH_SDK);
            String title = jsonObject.getString(KEY_TITLE);
            String content = jsonObject.getString(KEY_CONTENT);
            String extras = jsonObject.getString(KEY_EXTRAS);
            StringBuilder sb = new StringBuilder();
            sb.append("msgId:").append(String.valueOf(msgId)).append("\n");
            sb.append("title:").append(String.valueOf(title)).append("\n");
            sb.append("content:").append(String.valueOf(content)).append("\n");
            sb.append("extras:").append(String.valueOf(extras)).append("\n");
            sb.append("platform:").append(getPushSDKName(which_push_sdk));
            Log.w(TAG, extras);
            // Only the n_extras string is forwarded, under the key "data"; when the field is
            // missing, the extra is set to null.
            in.putExtra("data", extras);
        } catch (Exception e) {
            Log.w(TAG, "parse notification error");
        }
        startActivity(in);
    }

    /**
     * Maps the numeric rom_type to a lowercase label for logging; 0, 7 and any unlisted value keep
     * the default set before the switch. For example, 8 hits its own case, while 7 falls through
     * to the default.
     */
    private String getPushSDKName(byte which_push_sdk) {
        String name = "jpush";
        switch (which_push_sdk) {
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            case 5:
                name = "vivo";
                break;
            case 6:
                name = "asus";
                break;
            case 8:
                name = "fcm";
                break;
            case 0:
            default:
                break;
        }
        return name;
    }
}
