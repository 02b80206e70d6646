/*
 * Callbacks from the muxer reporting progress as an int time and state changes as an int type.
 */
package com.hikvision.mylibrary.camera.codec;

public interface MediaMuxerChangeListener {
    void onMediaInfoListener(int time);//记录进度
    void onMediaMuxerChangeListener(int type);//状态改变
}
