/*
 * Records an MP4 from two inputs: frames that a VideoEncodeRender draws onto the H.264 encoder's
 * input Surface on a dedicated thread, and PCM blocks that callers push in to be encoded as AAC.
 * Calls must come in order: initMediaCodec, initThread, any number of setPcmSource, then
 * stopEncode. Both encoders feed drain, which adds each track to the muxer when its output format
 * appears and writes samples only once both tracks exist. The static flags in MediaCodecConstant
 * tell the video loop and setPcmSource when to stop. The listener hears state 1 once the video
 * surface is ready, then each new whole second of video time.
 */
package com.hikvision.mylibrary.camera.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.hikvision.mylibrary.camera.provide.MediaCodecConstant;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 录像：视频由 VideoEncodeRender 画到编码器的输入 Surface（H.264），音频由 PCM 编成 AAC，两路合成 MP4
 * 状态回调：1 编码开始（此后可送 PCM）；时长回调：已录秒数
 */
public class MediaEncodeManager {

    private static final int FRAME_RATE = 30;
    /**
     * EGL attribute key asking for a config whose surfaces the video encoder can consume.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private final VideoEncodeRender render;
    private MediaMuxer muxer;
    private MediaCodec audioCodec;
    private MediaCodec videoCodec;
    private Surface inputSurface;
    private int width;
    private int height;
    private int audioBytesPerSecond;
    private long audioBytes;
    private int audioTrack = -1;
    private int videoTrack = -1;
    private boolean muxerStarted;
    /**
     * Starts at -1 so the first video sample, at second 0, already fires the duration callback.
     */
    private int lastSecond = -1;
    private MediaMuxerChangeListener listener;
    private Thread videoThread;
    private final MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();

    public MediaEncodeManager(VideoEncodeRender render) {
        this.render = render;
    }

    /**
     * @param savePath     输出文件
     * @param outputFormat MediaMuxer.OutputFormat（0：MP4）
     * @param bitAudio     PCM 位数
     */
    public void initMediaCodec(String savePath, int outputFormat, String audioMime, int sampleRate, int channels,
                               int bitAudio, String videoMime, int width, int height) {
        this.width = width;
        this.height = height;
        // Bytes of PCM per second, used to turn a byte count into audio timestamps; 44100 Hz, 2
        // channels and 16 bits give 44100*2*16/8 = 176400.
        audioBytesPerSecond = sampleRate * channels * bitAudio / 8;
        try {
            muxer = new MediaMuxer(savePath, outputFormat);

            MediaFormat audioFormat = MediaFormat.createAudioFormat(audioMime, sampleRate, channels);
            audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 96000);
            audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 64 * 1024);
            audioCodec = MediaCodec.createEncoderByType(audioMime);
            audioCodec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            MediaFormat videoFormat = MediaFormat.createVideoFormat(videoMime, width, height);
            videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            // Bit rate grows with frame area: 720x1280 gives 720*1280*4 = 3686400 bit/s.
            videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
            videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            videoCodec = MediaCodec.createEncoderByType(videoMime);
            videoCodec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input Surface must be created after configure and before start; encodeVideo
            // wraps it in an EGL window surface.
            inputSurface = videoCodec.createInputSurface();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始编码：视频线程在与预览共享的 EGL 上下文里绘制
     *
     * @param renderMode GLSurfaceView.RENDERMODE_CONTINUOUSLY（1）：按帧率连续绘制，这是唯一的用法
     */
    public void initThread(MediaMuxerChangeListener listener, final EGLContext eglContext, int renderMode) {
        this.listener = listener;
        // Clears both stop flags before any thread reads them, so the flags left by a previous
        // stopEncode do not end this recording at once.
        MediaCodecConstant.audioStop = false;
        MediaCodecConstant.videoStop = false;
        audioCodec.start();
        videoCodec.start();
        videoThread = new Thread(new Runnable() {
            @Override
            public void run() {
                encodeVideo(eglContext);
            }
        }, "VideoEncode");
        videoThread.start();
    }

    private void encodeVideo(EGLContext sharedContext) {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, new int[1], 0);
        EGLContext context = EGL14.eglCreateContext(display, configs[0], sharedContext,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        EGLSurface surface = EGL14.eglCreateWindowSurface(display, configs[0], inputSurface,
                new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, surface, surface, context);
        render.onSurfaceCreated(null, null);
        render.onSurfaceChanged(null, width, height);
        // State 1 is reported from the encoding thread only after the EGL surface and the renderer
        // are ready.
        listener.onMediaMuxerChangeListener(1);

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long start = System.nanoTime();
        while (!MediaCodecConstant.videoStop) {
            render.onDrawFrame(null);
            // Stamps each frame with the nanoseconds elapsed since the loop began; the encoder
            // uses this as the sample's presentation time.
            EGLExt.eglPresentationTimeANDROID(display, surface, System.nanoTime() - start);
            EGL14.eglSwapBuffers(display, surface);
            drain(videoCodec, info, true, false);
            try {
                // Sleeps 1000/30 = 33 ms after drawing and draining, so the real frame rate is at
                // most about 30 and drops when a frame takes longer.
                Thread.sleep(1000 / FRAME_RATE);
            } catch (InterruptedException e) {
                break;
            }
        }
        // Once the loop ends, through the stop flag or an interrupt, the encoder is told that no
        // more frames will come. It is then drained up to its end-of-stream buffer so the last
        // frames reach the muxer.
        videoCodec.signalEndOfInputStream();
        drain(videoCodec, info, true, true);
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, surface);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglTerminate(display);
    }

    /**
     * 送入一块 PCM 编码
     */
    public synchronized void setPcmSource(byte[] pcm, int size) {
        // Once stopEncode has set audioStop under the same lock, late PCM blocks are ignored
        // instead of being queued after the end-of-stream marker.
        if (MediaCodecConstant.audioStop) {
            return;
        }
        queueAudio(pcm, size, 0);
        drain(audioCodec, audioInfo, false, false);
    }

    /**
     * @return 是否送进了编码器（没有空闲输入缓冲时丢弃）
     */
    private boolean queueAudio(byte[] pcm, int size, int flags) {
        // Waits up to 10 ms for an input buffer. Timestamps count only the bytes actually queued,
        // so a dropped block does not advance the audio clock.
        int index = audioCodec.dequeueInputBuffer(10000);
        if (index < 0) {
            return false;
        }
        ByteBuffer buffer = audioCodec.getInputBuffer(index);
        buffer.clear();
        buffer.put(pcm, 0, size);
        // The timestamp is taken before this block is counted: with 176400 bytes per second, a
        // block that starts after 88200 bytes gets 88200*1000000/176400 = 500000 us.
        audioCodec.queueInputBuffer(index, 0, size, audioBytes * 1000000L / audioBytesPerSecond, flags);
        audioBytes += size;
        return true;
    }

    /**
     * 取出编码好的数据写入文件；endOfStream 时一直取到结束标记
     */
    private void drain(MediaCodec codec, MediaCodec.BufferInfo info, boolean video, boolean endOfStream) {
        // Without endOfStream the loop returns on the first empty 10 ms wait; with it, empty waits
        // repeat until a buffer carries the end-of-stream flag.
        while (true) {
            int index = codec.dequeueOutputBuffer(info, 10000);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                addTrack(video, codec.getOutputFormat());
            } else if (index >= 0) {
                // Codec-config buffers are not written as samples; the muxer gets that data from
                // the track format added on INFO_OUTPUT_FORMAT_CHANGED.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    info.size = 0;
                }
                if (info.size > 0) {
                    writeSample(video, codec.getOutputBuffer(index), info);
                }
                // Every dequeued buffer is released, skipped ones included, so the codec keeps
                // output buffers free.
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /**
     * 两路都有格式后才启动合成，之前的数据丢弃
     */
    private synchronized void addTrack(boolean video, MediaFormat format) {
        // Synchronized because both the video thread and the PCM caller reach here. The muxer
        // starts only after the second track is added, since MediaMuxer accepts no new tracks once
        // started.
        if (video) {
            videoTrack = muxer.addTrack(format);
        } else {
            audioTrack = muxer.addTrack(format);
        }
        if (videoTrack >= 0 && audioTrack >= 0) {
            muxer.start();
            muxerStarted = true;
        }
    }

    private synchronized void writeSample(boolean video, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (!muxerStarted) {
            return;
        }
        muxer.writeSampleData(video ? videoTrack : audioTrack, data, info);
        // The duration callback uses video time only and fires when the whole-second part changes:
        // 1999999 us gives second 1 and 2000000 us gives second 2.
        int second = (int) (info.presentationTimeUs / 1000000);
        if (video && second != lastSecond) {
            lastSecond = second;
            listener.onMediaInfoListener(second);
        }
    }

    /**
     * 结束录制：两路写完结束标记，释放编码器，合成出文件
     */
    public void stopEncode() {
        // Video finishes first: the flag ends the loop, and join waits until encodeVideo has
        // drained its end of stream.
        MediaCodecConstant.videoStop = true;
        try {
            videoThread.join();
        } catch (InterruptedException ignored) {
        }
        // Holding the lock keeps setPcmSource from queueing a block between the flag and the empty
        // end-of-stream buffer. If no input buffer frees up within 10 ms, the audio end is not
        // drained.
        synchronized (this) {
            MediaCodecConstant.audioStop = true;
            if (queueAudio(new byte[0], 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)) {
                drain(audioCodec, audioInfo, false, true);
            }
        }
        videoCodec.stop();
        videoCodec.release();
        audioCodec.stop();
        audioCodec.release();
        inputSurface.release();
        // MediaMuxer.stop is only valid after start, which needed both tracks.
        if (muxerStarted) {
            muxer.stop();
        }
        muxer.release();
    }
}
