package com.hikvision.mylibrary.ui.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

/**
 * Contract for loading images into an ImageView; every overload takes the calling Context first,
 * which may be an Activity or an application or service Context.
 */
public interface BaseImageLoaderProvider {

    /**
     * The "WithTag" variants keep the last request in the view's tag so a later call on the same
     * view can clear it first.
     */
    void loadImageUrlWithTag(Context context, String imageUrl, ImageView imageView); //上一个请求已结束时先清除它 再加载下一个

    void loadImageWithTag(Context context, int resId, ImageView imageView); //上一个请求已结束时先清除它 再加载下一个

    /**
     * errorImg is a resource id shown when the load fails.
     */
    void loadImageUrlWithTagWithError(Context context, String imageUrl, ImageView imageView, int errorImg); //上一个请求已结束时先清除它 再加载下一个 加载失败时显示errorImg

    void loadImage(Context context, String imageUrl, ImageView imageView);

    void loadImage(Context context, String imageUrl, ImageView imageView, int loadingImg);

    void loadImage(Context context, String imageUrl, ImageView imageView, int loadingImg, int errorImg);

    /**
     * displayType selects the scaling; implementations fall back to center crop for unlisted
     * values.
     */
    void loadImage(Context context, String imageUrl, ImageView imageView, ImageUtils.DisplayType displayType);

    void loadImage(Context context, String imageUrl, ImageView imageView, int loadingImg, ImageUtils.DisplayType displayType);

    void loadResizeImage(Context context, String imageUrl, ImageView imageView, int width, int height);

    void loadResizeImage(Context context, String imageUrl, ImageView imageView, int loadingImg, int width, int height);

    void loadRoundImage(Context context, String imageUrl, ImageView imageView);

    void loadRoundImage(Context context, int resId, ImageView imageView);

    void loadRoundImage(Context context, String imageUrl, ImageView imageView, int placeImg);

    /**
     * loadStateCallBack fires right after the load is started, not when it completes.
     */
    void loadRoundImage(Context context, String imageUrl, ImageView imageView, LoadStateCallBack loadStateCallBack);

    void loadRoundImage(Context context, String imageUrl, ImageView imageView, int placeImg, int errorImg);

    void loadImage(Context context, File file, ImageView iv);

    void loadImage(Context context, Uri uri, ImageView iv);

    void loadImage(Context context, int resourceId, ImageView iv);

}
