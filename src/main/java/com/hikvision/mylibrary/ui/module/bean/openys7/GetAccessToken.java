/*
 * Response model for an access-token request: a status code and message at the top level, plus a
 * nested holder with the token and its expiry. All fields are private and read through getters
 * only.
 */
package com.hikvision.mylibrary.ui.module.bean.openys7;

/**
 * 获取 accessToken 接口的返回：code 为 "200" 时 data 有效
 */
public class GetAccessToken {
    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * 访问令牌
         */
        private String accessToken;
        /**
         * 过期时间，毫秒时间戳
         */
        private long expireTime;

        public String getAccessToken() {
            return accessToken;
        }

        public long getExpireTime() {
            return expireTime;
        }
    }
}
