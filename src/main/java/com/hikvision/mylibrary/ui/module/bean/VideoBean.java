package com.hikvision.mylibrary.ui.module.bean;

import java.io.Serializable;

/**
 * Serializable record of a video channel, with channel, device, user and service-provider ids and
 * names, plus position, status, play type and cover fields. Every field is a public string.
 * toString renders all of them as JSON-like text in declaration order.
 */
public class VideoBean implements Serializable {
    public String channel_name;
    public String dev_name;
    public String user_channel_name;
    public String user_channel_id;
    public String dev_id;
    public String servicesp_id;
    public String user_id;
    public String dev_platid;
    public String dev_pnlactid;
    public String channel_number;
    public String atpos;
    public String channel_id;
    public String status;
    public String mCameraStatus;
    public String mPlayType;
    public String cameraCover;

    @Override
    public String toString() {
        // Each value is concatenated verbatim inside double quotes, so a null field appears as the
        // quoted string "null", not a JSON null. A field added to the class must also be added
        // here to appear in the output.
        return "{" +
                "\"channel_name\":\"" + channel_name + '\"' +
                ", \"dev_name\":\"" + dev_name + '\"' +
                ", \"user_channel_name\":\"" + user_channel_name + '\"' +
                ", \"user_channel_id\":\"" + user_channel_id + '\"' +
                ", \"dev_id\":\"" + dev_id + '\"' +
                ", \"servicesp_id\":\"" + servicesp_id + '\"' +
                ", \"user_id\":\"" + user_id + '\"' +
                ", \"dev_platid\":\"" + dev_platid + '\"' +
                ", \"dev_pnlactid\":\"" + dev_pnlactid + '\"' +
                ", \"channel_number\":\"" + channel_number + '\"' +
                ", \"atpos\":\"" + atpos + '\"' +
                ", \"channel_id\":\"" + channel_id + '\"' +
                ", \"status\":\"" + status + '\"' +
                ", \"mCameraStatus\":\"" + mCameraStatus + '\"' +
                ", \"mPlayType\":\"" + mPlayType + '\"' +
                ", \"cameraCover\":\"" + cameraCover + '\"' +
                '}';
    }
}
