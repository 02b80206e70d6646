/*
 * Offers static Glide helpers that bind each request to the Context passed in, unlike
 * GlideImageLoaderProvider, so the request follows that Context's lifecycle. The ImageView loads
 * check ViewUtils.isDestroyed first, wrap non-empty URLs in ImgGlideUrl, decode to a Bitmap, cache
 * ALL on disk and turn off animation. The other helpers deliver the bitmap to a TextView's left
 * drawable, to a caller's target, or back to the caller synchronously.
 */
package com.hikvision.mylibrary.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.hikvision.mylibrary.ui.utillib.ViewUtils;
import com.hikvision.ymlibrary.R;

import java.util.concurrent.ExecutionException;

public class ImageLoader {
    /**
     * Resolves both ids to Drawables right away through the Context's resources, so an invalid id
     * throws Resources.NotFoundException before any request starts.
     */
    public static void loadImage(Context activity, ImageView imageView, String imageUrl,
                                 int placeholderID, int errorResourceID) {
        ImageLoader.loadImage(activity, imageView, imageUrl, activity.getResources()
                .getDrawable(placeholderID), activity.getResources()
                .getDrawable(errorResourceID));
    }

    public static void loadImage(Context activity, ImageView imageView, String imageUrl,
                                 Drawable placeholderDrawable, Drawable errorDrawable) {
        if (ViewUtils.isDestroyed(activity)) return;
        // Only non-empty URLs are wrapped in ImgGlideUrl, and null or empty ones reach Glide as
        // they are; dontAnimate removes the fade from the placeholder to the image.
        Glide.with(activity)
                .asBitmap()
                .load(TextUtils.isEmpty(imageUrl) ? imageUrl : new ImgGlideUrl(imageUrl))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(placeholderDrawable)
                .error(errorDrawable)              //加载失败时显示
                .into(imageView);
    }

    public static void loadImage(Context activity, ImageView imageView, String imageUrl) {
        if (ViewUtils.isDestroyed(activity)) return;
        // Same request as the overload above, with no placeholder and a fixed error drawable from
        // the library's resources.
        Glide.with(activity)
                .asBitmap()
                .load(TextUtils.isEmpty(imageUrl) ? imageUrl : new ImgGlideUrl(imageUrl))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(activity.getResources().getDrawable(R.drawable.jpush_notification_icon))              //加载失败时显示
                .dontAnimate()
                .into(imageView);
    }

    public static Bitmap loadBitmap(Context activity, String imageUrl) throws ExecutionException, InterruptedException {
        // The URL goes to Glide as a plain string here, not wrapped in ImgGlideUrl.
        FutureTarget<Bitmap> target = Glide.with(activity)
                .asBitmap()
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .dontAnimate()
                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        // get() blocks until the bitmap is ready; Glide rejects this call on the main thread, and
        // a failed load surfaces as ExecutionException.
        return target.get();
    }

    public static void loadLeftDrawable(final Context context, final TextView textView, String imageUrl) {
        if (ViewUtils.isDestroyed(context)) return;
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The bitmap arrives after the request starts, so the Context is checked
                        // again before the view is touched.
                        if (ViewUtils.isDestroyed(context)) return;
                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        // Intrinsic bounds size the drawable to the bitmap's own dimensions, and
                        // passing null for top, right and bottom removes any drawables already
                        // there.
                        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }
                });
    }

    /**
     * imageUrl may be any model Glide accepts, such as a String, Uri or resource id; the caller's
     * target receives the bitmap and decides what to do with it.
     */
    public static void loadDrawable(final Context context, Object imageUrl, final SimpleTarget<Bitmap> target) {
        if (ViewUtils.isDestroyed(context)) return;
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(target);
    }

}
