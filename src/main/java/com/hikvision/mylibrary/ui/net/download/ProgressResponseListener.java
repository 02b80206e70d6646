/*
 * Callback receiving bytes read, content length and completion for a response body.
 */
package com.hikvision.mylibrary.ui.net.download;

public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength,boolean done);
}
