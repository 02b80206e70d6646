/*
 * Shows a document, from a web URL or a local path, inside a SuperFileView2 host view, with an
 * optional watermark on top. Setting the url prop or calling loadData first registers a path
 * listener through loadUrl, then checkDown checks whether the X5 core is ready. If a stored initX5
 * flag says it is, the view is shown at once; otherwise the QbSdk environment is set up and a
 * TbsListener turns download progress, retries and install results into status text. HTTP URLs are
 * fetched through LoadFileModel into a cache file named from the URL hash and fileType, then
 * displayed on the UI thread.
 */
package com.hikvision.mylibrary;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.hikvision.mylibrary.ui.net.PrefUtils;
import com.hikvision.mylibrary.ui.utillib.LoadFileModel;
import com.hikvision.mylibrary.ui.utillib.StringUtil;
import com.hikvision.mylibrary.ui.view.SuperFileView2;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfficeOnlineView extends WXComponent<SuperFileView2> {
    private String TAG = "\u8fd4\u56de\u6570\u636e";
    /**
     * Last text from the warter prop; read again once an X5 install finishes, so the watermark
     * comes back then.
     */
    private String warters = "";
    /**
     * Extension used for cache file names, read only when getFileName runs; while empty, names end
     * with a bare dot, e.g. "1a2b.".
     */
    String type = "";
    // X5 内核下载失败后已重新下载的次数
    private int downloadRetries = 0;

    public OfficeOnlineView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected SuperFileView2 initComponentHostView(Context context) {
        SuperFileView2 superfileview = new SuperFileView2(context);
        Log.d(TAG, " initComponentHostView" );
        return superfileview;
    }

    @WXComponentProp(name = "fileType")
    public void setFileType(String filetype) {
        Log.d(TAG, " fileType is " + filetype );
        type = filetype;
    }

    @WXComponentProp(name = "warter")
    public void setWaterMark(String warter) {
        Log.d(TAG, " warter is " + warter );
        warters = warter;
        // While an X5 download is running, the watermark stays hidden even when text is given;
        // onInstallFinish later restores it from warters.
        if (TbsDownloader.isDownloading()) {
            getHostView().setWaterMarkViewGoneOrVisible(View.GONE);
        } else {
            if (StringUtil.empty(warter)) {
                getHostView().setWaterMarkViewGoneOrVisible(View.GONE);
            } else {
                getHostView().setWaterMarkViewGoneOrVisible(View.VISIBLE);
                getHostView().setWaterMark(warter);
            }
        }
    }

    @WXComponentProp(name = "url")
    public void setUrl(String url) {
        Log.d(TAG, " setUrl is " + url );
        // Empty URLs are ignored here, while loadData applies no such check.
        if (StringUtil.notEmpty(url)) {
            try {
                // loadUrl only registers the path listener, so it runs before checkDown, which may
                // call show on the host view.
                loadUrl(url);
                checkDown(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Script-callable counterpart of the url prop.
     */
    @JSMethod
    public void loadData(String url) {
        Log.d(TAG, " loadData is " + url );
        try {
            loadUrl(url);
            checkDown(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkDown(final String url) {
        Log.d(TAG, " checkDown is " );
        // The initX5 flag in the sp_user preferences becomes true only when view init reports
        // ready or an install ends with 200; while it is false, every call sets up the SDK again
        // and replaces the listener.
        boolean result = PrefUtils.read("sp_user", "initX5", false);
        if (result) {
            Log.d(TAG, " checkDown is " + result );
            // hideText is queued on the view, while show is called straight away on the current
            // thread.
            getHostView().post(new Runnable() {
                @Override
                public void run() {
                    getHostView().hideText();
                }
            });
            getHostView().show();
        } else {
            Log.d(TAG, " checkDown is " + result );
            // Lets the core download go ahead over mobile data as well as over Wi-Fi.
            QbSdk.setDownloadWithoutWifi(true);
            QbSdk.initX5Environment(App.INSTANCE, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {

                }

                @Override
                public void onViewInitFinished(boolean ready) {
                    Log.d(TAG, " onViewInitFinished is " + ready );
                    // When the core is not usable, status text is posted to the view and a fresh
                    // download is queued on the same view.
                    if (!ready) {
                        Log.d(TAG, " \u5f00\u59cb\u4e0b\u8f7d");
                        getHostView().post(new Runnable() {
                            @Override
                            public void run() {
                                getHostView().showText();
                            }
                        });
                        //1秒后重新启动下载
                        getHostView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TbsDownloader.startDownload(App.INSTANCE);
                            }
                        },1000);
                    } else {
                        // Ready: the flag is stored so later calls go straight to the first
                        // branch.
                        getHostView().show();
                        PrefUtils.write("sp_user", "initX5", true);
                    }
                }
            });
            // The listener is set on QbSdk itself, not on this view; onActivityDestroy sets it
            // back to null.
            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int result) {
                    Log.d(TAG, " 22onDownloadFinish is " + result);
                    // Any result other than 100 resets the SDK state and starts the download
                    // again, at most three times; after that the status text tells of the failure.
                    if (result != 100) {
                        QbSdk.reset(App.INSTANCE);
                        // Post-increment compares the old count: with downloadRetries at 0, 1 and
                        // 2 the check passes, and the fourth failure sees 3 and gives up. Holding
                        // the result in a final local lets the posted Runnable see this failure's
                        // decision.
                        final boolean retry = downloadRetries++ < 3;
                        getHostView().post(new Runnable() {
                            @Override
                            public void run() {
                                if (!retry) {
                                    getHostView().setText("\u63d2\u4ef6\u4e0b\u8f7d\u5931\u8d25");
                                }
                                getHostView().showText();
                            }
                        });
                        if (retry) {
                            TbsDownloader.startDownload(App.INSTANCE);
                        }
                    }
                }

                @Override
                public void onInstallFinish(int result) {
                    Log.d(TAG, " 22onInstallFinish is " + result);
                    // Runs for every install result: after two seconds the status text changes and
                    // the watermark from warters is applied, undoing the hiding done by
                    // setWaterMark during the download.
                    getHostView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getHostView().setText("\u63d2\u4ef6\u89e3\u6790\u4e2d...");
                            if (StringUtil.empty(warters)) {
                                getHostView().setWaterMarkViewGoneOrVisible(View.GONE);
                            } else {
                                getHostView().setWaterMarkViewGoneOrVisible(View.VISIBLE);
                                getHostView().setWaterMark(warters);
                            }
                        }
                    }, 2000);

                    // Only result 200 hides the text and shows the view, after five seconds, and
                    // sets the flag.
                    if (result == 200) {
                        getHostView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, " 22\u6211\u6267\u884c\u4e86\u7a0d\u540e\u52a0\u8f7d");
                                getHostView().hideText();
                                getHostView().show();
                            }
                        }, 5000);
                        // The flag is written at once, before the delayed show has run.
                        PrefUtils.write("sp_user", "initX5", true);
                    }
                }

                @Override
                public void onDownloadProgress(final int progress) {
                    Log.d(TAG, " 22onDownloadProgress is " + progress);
                    // Each progress value is posted to the view's queue and shown as a count out
                    // of 100.
                    getHostView().post(new Runnable() {
                        @Override
                        public void run() {
                            getHostView().setText("\u63d2\u4ef6\u52a0\u8f7d\u4e2d(" + progress + "/100)...");
                        }
                    });

                }
            });
        }

    }


    private void loadUrl(final String url) {
        // Cache folder at the external storage root; made here before any download, and made again
        // in onResponse if it has gone missing.
        File cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() , "/007");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
            Log.d(TAG, "\u521b\u5efa\u7f13\u5b58\u76ee\u5f55\uff1a " + cacheDir.toString());
        }
        // Nothing loads until the host view asks for a path. A value starting with "http" is
        // downloaded, and anything else is opened as a local file path.
        getHostView().setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperFileView2 superFileView2) {
                if (url.startsWith("http")) {
                    downLoadFromNet(url, superFileView2);
                } else {
                    superFileView2.displayFile(new File(url));
                }
            }
        });
    }


    /**
     * 获取本地文件
     */
    private File getCacheFile(String url) {
        // Built from the same folder as getCacheDir plus getFileName, so one URL with one type
        // always maps to the same file.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/007/" + getFileName(url));
        Log.d(TAG, "\u7f13\u5b58\u6587\u4ef6 = " + file.toString());
        return file;
    }

    private String getFileName(String url) {
        // Each URL maps to its own cache name (its hash), so two documents do not share a file
        // in the cache folder.
        String subUrl = Integer.toHexString(url.hashCode());
        String name = subUrl + "." + type;
        // The hex hash holds no separators, so only type can bring them in; both become
        // underscores so a type cannot create subfolders. Example: hash 1a2b with type "pdf" gives
        // "1a2b.pdf".
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Returns the text after the last dot, or an empty string for a null, empty or dotless name:
     * "a.b.docx" gives "docx" and "report." gives "".
     */
    private String getFileType(String fileName) {
        String str = "";

        if (TextUtils.isEmpty(fileName)) {
            Log.d(TAG, "fileName---->null");
            return str;
        }

        Log.d(TAG, "fileName:" + fileName);
        int i = fileName.lastIndexOf('.');
        if (i > -1) {
            str = fileName.substring(i + 1);
            Log.d(TAG, "fileName.substring(i + 1)------>" + str);
            return str;
        }

        Log.d(TAG, "i <= -1");
        return str;
    }

    /**
     * 获取本地文件夹
     */
    private File getCacheDir(String url) {
        // The same folder that loadUrl creates.
        String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/007/";
        return new File(file);
    }


    private void downLoadFromNet(final String url, final SuperFileView2 superFileView2) {
        final File cacheFile = getCacheFile(url);
        // A zero-length file left in the cache is deleted, and the method returns without sending
        // a request.
        if (cacheFile.exists()) {
            if (cacheFile.length() <= 0) {
                Log.d(TAG, "\u5220\u9664\u7a7a\u6587\u4ef6\uff01\uff01");
                cacheFile.delete();
                return;
            }
        }
        // The Retrofit callbacks decide the outcome: onResponse streams the body to disk, and
        // onFailure only removes any cache file.
        LoadFileModel.loadPdfFile(url, new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "\u4e0b\u8f7d\u6587\u4ef6-->onResponse");
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                File file;
                try {
                    is = response.body().byteStream();
                    response.body().contentLength();
                    File cacheDir = getCacheDir(url);
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                        Log.d(TAG, "\u521b\u5efa\u7f13\u5b58\u76ee\u5f55\uff1a " + cacheDir.toString());
                    }

                    file = getCacheFile(url);
                    Log.d(TAG, "\u521b\u5efa\u7f13\u5b58\u6587\u4ef6\uff1a " + file.toString());
                    // If the file is already there, FileOutputStream truncates it and it is
                    // written again from the start.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    fos = new FileOutputStream(file);
                    // Copies in 2048-byte chunks until read returns -1 at the end of the stream.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    Log.d(TAG, "\u6587\u4ef6\u4e0b\u8f7d\u6210\u529f,\u51c6\u5907\u5c55\u793a\u6587\u4ef6\u3002");
                    // Display is posted to the host view so it runs on the UI thread, after the
                    // data has been flushed.
                    getHostView().post(new Runnable() {
                        @Override
                        public void run() {
                            getHostView().displayFile(file);
                        }
                    });
                } catch (Exception e) {
                    Log.d(TAG, "\u6587\u4ef6\u4e0b\u8f7d\u5f02\u5e38 = " + e.toString());
                    // An error status (no body) or a failed write: the partial cache file is
                    // removed and the failure shown.
                    getCacheFile(url).delete();
                    getHostView().post(new Runnable() {
                        @Override
                        public void run() {
                            getHostView().setText("\u6587\u4ef6\u52a0\u8f7d\u5931\u8d25");
                            getHostView().showText();
                        }
                    });
                } finally {
                    // Both streams are closed whether the copy worked or not, and errors while
                    // closing are ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // No status text is shown here, unlike the error path in onResponse.
                Log.d(TAG, "\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25");
                File file = getCacheFile(url);
                if (file.exists()) {
                    Log.d(TAG, "\u5220\u9664\u4e0b\u8f7d\u5931\u8d25\u6587\u4ef6");
                    file.delete();
                }
            }
        });
    }

    @Override
    public void onActivityDestroy() {
        // Display is stopped before the parent teardown, while the host view still exists, and
        // the X5 listener no longer holds this component.
        getHostView().onStopDisplay();
        QbSdk.setTbsListener(null);
        super.onActivityDestroy();
    }
}
