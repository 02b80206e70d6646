/*
 * Holds one process-wide Retrofit setup for a fixed base URL and hands out service proxies from
 * it. get() builds the single instance on first use, and its constructor creates the default
 * Retrofit with a client using Constants.HTTPTIMEOUT. createTenSecondService lazily builds a
 * second Retrofit that differs only in its Constants.HTTPTENSECONDTIMEOUT timeout.
 */
package com.hikvision.mylibrary.ui.net;

import android.util.Log;

import com.hikvision.mylibrary.ui.utillib.Constants;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 *说明:请求数据提供类
 */

public class RetrofitProvider {
    public static final String TAG = "RetrofitProvider";
    private Retrofit retrofit;
    private static RetrofitProvider instance;
    private OkHttpClient mOkHttpClient;
    private Retrofit retrofitTenSecond;

    /**
     * Read once, when the single instance is constructed, so later preference changes do not reach
     * this field.
     */
    private String cookieAccId = PrefUtils.read("sp_user","userid","");

    private RetrofitProvider() {
        createRetrofitProvider();
    }
    private void createRetrofitProvider() {
        Log.d(TAG, "createRetrofitProvider: " );
        // Retrofit tries converter factories in the order they are added. String and primitive
        // bodies therefore go to the scalars converter, and other types fall through to Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://www.cloud-service.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(createOkHttpClient(Constants.HTTPTIMEOUT))
                .build();
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static RetrofitProvider get() {
        if (instance == null) {
            synchronized (RetrofitProvider.class) {
                if (instance == null) {
                    instance = new RetrofitProvider();
                }
            }
        }
        return instance;
    }

    private OkHttpClient createOkHttpClient(long httpTimeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A fresh builder and the timeout go to OkHttpUtil, which returns the finished client.
        return OkHttpUtil.createOkHttpClient(builder,httpTimeout);
    }
    public OkHttpClient getClient() {
        return mOkHttpClient;
    }
    /**
     * 创建反射接口对象
     *
     * @param service 接口类对象
     * @return 接口的实例对象
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T createTenSecondService(Class<T> service){
        if (retrofitTenSecond == null) {
            // Locks on the same class object as get(), so the two lazy initialisations never run
            // at once.
            synchronized (RetrofitProvider.class) {
                if (retrofitTenSecond == null) {
                    retrofitTenSecond = createTenSecondRetrofitProvider();
                }
            }
        }
        return retrofitTenSecond.create(service);
    }

    private Retrofit createTenSecondRetrofitProvider() {
        return new Retrofit.Builder()
                .baseUrl("https://www.cloud-service.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(createOkHttpClient(Constants.HTTPTENSECONDTIMEOUT))
                .build();
    }
}
