/*
 * Callback with one method for a successful load or set and one for a failed download.
 */
package com.hikvision.mylibrary.ui.image;

public interface LoadStateCallBack {
    //下载或者设置图片成功
    public void onLoadFinish();
    //下载图片失败
    public void onLoadFail();
}
