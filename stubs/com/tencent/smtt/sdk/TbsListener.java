/*
 * Stand-in for Tencent X5's TbsListener: what the X5 core download reports (progress 0..100, the
 * download result, the install result) to the app.
 */
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int result);

    void onInstallFinish(int result);

    void onDownloadProgress(int progress);
}
