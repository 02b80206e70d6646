/*
 * Stand-in for Tencent X5's QbSdk: sets up the X5 environment (document reader core). The real one
 * loads or downloads the core; this stand-in's reader (TbsReaderView) is built in, so the
 * environment is ready at once and the view reports ready.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    static TbsListener sTbsListener;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean ready);
    }

    /** 内核内置，无需下载，移动网络设置不起作用 */
    public static void setDownloadWithoutWifi(boolean allow) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(true);
    }

    public static void setTbsListener(TbsListener listener) {
        sTbsListener = listener;
    }

    /** 内核内置，没有可清除的下载状态 */
    public static void reset(Context context) {
    }
}
