package com.hikvision.mylibrary.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class ImageUtils {
    private String tag = getClass().getSimpleName();

    private static ImageUtils instance;

    private static final Object lockObj = new Object();

    private BaseImageLoaderProvider mProvider;

    /**
     * Returns the one shared instance, created on first call. The second null check inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    public static ImageUtils get(){
        if (instance==null){
            synchronized (lockObj){
                if (instance==null){
                    instance=new ImageUtils();
                }
            }
        }
        return instance;
    }

    private ImageUtils() {
        // Glide is the default provider, so the GIF and video methods below work until another
        // provider is set.
        mProvider=new GlideImageLoaderProvider();
    }



    /**
     * 设置图片加载提供者
     * @param mProvider
     */
    public void setImageLoaderProvider(BaseImageLoaderProvider mProvider) {
        // Replaces the provider for every caller of get(). A provider that is not a
        // GlideImageLoaderProvider makes the GIF, video and round-without-placeholder methods do
        // nothing.
        this.mProvider = mProvider;
    }

    /**
     * 显示GIF图片的方法获取提供者
     * @param context
     * @param uri
     * @param imageView
     * @param errorImg
     */
    public void loadGif(Context context, String uri, ImageView imageView,int errorImg){
        // With any other provider this call is silently skipped and the view is left unchanged.
        if(mProvider instanceof GlideImageLoaderProvider){
            ((GlideImageLoaderProvider) mProvider).loadGif(context,uri,imageView,errorImg);
        }
    }

    /**
     * 显示GIF图片的方法获取提供者
     * @param context
     * @param resourceId
     * @param imageView
     */
    public void loadGif(Context context, int resourceId, ImageView imageView){
        if(mProvider instanceof GlideImageLoaderProvider){
            ((GlideImageLoaderProvider) mProvider).loadGif(context,resourceId,imageView);
        }
    }

    /**
     * 显示视频的方法获取提供者
     * @param context
     * @param uri
     * @param imageView
     * @param defaultImg
     * @param errorImg
     */
    public void loadVideo(Context context, String uri, ImageView imageView, int defaultImg, int errorImg){
        if(mProvider instanceof GlideImageLoaderProvider){
            ((GlideImageLoaderProvider) mProvider).loadVideo(context,uri,imageView,defaultImg,errorImg);
        }
    }

    /**
     * 显示视频的方法获取提供者
     * @param context
     * @param uri
     * @param imageView
     */
    public void loadVideo(Context context, String uri, ImageView imageView){
        if(mProvider instanceof GlideImageLoaderProvider){
            ((GlideImageLoaderProvider) mProvider).loadVideo(context,uri,imageView);
        }
    }

    /**
     * 加载图片
     * @param context
     * @param uri
     * @param imageView
     */
    public void loadImg(Context context, String uri, ImageView imageView){
        // Same call as loadImageUrl with three arguments; both names lead to the provider's
        // loadImage.
        mProvider.loadImage(context,uri,imageView);
    }

    /**
     * 加载图片
     * @param context
     * @param uri 本地SD卡路径，或者URL地址
     * @param imageView 显示imageview
     * @param defaultImg 默认图片ID
     */
    public void loadImg(Context context, String uri, ImageView imageView, int defaultImg){
        mProvider.loadImage(context,uri,imageView,defaultImg);
    }
    /**
     * 加载图片并设置为背景
     *
     * @param url       图片地址
     * @param imageView imageview
     */
    public void loadImage(Context context, String url, final ImageView imageView) {
        // An empty or null url does nothing here: the background keeps whatever it had before.
        if (!TextUtils.isEmpty(url)) {
            try {
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                Drawable drawable = new BitmapDrawable(resource);
                                // setBackground exists only from API 16, so on older devices the
                                // loaded bitmap is dropped.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    imageView.setBackground(drawable);
                                }
                            }
                        });
            } catch (Exception e) {
                // Exceptions thrown while starting the request are printed and swallowed; the
                // caller is not told.
                e.printStackTrace();
            }
        }
    }
    /**
     * 加载图片并设置为背景，成功后显示删除按钮
     *
     * @param url       图片地址
     * @param imageView imageview
     * @param delete    删除按钮
     */
    public void loadImageWithDelete(Context context, String url, final ImageView imageView,final ImageView delete) {
        // The delete button is shown only once a bitmap arrives, so a failed or empty url leaves
        // it in its current state.
        if (!TextUtils.isEmpty(url)) {
            try {
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                Drawable drawable = new BitmapDrawable(resource);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    imageView.setBackground(drawable);
                                    // Sits inside the API 16 check, so on older devices the button
                                    // never becomes visible either.
                                    delete.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载图片
     *
     * @param context
     * @param uri
     * @param imageView
     */
    public void loadImageUrlWithTag(Context context, String uri, ImageView imageView){
        mProvider.loadImageUrlWithTag(context,uri,imageView);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param uri
     * @param imageView
     * @param error_src
     */
    public void loadImageUrlWithTagWithError(Context context, String uri, ImageView imageView, int error_src){
        mProvider.loadImageUrlWithTagWithError(context,uri,imageView,error_src);
    }


    /**
     * 加载图片
     * @param context
     * @param uri
     * @param imageView
     */
    public void loadImageUrl(Context context, String uri, ImageView imageView){
        mProvider.loadImage(context,uri,imageView);
    }

    /**
     * 加载图片
     * @param context
     * @param uri 本地SD卡路径，或者URL地址
     * @param imageView 显示imageview
     * @param defaultImg 默认图片ID
     */
    public void loadImageUrl(Context context, String uri, ImageView imageView, int defaultImg){
        mProvider.loadImage(context,uri,imageView,defaultImg);
    }


    /**
     * 加载图片并设置为背景，地址为空时显示占位图
     *
     * @param url       图片地址
     * @param imageView imageview
     * @param error     占位图
     */
    public void loadImage(Context context, String url, final ImageView imageView, int error) {
        // Unlike the two-argument form, an empty url sets the placeholder as the background at
        // once instead of leaving the view as it was.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .placeholder(error)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            imageView.setBackground(placeholder);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            Drawable drawable = new BitmapDrawable(resource);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                imageView.setBackground(drawable);
                            }
                        }
                    });
        }else {
            imageView.setBackgroundResource(error);
        }
    }

    /**
     * 加载图片并设置为背景，地址为空时显示占位图
     *
     * @param url       图片地址
     * @param imageView imageview
     * @param error     占位图
     * @param errorimg  失败图
     */
    public void loadImage(Context context, String url, final ImageView imageView, int error, int errorimg) {
        // error is used both while loading and when the url is empty; errorimg is shown when the
        // request fails.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .error(errorimg)
                    .placeholder(error)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            imageView.setBackground(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            imageView.setBackground(errorDrawable);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // If a null bitmap is delivered, the failure image is set as the
                            // background directly.
                            if(resource!=null){
                                Drawable drawable = new BitmapDrawable(resource);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    imageView.setBackground(drawable);
                                }
                            }else {
                                imageView.setBackgroundResource(errorimg);
                            }
                        }
                    });
        }else {
            imageView.setBackgroundResource(error);
        }
    }


    /**
     * 加载图片并且显示错误图片
     * @param context
     * @param url
     * @param imageview
     * @param error 占位图
     * @param errorimg 失败图
     * @param defaultImage 地址为空时显示的图
     */
    public void loadImage(Context context, String url, final ImageView imageview, int error, int errorimg, int defaultImage) {
        // This form sets the image itself, not the background, and hands the null url case to
        // Glide's fallback image, so defaultImage shows when url is null.
        Glide.with(context)
                .load(url)
                .error(errorimg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(error)
                .fallback(defaultImage)
                .into(imageview);
    }

    /**
     * 按指定显示方式加载图片
     * @param context
     * @param url
     * @param imageView
     * @param type
     */
    public void loadImage(Context context, String url, ImageView imageView, DisplayType type){
        mProvider.loadImage(context,url,imageView,type);
    }

    /**
     * 按指定显示方式加载图片
     * @param context
     * @param url
     * @param imageView
     * @param loadingImg 加载中显示的图片ID
     * @param type
     */
    public void loadImage(Context context,String url,ImageView imageView,int loadingImg,DisplayType type){
        mProvider.loadImage(context,url,imageView,loadingImg,type);
    }

    /*
        指定图片加载大小
     */
    public void loadResizeImage(Context mContext, String imgPath, ImageView imageView, int width,int height){
        mProvider.loadResizeImage(mContext,imgPath,imageView,width,height);
    }

    /*
        指定图片加载大小
        协助实现高斯模糊
     */
    public void loadResizeImage(Context mContext, String imgPath, ImageView imageView, int width, int height,int radius){
        mProvider.loadResizeImage(mContext,imgPath,imageView,width,height,radius);
    }


    /**
     * 加载圆型图片
     * @param context
     * @param url
     * @param imageView
     */
    public void loadRoundImage(Context context, String url, ImageView imageView){
        mProvider.loadRoundImage(context, url, imageView);
    }

    /**
     * 加载圆型图片，回调加载状态
     * @param context
     * @param url
     * @param imageView
     * @param callback
     */
    public void loadRoundImage(Context context, String url, ImageView imageView, LoadStateCallBack callback){
        mProvider.loadRoundImage(context, url, imageView,callback);
    }

    /**
     * 加载圆角图片不带占位图，失败显示失败图
     * @param context
     * @param src
     * @param target
     * @param error
     */
    public void loadRoundImageWithOutPlaceHolder(Context context, String src, ImageView target, int error){
        if(mProvider instanceof GlideImageLoaderProvider){
            ((GlideImageLoaderProvider) mProvider).loadRoundImageWithOutPlaceHolder(context,src,target,error);
        }
    }

    /**
     * 加载圆型图片，可当默认图片为失败图片显示
     * @param context
     * @param src
     * @param imageView
     * @param defaultImg 默认图片ID
     */
    public void loadRoundImage(Context context, String src, ImageView imageView, int defaultImg){
        mProvider.loadRoundImage(context, src, imageView, defaultImg);
    }

    /**
     * 加载圆型图片，带默认图片和失败图片
     * @param context
     * @param src
     * @param imageView
     * @param placeholderImg 默认图片ID
     * @param errorImg 失败图片ID
     */
    public void loadRoundImage(Context context,String src,ImageView imageView,int placeholderImg,int errorImg){
        mProvider.loadRoundImage(context, src, imageView, placeholderImg,errorImg);
    }


    /**
     *  图片资源加载
     * @param context
     * @param loadDrawable 资源ID
     * @param img
     */
    public void loadRoundImage(Context context,int loadDrawable,ImageView img){
        mProvider.loadRoundImage(context,loadDrawable,img);
    }


    /**
     * File中加载
     * @param context
     * @param file
     * @param target
     */
    public void loadImage(Context context,File file,ImageView target){
        mProvider.loadImage(context,file, target);
    }

    /**
     * Uri 中加载
     * @param context
     * @param uri
     * @param target
     */
    public void loadImage(Context context,Uri uri,ImageView target){
        mProvider.loadImage(context,uri, target);
    }

    /**
     *  图片资源加载
     * @param context
     * @param loadDrawable 资源ID
     * @param img
     */
    public void loadImage(Context context,int loadDrawable,ImageView img){
        mProvider.loadImage(context, loadDrawable, img);
    }

    /**
     *  图片资源
     * @param context
     * @param resourceId
     * @param iv
     */
    public void loadImageWithTag(Context context,int resourceId,ImageView iv){
        mProvider.loadImageWithTag(context, resourceId, iv);
    }


    /**
     * How the provider scales the image into the view when a type is given.
     */
    public enum DisplayType{
        CENTERCROP,
        FITCENTER,
    }

}
