/*
 * Captures 44100 Hz, stereo, 16-bit PCM from the microphone on its own thread and hands each block
 * it reads to the listener. Setting a listener starts capture at once; stop ends the loop, waits
 * for the thread, then releases the recorder.
 */
package com.hikvision.mylibrary.camera.record;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 麦克风采集 PCM（44100Hz、双声道、16 位），设置监听后开始采集，每读到一块数据就回调
 */
public class AudioCapture {

    public interface CaptureListener {
        /**
         * @param audioSource   PCM 缓冲区（重复使用）
         * @param audioReadSize 本次读到的字节数
         */
        void onCaptureListener(byte[] audioSource, int audioReadSize);
    }

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_STEREO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private CaptureListener captureListener;
    private AudioRecord audioRecord;
    private Thread thread;
    private volatile boolean running;

    public CaptureListener getCaptureListener() {
        return captureListener;
    }

    public void setCaptureListener(CaptureListener captureListener) {
        this.captureListener = captureListener;
        // Each call opens a new AudioRecord and starts another reading thread.
        start();
    }

    @SuppressLint("MissingPermission")
    private void start() {
        // Doubles the device's minimum buffer size to give the reader slack.
        final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING) * 2;
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
        audioRecord.startRecording();
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A single buffer is reused for every read, so a listener must consume or copy the
                // bytes before it returns.
                byte[] buffer = new byte[bufferSize];
                while (running) {
                    int size = audioRecord.read(buffer, 0, buffer.length);
                    // Zero and negative results, which signal errors, are not passed on.
                    if (size > 0 && captureListener != null) {
                        captureListener.onCaptureListener(buffer, size);
                    }
                }
            }
        }, "AudioCapture");
        thread.start();
    }

    /**
     * 停止采集并释放麦克风
     */
    public void stop() {
        running = false;
        if (thread != null) {
            try {
                // Joining before stop and release keeps read from running on a released recorder;
                // the loop exits once its current read returns.
                thread.join();
            } catch (InterruptedException ignored) {
            }
            thread = null;
        }
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }
}
