/*
 * Callbacks through which a download reports progress, success or failure for its file.
 */
package com.hikvision.mylibrary.ui.net.download;

import java.io.File;

public interface DownLoadListener {
    void onSucess(File file);

    void onFail(File file);

    void onProgress(long readSize, long totalSize,boolean done);
}
