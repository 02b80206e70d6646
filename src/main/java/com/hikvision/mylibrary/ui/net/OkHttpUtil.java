/*
 * Applies one timeout in seconds to connect, read and write on the given builder and then builds
 * the client; the caller's builder itself is changed.
 */
package com.hikvision.mylibrary.ui.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 说明:按超时时间（秒）生成 OkHttpClient
 */
public class OkHttpUtil {

    public static OkHttpClient createOkHttpClient(OkHttpClient.Builder builder, long timeoutSeconds) {
        return builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }
}
