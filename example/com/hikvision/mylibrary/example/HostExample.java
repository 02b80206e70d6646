package com.hikvision.mylibrary.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import io.dcloud.PandoraEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * The host's part, and no more: under Robolectric as the Android host, it opens the host's activity, puts a
 * page instance on it and calls one module's @JSMethod with the JSON given on the command line, then prints
 * what the callback receives, the last toast and the activity the module started. See README for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // Each setting falls back to its default when absent, so a bare run calls
        // PermissionModule.requestNotificationPermission with an empty JSON object.
        String module = System.getProperty("module", "PermissionModule");
        String method = System.getProperty("method", "requestNotificationPermission");
        String arg = System.getProperty("arg", "{}");

        Activity host = Robolectric.buildActivity(PandoraEntry.class).setup().get();
        // The class must be in com.hikvision.mylibrary, have a public no-argument constructor and
        // extend WXModule, or this throws.
        WXModule instance = (WXModule) Class.forName("com.hikvision.mylibrary." + module).newInstance();
        instance.mWXSDKInstance = new WXSDKInstance(host);
        // Only a public method taking exactly (JSONObject, JSCallback) is found; any other
        // signature throws NoSuchMethodException.
        Method js = instance.getClass().getMethod(method, JSONObject.class, JSCallback.class);
        if (js.getAnnotation(JSMethod.class) == null) {
            throw new IllegalArgumentException(module + "." + method + " is not a @JSMethod");
        }
        System.out.println("call " + module + "." + method + "(" + arg + ")");
        js.invoke(instance, JSONObject.parseObject(arg), new JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println("callback: " + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                // Keep-alive results print the same way as one-shot results.
                invoke(data);
            }
        });
        // Runs the work posted to the main looper, so toasts and activity starts made
        // asynchronously show up before they are read.
        shadowOf(getMainLooper()).idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(host).getNextStartedActivity();
        // Null when the module started no activity.
        System.out.println("started: " + (started == null ? "none" : started.getComponent().getClassName()));
    }
}
