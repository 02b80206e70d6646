/*
 * Wraps an OkHttp response body so that every read through its source reports the running byte
 * count, the total length and completion to a listener. Type and length come straight from the
 * wrapped body, and the buffered source is built on first request and then reused.
 */
package com.hikvision.mylibrary.ui.net.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 说明:包装响应体，读取时回报下载进度
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final ProgressResponseListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressResponseListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The source is built once so that a single running total is kept; a second wrapper would
        // start counting from zero again.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // End of stream returns -1, which must not be added to the total; that same
                    // read reports done as true.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // contentLength may be -1 when the server sends no length.
                    listener.onResponseProgress(totalBytesRead, contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            });
        }
        return bufferedSource;
    }
}
