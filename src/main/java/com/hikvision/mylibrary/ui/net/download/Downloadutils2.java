/*
 * Downloads a file with HttpURLConnection on one background thread, resuming from a byte offset.
 * downloadFile submits a DownloadTask to a single-thread executor and returns its Future, so tasks
 * run one after another in submission order. Each task requests the range from the offset, appends
 * when resuming, and reports to its DownLoadListener. stopLoadFile cancels the Future with
 * interruption, which the copy loop checks between chunks.
 */
package com.hikvision.mylibrary.ui.net.download;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 本类只抽出了下载操作
 */

public class Downloadutils2 {
    private static Downloadutils2 instance;
    private static final Object lockObj = new Object();
    /**
     * 线程池
     */
    private final ExecutorService threadPool;
    public static Downloadutils2 get(){
        if (instance ==null) {
            synchronized (lockObj) {
                if (instance == null) {
                    instance = new Downloadutils2();
                }
            }
        }
        return instance;
    }
    private Downloadutils2(){
        // With one thread, a second download waits until the first finishes or is cancelled.
        threadPool =  Executors.newSingleThreadExecutor();//单线程处理
    }

    /**
     * 下载文件
     * @param fileUrl 文件URL
     * @param file 目标文件
     * @param startPos 开始位置
     * @param listener 监听接口
     */
    public Future<?> downloadFile(String fileUrl, File file, long startPos, DownLoadListener listener){
      // The constructor takes the listener before the offset, unlike this method.
      return   threadPool.submit(new  DownloadTask(   fileUrl,   file,  listener,startPos));
    }

    /**
     * 下载任务
     */
    class DownloadTask implements Runnable{
        private final String url;
        private final File file;
        private final DownLoadListener listener;
        private final long offset;

        public DownloadTask(String url,File file,DownLoadListener listener,long offset){
            this.url = url;
            this.file = file;
            this.listener = listener;
            this.offset = offset;
        }

        @Override
        public void run() {
            InputStream in = null;
            BufferedOutputStream out = null;
            try {
                long start = System.currentTimeMillis();
                // 建立连接
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // 设置从那个地方开始下载数据
                conn.setRequestProperty("Range", "bytes=" + offset + "-");
                // The Range header starts at the offset, so 4096 requests bytes 4096 onward. Only
                // the connect timeout is set here.
                conn.setConnectTimeout(30*1000);
                //不要把content-length 用gzip算法处理，下载文件时候需要
                conn.setRequestProperty("Accept-Encoding","identity");
                conn.connect();
                // 读取连接返回的流
                in = conn.getInputStream();
                //获取该文件的大小（续传时响应只含剩余部分）
                long sumLength = offset + conn.getContentLengthLong();
                // 写至本地文件，续传时接在已下载的部分后面
                out = new BufferedOutputStream (new FileOutputStream (file, offset > 0));
                // The total is the offset plus the response length, 4096 + 6000 = 10096. The file
                // is appended only when resuming and is otherwise overwritten.
                byte[] buffer = new byte[1024*1024];// 1M
                int len = 0;
                long readSize = offset;
                // Interruption is checked only after each read returns, so cancelling takes effect
                // between chunks. The early return skips both onSucess and onFail, but the finally
                // block still closes the streams.
                while ((len = in.read(buffer)) != -1) {
                    //已取消（stopLoadFile）则停止，不报成功
                    if (Thread.currentThread().isInterrupted()) return;
                    readSize += len;
                    out.write(buffer, 0, len);
                    Log.e("返回数据","readSize:"+readSize + " totalSize:"+sumLength);
                    // done is true once readSize equals the total, at 10096 in the example above.
                    listener.onProgress(readSize, sumLength,readSize == sumLength);
                }

                long end = System.currentTimeMillis();
                Log.e("返回数据","下载萤石广告耗时：" + (end - start) + "毫秒");
                out.flush();
                listener.onSucess(file);
            } catch (Exception e) {
                // Any exception is reported through onFail, including the one getInputStream
                // throws for an error status.
                e.printStackTrace();
                if (listener != null){
                    listener.onFail(file);
                    Log.e("返回数据", "文件下载失败");
                }
            } finally {
                try {
                    if (in != null)in.close();
                    if (out != null)out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 取消
     */
    public void stopLoadFile(Future<?> future){
        // cancel(true) interrupts the worker if the task is running, or stops it from starting if
        // it is still queued. A null future throws.
        future.cancel(true);
    }
}
