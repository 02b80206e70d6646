/*
 * Downloads a file by its full URL through a Retrofit service built from the shared provider, and
 * hands the asynchronous result to the caller's callback.
 */
package com.hikvision.mylibrary.ui.utillib;

import com.hikvision.mylibrary.ui.net.RetrofitProvider;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 描述：下载文档文件
 * 完整地址经 @Url 传入，替代 RetrofitProvider 的 baseUrl；响应体读完后才回调（不用 @Streaming），
 * 所以回调里在主线程读取 body 不会访问网络
 */
public class LoadFileModel {

    public interface LoadFileApi {
        @GET
        Call<ResponseBody> loadPdfFile(@Url String fileUrl);
    }

    public static void loadPdfFile(String url, Callback<ResponseBody> callback) {
        // A new service proxy is created on every call.
        LoadFileApi api = RetrofitProvider.get().create(LoadFileApi.class);
        api.loadPdfFile(url).enqueue(callback);
    }
}
