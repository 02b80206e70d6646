/*
 * Stand-in for Tencent X5's TbsDownloader: fetches the X5 core. The stand-in's core is built in,
 * so there is nothing to fetch: a started download finishes and installs at once and reports so to
 * the listener set with QbSdk.setTbsListener.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class TbsDownloader {
    private static boolean sDownloading;

    public static boolean isDownloading() {
        return sDownloading;
    }

    public static void startDownload(Context context) {
        TbsListener listener = QbSdk.sTbsListener;
        sDownloading = true;
        if (listener != null) {
            listener.onDownloadProgress(100);
        }
        sDownloading = false;
        if (listener != null) {
            listener.onDownloadFinish(100);
            listener.onInstallFinish(200);
        }
    }
}
