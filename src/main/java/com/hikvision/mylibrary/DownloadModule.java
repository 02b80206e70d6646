/*
 * Weex module for fetching an app update. checkVersion makes sure the download folder exists, then
 * starts DownloadUtils on the URL given under the data key. openBrowser saves the accid in
 * preferences and downloads from the fixed CLIENT_DOWNLOAD_URL. Both pass the JS callback into
 * DownloadUtils and show a waiting toast.
 */
package com.hikvision.mylibrary;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.hikvision.mylibrary.ui.net.PrefUtils;
import com.hikvision.mylibrary.ui.net.download.DownloadUtils;
import com.hikvision.mylibrary.ui.utillib.Constants;
import com.hikvision.mylibrary.ui.utillib.FileUtils;
import com.hikvision.mylibrary.ui.utillib.StringUtil;
import com.hikvision.mylibrary.ui.utillib.ToastUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * 描述：下载更新
 */
public class DownloadModule extends WXModule {

    @Override
    public void onActivityStart()
    {
        super.onActivityStart();
    }

    /**
     * 检查下载地址，并下载
     */
    @JSMethod(uiThread = true)
    public void checkVersion(JSONObject data, JSCallback callback) {
        // The folder is created before the null check, so it exists even when the payload is null.
        FileUtils.createDirs(FileUtils.getExternalPath() + Constants.downloadDir);
        if (data != null) {

            String url = data.getString("data");
            if (StringUtil.empty(url)) {
                ToastUtils.show("下载地址不能为空");
            } else {
                DownloadUtils.downloadFile(url, App.INSTANCE, callback);
                ToastUtils.show("正在更新，请耐心等待");
            }
            // This reply echoes the URL under code right away, whether or not a download started,
            // so an empty URL comes back as given.
            if (callback != null) {
                JSONObject param = new JSONObject();
                param.put("code", url);
                Log.e("返回数据", "返回数据" + url);
                callback.invoke(param);
            }
        }
    }

    /**
     * 保存用户 id，并下载安装包
     */
    @JSMethod(uiThread = true)
    public void openBrowser(JSONObject data, JSCallback callback) {
        if (data != null) {
            //缓存用户 id
            PrefUtils.write("sp_user", "userid", data.getString("accid"));

            DownloadUtils.get();
            DownloadUtils.downloadFile(Constants.CLIENT_DOWNLOAD_URL, App.INSTANCE, callback);
            ToastUtils.show("正在更新，请耐心等待");

        }
    }


}
