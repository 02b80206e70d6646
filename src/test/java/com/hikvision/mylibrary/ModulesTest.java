/*
 * Checks the download and permission modules as a page calls them, recording whatever they answer
 * in answers. Each test builds its module on a fresh activity, then checks the system side effects
 * through Robolectric shadows: queued download requests, toasts, stored preferences and
 * notification channels.
 */
package com.hikvision.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hikvision.mylibrary.ui.net.PrefUtils;
import com.hikvision.mylibrary.ui.utillib.Constants;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules as the host calls them: a page instance on an activity, a JSON argument, a callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
    /**
     * Answers from both callback methods, in order.
     */
    private final List<Object> answers = new ArrayList<>();
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };

    private <T extends WXModule> T module(T module) {
        module.mWXSDKInstance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        return module;
    }

    private DownloadManager downloads() {
        // The module's requests are read back from the application-wide download service.
        return (DownloadManager) App.INSTANCE.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Test
    public void checkVersionQueuesTheDownloadAndAnswersTheAddress() {
        module(new DownloadModule()).checkVersion(JSONObject.parseObject("{\"data\":\"http://127.0.0.1/app.apk\"}"), callback);

        DownloadManager.Request request = shadowOf(downloads()).getRequest(0);
        assertEquals("http://127.0.0.1/app.apk", shadowOf(request).getUri().toString());
        // Idles the main looper before reading the toast so any posted UI work has run.
        shadowOf(getMainLooper()).idle();
        assertEquals("正在更新，请耐心等待", ShadowToast.getTextOfLatestToast());
        // The answer's code field echoes the download address.
        assertEquals("http://127.0.0.1/app.apk", ((JSONObject) answers.get(0)).getString("code"));
    }

    @Test
    public void checkVersionWithoutAddressOnlyWarns() {
        module(new DownloadModule()).checkVersion(JSONObject.parseObject("{\"data\":\"\"}"), callback);

        // An empty address queues nothing, and the answer's code is the empty string.
        assertEquals(0, shadowOf(downloads()).getRequestCount());
        shadowOf(getMainLooper()).idle();
        assertEquals("下载地址不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((JSONObject) answers.get(0)).getString("code"));
    }

    @Test
    public void openBrowserStoresTheUserAndDownloadsTheClient() {
        // The client address comes from this static field, not from the argument.
        Constants.CLIENT_DOWNLOAD_URL = "http://127.0.0.1/client.apk";
        module(new DownloadModule()).openBrowser(JSONObject.parseObject("{\"accid\":\"u42\"}"), callback);

        // accid is expected under userid in the sp_user preferences.
        assertEquals("u42", PrefUtils.read("sp_user", "userid", ""));
        DownloadManager.Request request = shadowOf(downloads()).getRequest(0);
        assertEquals("http://127.0.0.1/client.apk", shadowOf(request).getUri().toString());
    }

    @Test
    public void requestNotificationPermissionAnswersAndSetPriorityCreatesTheChannel() {
        PermissionModule permission = module(new PermissionModule());
        permission.requestNotificationPermission(new JSONObject(), callback);
        // A null argument must give no answer, so only the first call is counted.
        permission.requestNotificationPermission(null, callback);
        assertEquals(1, answers.size());
        assertEquals("返回数据=", ((JSONObject) answers.get(0)).getString("code"));

        // setPriority builds channel_id_order with high importance, the alarm sound from raw
        // resources, vibration and lights.
        permission.setPriority();
        NotificationManager manager = (NotificationManager) App.INSTANCE.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = manager.getNotificationChannel("channel_id_order");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertTrue(channel.getSound().toString().endsWith("/raw/ivmsacalarm0"));
        assertTrue(channel.shouldVibrate());
        assertTrue(channel.shouldShowLights());
    }
}
