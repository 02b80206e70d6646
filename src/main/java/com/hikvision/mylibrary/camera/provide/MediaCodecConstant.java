/*
 * Static stop flags shared by MediaEncodeManager's encoding thread, its PCM callers and
 * stopEncode.
 */
package com.hikvision.mylibrary.camera.provide;

/**
 * 录像编码状态：音频/视频编码是否已停止
 */
public class MediaCodecConstant {
    public static volatile boolean audioStop;
    public static volatile boolean videoStop;
}
