package com.hikvision.mylibrary.camera.utils;

/**
 * PCM 数据处理
 */
public class ByteUtils {

    /**
     * 16 位小端 PCM 的分贝值：10 * log10(平均能量)
     *
     * @param buffer PCM 数据
     * @param size   有效字节数
     */
    public static double calcDecibelValue(byte[] buffer, int size) {
        long sum = 0;
        int count = size / 2;
        // Reads little-endian pairs, and an odd trailing byte is skipped. Example: bytes 0x00,0x01
        // give sample 256 and energy 65536, which is about 48.2 dB.
        for (int i = 0; i + 1 < size; i += 2) {
            short sample = (short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8));
            // The largest square, 32768², still fits in an int, and the running total is kept in a
            // long.
            sum += sample * sample;
        }
        // Silence, or fewer than two bytes, returns 0 instead of taking log10(0).
        if (count == 0 || sum == 0) {
            return 0;
        }
        return 10 * Math.log10((double) sum / count);
    }
}
