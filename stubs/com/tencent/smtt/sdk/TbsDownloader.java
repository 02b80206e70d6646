/*
 * Stand-in for Tencent X5's TbsDownloader: fetches the X5 core. The stand-in's core is built in,
 * so there is nothing to fetch: no download is ever in flight, and a started one reports at once to
 * the listener set with QbSdk.setTbsListener that it finished and installed.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class TbsDownloader {

    public static boolean isDownloading() {
        return false;
    }

    public static void startDownload(Context context) {
        TbsListener listener = QbSdk.sTbsListener;
        if (listener != null) {
            listener.onDownloadProgress(100);
            listener.onDownloadFinish(100);
            listener.onInstallFinish(200);
        }
    }
}
