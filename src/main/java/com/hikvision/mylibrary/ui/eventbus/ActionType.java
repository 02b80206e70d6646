/*
 * Defines the action strings used as Event types on the event bus, plus a nested Photo group for
 * local and cloud-storage file actions. Each value is a random UUID string made once when its
 * class initialises. The values differ between process runs, so they work only as in-memory keys,
 * not as saved identifiers. Senders and receivers must use the same constant, since a copied
 * literal from another run will not match.
 */
package com.hikvision.mylibrary.ui.eventbus;

import java.util.UUID;

public class ActionType {


    /**
     * These top-level fields are not final; the Photo group's fields are.
     */
    public static String ACTION_FINISH_MODPHONE_ACTIVITY = UUID.randomUUID().toString();   //finish activity;
    public static String ACTION_SEND_SERVICESP_NAME = UUID.randomUUID().toString();   //note Activity;
    public static String ACTION_CLICK_INDEX_STATUS = UUID.randomUUID().toString(); // click index status item;
    public static String ACTION_VIDEOFRAGMENT_RESUME = UUID.randomUUID().toString(); // video fragment on resuume;
    public static String ACTION_VIDEOFRAGMENT_STOP = UUID.randomUUID().toString(); // video fragment on stop;
    public static String ACTION_HOME_ACTIVITY_LANDSCAPE_TOGGLE = UUID.randomUUID().toString(); //home activiyt landscape state toggle;
    public static String ACTION_TOGGLE_MESSAGE_FRAGMENT = UUID.randomUUID().toString();//show and hide Message fragmet;
    public static String ACTION_TOGGLE_VIDEO_FRAGMENT = UUID.randomUUID().toString();//show and hide video fragment;
    /**
     * This field is distinct from ACTION_SEND_SERVICESP_NAME and has its own random value, so a
     * receiver waiting for one never gets posts of the other.
     */
    public static String ACTION_SEND_SERVICESPNAME = UUID.randomUUID().toString();
    public static String ACTION_SEND_TTS_CLICK_ITEM = UUID.randomUUID().toString();//语音纠纷条选中
    public static final String ACTION_VIDEO_CAMRATINFO = "";
    public static String ACTION_CHANGE_MAIN_DEVICE = UUID.randomUUID().toString();//设备切换
    public static String ACTION_VIDEO_PREVIEW_1 = UUID.randomUUID().toString();//视频预览1
    public static String ACTION_VIDEO_PREVIEW_2 = UUID.randomUUID().toString();//视频预览2
    public static String ACTION_VIDEO_PREVIEW_3 = UUID.randomUUID().toString();//视频预览3
    public static String ACTION_UPDATE_PAGE = UUID.randomUUID().toString();//添加设备成功后刷新数据
    public static String ACTION_STOP_ALL_PLAY_ALARM = UUID.randomUUID().toString();//叫停播放所有音频
    public static String ACTION_COMMENT_SUCCESS_REFRESH_COMMENT = UUID.randomUUID().toString();//评论成功后刷新该条评论数据
    public static String ACTION_CLOSE_VIDEO_MONITOR_2 = UUID.randomUUID().toString();//关闭单联视频，全屏监视2
    public static String ACTION_MAIN_DEVICE_STATUS_CHANGE = UUID.randomUUID().toString();//主机状态变式，摆防撤防等status接口调用成功后，刷新首页数据
    public static String ACTION_DEVICE_SET_FIRST_SHOW = UUID.randomUUID().toString();//设备设置首页显示


    /**
     * File-list actions, split into local-file and cloud-storage groups.
     */
    public static final class Photo{

        public static final String LOCAL_DOWNLOAD_ADD = UUID.randomUUID().toString(); // 本地文件下载增加;
        public static final String LOCAL_DELETE = UUID.randomUUID().toString(); //本地文件删除
        public static final String LOCAL_DELETE_SELECT = UUID.randomUUID().toString(); //本地文件删除选中
        /**
         * Entering and leaving delete state are two separate actions, not one action with a
         * boolean payload.
         */
        public static final String LOCAL_DELETE_STATE_TRUE = UUID.randomUUID().toString(); // true：进入删除状态
        public static final String LOCAL_DELETE_STATE_FALSE = UUID.randomUUID().toString(); //false：回到正常状态
        public static final String LOCAL_DELETE_SELECT_FILE = UUID.randomUUID().toString(); //哪些本地文件被选中删除
        public static final String LOCAL_DELETE_MODE_CANCEL = UUID.randomUUID().toString(); //取消删除模式
        public static final String LOCAL_DELETE_MODE_TO = UUID.randomUUID().toString(); //去删除模式
        public static final String LOCAL_SELECT_ALL = UUID.randomUUID().toString(); // 本地文件选择所有
        public static final String LOCAL_SELECT_NUM = UUID.randomUUID().toString(); // 本地文件选中数量


        /**
         * The cloud group mirrors the local one but has no counterparts to LOCAL_DOWNLOAD_ADD,
         * LOCAL_DELETE_SELECT or LOCAL_SELECT_NUM.
         */
        public static final String REMOTE_DOWNLOADED = UUID.randomUUID().toString(); // 云存储文件下载成功;
        public static final String REMOTE_DELETE = UUID.randomUUID().toString(); //云存储文件删除
        public static final String REMOTE_DELETE_STATE_TRUE = UUID.randomUUID().toString(); // true：进入删除状态
        public static final String REMOTE_DELETE_STATE_FALSE = UUID.randomUUID().toString(); //false：回到正常状态
        public static final String REMOTE_DELETE_SELECT_FILE = UUID.randomUUID().toString(); //哪些云存储文件被选中删除
        public static final String REMOTE_DELETE_MODE_CANCEL = UUID.randomUUID().toString(); //取消删除模式
        public static final String REMOTE_DELETE_MODE_TO = UUID.randomUUID().toString(); //去删除模式
        public static final String REMOTE_SELECT_ALL = UUID.randomUUID().toString(); // 云存储文件选择所有

    }
}
