/*
 * Declares two form-encoded POST calls for use with Retrofit against a fixed remote API: one
 * exchanges an app key and secret for an access token, the other sends that token with a device
 * serial and channel number and returns cloud storage status. The token from the first call is
 * what the second call's accessToken field expects, so callers run them in that order. The int
 * argument of the second method is sent under the form field channelNo.
 */
package com.hikvision.mylibrary.ui.net.service;

import com.hikvision.mylibrary.ui.module.bean.openys7.GetAccessToken;
import com.hikvision.mylibrary.ui.module.bean.openys7.GetCloudStorageStatusResponseBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OpenYs7Service {

    /**
     * 获取access_token接口
     *
     * @param appKey    应用Key
     * @param appSecret 应用密钥
     */
    @FormUrlEncoded
    @POST("https://open.ys7.com/api/lapp/token/get")
    Call<GetAccessToken> getAccessToken(@Field("appKey") String appKey,
                                        @Field("appSecret") String appSecret);

    /**
     * 获取云存储状态
     * @param accessToken 访问Token
     * @param deviceSerial 设备序列号
     * @param subserial 通道号
     */
    @FormUrlEncoded
    @POST("https://open.ys7.com/api/lapp/cloud/storage/device/info")
    Call<GetCloudStorageStatusResponseBean> getCloudStorageMessage(@Field("accessToken") String accessToken,
                                                                   @Field("deviceSerial") String deviceSerial,
                                                                   @Field("channelNo") int subserial);
}
