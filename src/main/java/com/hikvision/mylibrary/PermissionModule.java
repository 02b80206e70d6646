/*
 * Weex module with two script-callable methods that run on the UI thread, plus a helper that
 * registers a high-importance notification channel. requestNotificationPermission replies once
 * with a fixed code when both its arguments are present. setPriority builds a channel with a raw
 * sound resource, a vibration pattern, a red light and full lock-screen visibility, then registers
 * it with the NotificationManager.
 */
package com.hikvision.mylibrary;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class PermissionModule extends WXModule {


    @Override
    public void onActivityStart() {
        super.onActivityStart();
    }

    @JSMethod(uiThread = true)
    public void requestIgnoreBatteryOptimizationsPermission(JSONObject config, JSCallback jsCallback) {

    }

    @JSMethod(uiThread = true)
    public void requestNotificationPermission(JSONObject config, JSCallback jsCallback) {
        // Nothing is sent back when either argument is null, so the script callback never fires in
        // that case.
        if (jsCallback != null && config != null) {
            JSONObject result = new JSONObject();
            result.put("code", "\u8fd4\u56de\u6570\u636e=");
            jsCallback.invoke(result);
        }

    }

    public void setPriority() {

        // Uses the application object from App.INSTANCE, so no activity context is involved.
        NotificationManager notificationManager = (NotificationManager) App.INSTANCE.getSystemService(Context.NOTIFICATION_SERVICE);

        String id = "channel_id_order"; // 创建渠道的id
        String name = "\u5de5\u5355\u63d0\u9192"; // 渠道名称

        //发出提示音及震动，设置通知重要性为高
        NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);


        //SOUND:声音uri：路径前缀:package名字：声音文件存放地址：声音文件
        Uri soundUri = Uri.parse("android.resource://" + App.INSTANCE.getPackageName() + "/raw/ivmsacalarm0");
        mChannel.setSound(soundUri, null);


        // 设置震动模式
        mChannel.setVibrationPattern(new long[]{0, 40, 20, 40, 20, 40, 20, 40, 20, 40, 20, 40});
        mChannel.enableLights(true);//开启指示灯
        mChannel.setLightColor(Color.RED);//指示灯颜色
        mChannel.setDescription("\u5de5\u5355\u63d0\u9192\u3001\u6d88\u606f\u63d0\u9192\u7b49\u901a\u77e5");//设置此频道的通知的描述
        // 设置是否应在锁定屏幕上显示此频道的通知
        //VISIBILITY_PRIVATE：在锁屏上显示通知，但隐藏敏感或私有信息
        //VISIBILITY_PUBLIC：在锁屏上显示通知的完整内容
        //VISIBILITY_SECRET：不在安全锁屏上显示通知
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        //向系统注册通知渠道，注册后不能改变重要性以及其他通知行为
        notificationManager.createNotificationChannel(mChannel);
    }


}
