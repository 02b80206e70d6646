/*
 * Downloads files in two ways. The instance method sends an OkHttp request with a Range header
 * starting at a given byte offset. On a successful response, save() streams the body into the
 * target file, appending when resuming and reporting each chunk to a DownLoadListener. pause()
 * cancels the returned Call, and the network-error and write-error paths then skip onFail. The
 * static downloadFile instead hands an APK URL to the system DownloadManager. If enqueueing throws
 * IllegalArgumentException, it shows a dialog leading to the download provider's settings.
 */
package com.hikvision.mylibrary.ui.net.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.hikvision.mylibrary.App;
import com.hikvision.mylibrary.ui.view.CustomDialog;
import com.taobao.weex.bridge.JSCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 说明:
 *      支持断点续传
 */
public class DownloadUtils {
    private static DownloadUtils instance;
    private static final Object lockObj = new Object();
    /**
     * 定义进度监听器
     */
    private DownLoadListener listener;

    public static DownloadUtils get() {
        if (instance == null) {
            synchronized (lockObj) {
                if (instance == null) {
                    instance = new DownloadUtils();
                }
            }
        }
        return instance;
    }

    private DownloadUtils() {
    }

    /**
     * Every instance download goes through this one client. It has 30-second connect and read
     * timeouts and an interceptor that wraps each response body in ProgressResponseBody with a
     * listener that only logs.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    //拦截
                    Response originalResponse = chain.proceed(chain.request());
                    //包装响应体并返回
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), new ProgressResponseListener() {
                                @Override
                                public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                                    Log.e("返回数据","onResponseProgress bytesRead:"+bytesRead + " contentLength:"+contentLength+" done:" + done);
                                }
                            })).build();
                }
            })
            .build();

    /**
     * 下载文件
     *
     * @param fileUrl     文件url
     * @param file        目标文件
     * @param startPoints 历史下载数量 第一次为0请
     * @param listener    监听接口
     */
    public Call downloadFile(final String fileUrl, final File file, final long startPoints, final DownLoadListener listener) {
        // This only records the latest listener on the shared instance; the callbacks below use
        // the listener passed to this call. A startPoints of 0 asks for the whole file, and 4096
        // asks for bytes 4096 onward. Identity encoding keeps Content-Length equal to the raw byte
        // count that save() adds to the offset.
        this.listener = listener;
        //创建一个Request
        Request request = new Request.Builder()
                .url(fileUrl)
                .header("RANGE", "bytes=" + startPoints + "-")//断点续传要用到的，指示下载的区间
                .header("Accept-Encoding","identity") //不要把content-length 用gzip算法处理，下载文件时候需要
                .build();
        //new call
        Call call = mClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors reach the listener only if the call was not cancelled, so pause()
                // ends a download without an onFail.
                e.printStackTrace();
                Log.e("返回数据","onFailure " + e.getMessage());
                //下载失败
                if (!call.isCanceled()&& listener != null)
                    listener.onFail(file);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any 2xx status counts as success. The body is then written on OkHttp's callback
                // thread, so listener callbacks arrive off the main thread.
                if (response.isSuccessful()) {
                    save(response, startPoints, file, call, listener);
                } else {
                    //服务器返回错误状态，下载失败
                    response.close();
                    // Error statuses close the response before reporting failure.
                    if (listener != null)
                        listener.onFail(file);
                }
            }
        });
        // Keep the returned Call so it can be passed to pause() later.
        return call;
    }

    /**
     *
     * @param call
     * 这个地方，Call是网络请求封装类
     */
    public void pause( Call call) {
        // A null call is ignored. Cancelling makes a pending request or stream read fail, and the
        // failure paths treat that as a cancellation rather than an error.
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * 保存文件
     *
     * @param response    请求返回数据
     * @param startPoint  下载文件起始位置
     * @param saveFile    保存的文件
     * @param listener    本次下载的监听接口
     */
    private void save(Response response, long startPoint, File saveFile, Call call, DownLoadListener listener) {
        //请求返回的原始数据
        ResponseBody responseBody = response.body();
        //读取responseBody里的流
        InputStream is = responseBody.byteStream();
        //获取该文件的大小（续传时响应只含剩余部分）
        long sumLength = startPoint + responseBody.contentLength();
        //缓存的输出流
        BufferedOutputStream os = null;
        // The total size is the offset plus the body's Content-Length, since a resumed response
        // holds only the rest: offset 4096 and length 6000 give 10096. The file is opened for
        // appending only when the offset is above zero, so a fresh download overwrites any old
        // file.
        try {
            long start = System.currentTimeMillis();
            //续传时接在已下载的部分后面
            os = new BufferedOutputStream(new FileOutputStream(saveFile, startPoint > 0));
            // Reads up to 1 MiB per chunk. readSize starts at the offset, so progress counts the
            // bytes already on disk.
            byte[] buffer = new byte[1024 * 1024];//1M
            int len;//每次读取的大小
            long readSize = startPoint;//已经读取的大小
            while ((len = is.read(buffer)) != -1) {
                readSize += len;
                os.write(buffer, 0, len);
                Log.e("返回数据","readSize:"+readSize + " totalSize:"+sumLength);
                // done turns true when readSize reaches the total, at 10096 in the example above.
                listener.onProgress(readSize, sumLength,readSize == sumLength);//实时汇报下载进度
            }
            long end = System.currentTimeMillis();
            Log.e("返回数据","下载萤石广告耗时：" + (end - start) + "毫秒");
            // Flushing before onSucess ensures the buffered tail is in the file when the listener
            // runs.
            os.flush();
            listener.onSucess(saveFile);
        } catch (IOException e) {
            // Errors after cancellation are swallowed without a callback, matching onFailure
            // above.
            if (!call.isCanceled()) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onFail(saveFile);
                    Log.e("返回数据", "文件下载失败");
                }
            }
        } finally {
            // Both streams are closed whether the copy succeeded, failed or was cancelled.
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This leaves the transfer to the system DownloadManager, which notifies on completion and
     * saves to a fixed APK name under the public Downloads directory.
     */
    public static void downloadFile(String url, Context context, JSCallback callback) {

        Log.d("ddd", "downloadFile: "+url);
        //创建下载任务
        Uri resource = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(resource);
        //允许下载的网络类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        //通知栏是否可见
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //可见的
        request.setVisibleInDownloadsUi(true);
        request.addRequestHeader("habq","habq");

        //设置下载文件路径（Android 10 起只能是公共目录之一）
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/com.hikvision.hke/file/download/huaanyun.apk");
        //通知栏设置
        request.setTitle("海康E服.apk");
        request.setDescription("下载完后请点击打开");
        //设置下载文件格式application/vnd.android.package-archive
        request.setMimeType("application/vnd.android.package-archive");

        try {
            // Only the service lookup and the enqueue are guarded. An IllegalArgumentException
            // from them is answered with a dialog instead of propagating.
            DownloadManager downloadManager = (DownloadManager) App.INSTANCE.getSystemService(Context.DOWNLOAD_SERVICE);
            //进入下载队列
            downloadManager.enqueue(request);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            CustomDialog.Builder builder = new CustomDialog.Builder(App.INSTANCE);
            builder.setTitle("下载设置");
            builder.setMessage("是否到设置界面打开下载功能");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirm opens the system app-details page of the download provider package,
                    // so the user can review that component's settings.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
                    App.INSTANCE.startActivity(intent);
                    dialog.dismiss();
                }
            });
            builder.create().show();

        }
    }
}
