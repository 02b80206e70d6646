/*
 * Response model for a device's cloud-storage query: a top-level code and message, plus a nested
 * record of device serial, channel, status, valid days, and start and expiry times. Like the token
 * response, it is read through getters only.
 */
package com.hikvision.mylibrary.ui.module.bean.openys7;

/**
 * 设备云存储信息接口的返回：code 为 "200" 时 data 有效
 */
public class GetCloudStorageStatusResponseBean {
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
        private String deviceSerial;
        private int channelNo;
        /**
         * 云存储状态：-2 不支持，-1 未开通，0 未激活，1 激活，2 过期
         */
        private int status;
        private int validDays;
        private long startTime;
        private long expireTime;

        public String getDeviceSerial() {
            return deviceSerial;
        }

        public int getChannelNo() {
            return channelNo;
        }

        /**
         * Returns the raw status number; callers compare it against the five values listed on the
         * field.
         */
        public int getStatus() {
            return status;
        }

        public int getValidDays() {
            return validDays;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getExpireTime() {
            return expireTime;
        }
    }
}
