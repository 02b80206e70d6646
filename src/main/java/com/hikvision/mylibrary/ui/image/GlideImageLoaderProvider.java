/*
 * Implements the image-loading contract on top of Glide, plus extra circle-crop, GIF and video
 * loaders. Most methods first ask ViewUtils.isDestroyed about the caller's Context and return
 * without loading when it reports true. They then build a Glide request bound to App.INSTANCE
 * rather than to that Context, so the request is not tied to an Activity's lifecycle. The three
 * tag methods keep the last Request in the view tag R.id.tag_first and clear it before starting
 * the next one, once it has stopped running. Circle loads either apply circle-crop options or wrap
 * the bitmap in a circular RoundedBitmapDrawable.
 */
package com.hikvision.mylibrary.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.hikvision.mylibrary.App;
import com.hikvision.mylibrary.ui.utillib.ViewUtils;
import com.hikvision.ymlibrary.R;

import java.io.File;

/**
 * Has no fields, so one instance can serve any number of views; the only per-view state is the
 * Request that the tag methods keep in the view tag R.id.tag_first.
 */
public class GlideImageLoaderProvider implements BaseImageLoaderProvider {


    @Override
    public void loadImageUrlWithTag(@NonNull final Context context, @NonNull final String imageUrl, @NonNull final ImageView imageView) {
        // Only an Activity can be destroyed; an application or service Context loads at once.
        if (ViewUtils.isDestroyed(context))
            return;
        // The tag holds whatever the previous call on this view stored; anything that is not a
        // Glide Request, including null on the first call, is ignored.
        Object oldRequestObject = imageView.getTag(R.id.tag_first);
        if (oldRequestObject != null && oldRequestObject instanceof Request) {
            Request oldRequest = (Request) oldRequestObject;
            // Only a request that has stopped running (finished, failed or already cleared) is
            // cleared here; a running one is left alone, and Glide replaces a view's earlier
            // request itself when into() targets the same view.
            if (!oldRequest.isRunning()) {
                //上一个请求已结束时清除它
                oldRequest.clear();
            }
        }
        // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk, so a
        // repeat of the same URL can be served from disk; the Request is read back from the target
        // that into() returns.
        Request request = Glide.with(App.INSTANCE)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)
                .getRequest();
        // Storing under the keyed slot R.id.tag_first, rather than with setTag(Object), keeps this
        // Request apart from the view's plain tag, which Glide's ViewTarget uses by default.
        imageView.setTag(R.id.tag_first, request);
    }

    @Override
    public void loadImageWithTag(@NonNull final Context context, int imageRes, @NonNull final ImageView imageView) {
        // Same clear-then-load sequence as loadImageUrlWithTag, but for a drawable resource id and
        // with Glide's default disk cache strategy.
        if (ViewUtils.isDestroyed(context))
            return;
        Object oldRequestObject = imageView.getTag(R.id.tag_first);
        if (oldRequestObject != null && oldRequestObject instanceof Request) {
            Request oldRequest = (Request) oldRequestObject;
            if (!oldRequest.isRunning()) {
                //上一个请求已结束时清除它
                oldRequest.clear();
            }
        }
        Request request = Glide.with(App.INSTANCE)
                .load(imageRes)
                .into(imageView)
                .getRequest();
        imageView.setTag(R.id.tag_first, request);
    }

    @Override
    public void loadImageUrlWithTagWithError(@NonNull final Context context, @NonNull final String imageUrl, @NonNull final ImageView imageView, int errorImg) {
        if (ViewUtils.isDestroyed(context))
            return;
        Object oldRequestObject = imageView.getTag(R.id.tag_first);
        if (oldRequestObject != null && oldRequestObject instanceof Request) {
            Request oldRequest = (Request) oldRequestObject;
            if (!oldRequest.isRunning()) {
                //上一个请求已结束时清除它
                oldRequest.clear();
            }
        }
        // Differs from loadImageUrlWithTag only in showing errorImg on failure and in using
        // Glide's default disk strategy instead of ALL.
        Request request = Glide.with(App.INSTANCE)
                .load(imageUrl)
                .error(errorImg)
                .into(imageView)
                .getRequest();
        imageView.setTag(R.id.tag_first, request);
    }


    @Override
    public void loadImage(@NonNull final Context context, @NonNull final String imageUrl, final ImageView imageView) {
        if (ViewUtils.isDestroyed(context))
            return;
        // No placeholder, error image or explicit transformation, so Glide scales the result from
        // the ImageView's own scale type.
        Glide.with(App.INSTANCE)
                .load(imageUrl)
                .into(imageView);
    }

    @Override
    public void loadImage(@NonNull final Context context, String imageUrl, ImageView imageView, int placeholderLoadingImg) {
        if (ViewUtils.isDestroyed(context))
            return;
        // placeholderLoadingImg shows until the load completes; with no error image set, Glide
        // shows the placeholder again on failure.
        Glide.with(App.INSTANCE)
                .load(imageUrl)
                .placeholder(placeholderLoadingImg)
                .into(imageView);
    }

    @Override
    public void loadImage(@NonNull final Context context, String imageUrl, ImageView imageView, int placeholderLoadingImg, int errorImg) {
        if (ViewUtils.isDestroyed(context))
            return;
        Glide.with(App.INSTANCE)
                .load(imageUrl)
                .placeholder(placeholderLoadingImg)
                .error(errorImg)
                .into(imageView);
    }

    @Override
    public void loadImage(@NonNull final Context context, String imageUrl, ImageView imageView, ImageUtils.DisplayType displayType) {
        if (ViewUtils.isDestroyed(context))
            return;
        // A null displayType throws NullPointerException at this switch.
        switch (displayType) {
            // CENTERCROP and the default branch build the same request, so any value other than
            // FITCENTER crops the image to fill the view.
            case CENTERCROP:
                Glide.with(App.INSTANCE)
                        .load(imageUrl)
                        .centerCrop()
                        .into(imageView);
                break;
            // fitCenter scales the whole image to fit inside the view, keeping its aspect ratio,
            // so empty bands can remain on two sides.
            case FITCENTER:
                Glide.with(App.INSTANCE)
                        .load(imageUrl)
                        .fitCenter()
                        .into(imageView);
                break;
            default:
                Glide.with(App.INSTANCE)
                        .load(imageUrl)
                        .centerCrop()
                        .into(imageView);
                break;
        }
    }

    @Override
    public void loadImage(@NonNull final Context context, String imageUrl, ImageView imageView, int loadingImg, ImageUtils.DisplayType displayType) {
        if (ViewUtils.isDestroyed(context))
            return;
        switch (displayType) {
            case CENTERCROP:
                Glide.with(App.INSTANCE)
                        .load(imageUrl)
                        .placeholder(loadingImg)
                        .centerCrop()
                        .into(imageView);
                break;
            case FITCENTER:
                Glide.with(App.INSTANCE)
                        .load(imageUrl)
                        .placeholder(loadingImg)
                        .fitCenter()
                        .into(imageView);
                break;
            // Unlisted display types are center-cropped without the loadingImg placeholder, unlike
            // the two named cases.
            default:
                Glide.with(App.INSTANCE)
                        .load(imageUrl)
                        .centerCrop()
                        .into(imageView);
                break;
        }
    }

    @Override
    public void loadResizeImage(@NonNull final Context context, String imageUrl, ImageView imageView, int width, int height) {
        if (ViewUtils.isDestroyed(context))
            return;
        // override makes Glide size the result for width by height pixels instead of waiting for
        // the view to be measured, so the load can start before layout.
        Glide.with(App.INSTANCE)
                .load(imageUrl)
                .override(width, height)
                .into(imageView);
    }

    @Override
    public void loadResizeImage(@NonNull final Context context, String imageUrl, ImageView imageView, int loadingImg, int width, int height) {
        if (ViewUtils.isDestroyed(context))
            return;
        // Same sizing as the overload above, with loadingImg shown while the request runs.
        Glide.with(App.INSTANCE)
                .load(imageUrl)
                .placeholder(loadingImg)
                .override(width, height)
                .into(imageView);
    }

    @Override
    public void loadRoundImage(@NonNull final Context context, String imageUrl, final ImageView imageView) {
        // A null or empty URL returns before any request, so the view keeps whatever it already
        // shows and no placeholder is set.
        if (ViewUtils.isDestroyed(context) || TextUtils.isEmpty(imageUrl))
            return;
        // The options keep the same ALL disk strategy as the chain, so the order of apply and
        // diskCacheStrategy does not matter.
        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);

        // The URL is wrapped in ImgGlideUrl before loading, and circleCropTransform crops the
        // result to a circle fitted to the target's size.
        Glide.with(App.INSTANCE)
                .load(new ImgGlideUrl(imageUrl))
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }

    /**
     * 加载圆形图片 发起加载后立即回调
     *
     * @param loadStateCallBack 发起加载后回调
     */
    @Override
    public void loadRoundImage(@NonNull final Context context, String imageUrl, final ImageView imageView, final LoadStateCallBack loadStateCallBack) {
        if (ViewUtils.isDestroyed(context) || TextUtils.isEmpty(imageUrl))
            return;
        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);

        // First request: a drawable load with the circle-crop options.
        Glide.with(App.INSTANCE)
                .load(new ImgGlideUrl(imageUrl))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(options)
                .into(imageView);


        // Second request into the same view, decoded as a Bitmap with the same options; because it
        // asks for a different resource type, Glide clears the first request on this view, so this
        // load's result is the one shown.
        Glide.with(App.INSTANCE)
                .asBitmap()
                .load(new ImgGlideUrl(imageUrl))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(options)
                .into(imageView);
        // Runs on the calling thread as soon as both requests have started, before either has any
        // result; a null callback throws NullPointerException here, after the loads are already
        // under way.
        loadStateCallBack.onLoadFinish();
    }

    @Override
    public void loadRoundImage(@NonNull final Context context, String imageUrl, final ImageView imageView, int placeImg, int errorImg) {
        if (ViewUtils.isDestroyed(context) || TextUtils.isEmpty(imageUrl))
            return;
        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);

        // placeholder and error are set on the chain before apply(options); the circle-crop
        // options set neither, so both images survive the merge.
        Glide.with(App.INSTANCE)
                .load(new ImgGlideUrl(imageUrl))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeImg)
                .error(errorImg)
                .apply(options)
                .into(imageView);

    }

    /**
     * A public extra beyond the interface: a circle-cropped load that shows errorImg on failure
     * and nothing while loading.
     */
    public void loadRoundImageWithOutPlaceHolder(@NonNull final Context context, String imageUrl, final ImageView imageView, int errorImg) {
        if (ViewUtils.isDestroyed(context) || TextUtils.isEmpty(imageUrl))
            return;
        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
        Glide.with(App.INSTANCE)
                .load(new ImgGlideUrl(imageUrl))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errorImg)
                .apply(options)
                .into(imageView);

    }

    @Override
    public void loadRoundImage(@NonNull final Context context, String imageUrl, final ImageView imageView, int placeImg) {
        if (ViewUtils.isDestroyed(context) || TextUtils.isEmpty(imageUrl))
            return;
        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);

        // Circle-cropped load with placeImg shown while loading; with no error image, Glide shows
        // placeImg again on failure.
        Glide.with(App.INSTANCE)
                .load(new ImgGlideUrl(imageUrl))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeImg)
                .apply(options)
                .into(imageView);

    }

    @Override
    public void loadRoundImage(@NonNull final Context context, int imageRes, final ImageView imageView) {
        if (ViewUtils.isDestroyed(context))
            return;
        // Resource ids skip the circle-crop options: the bitmap is center-cropped, then the custom
        // target wraps it in a RoundedBitmapDrawable instead of letting Glide set it.
        Glide.with(App.INSTANCE)
                .asBitmap()
                .load(imageRes)
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The drawable is built from the caller's Context resources, while the
                        // request itself is bound to App.INSTANCE.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // A circular RoundedBitmapDrawable draws a circle whose diameter is the
                        // bitmap's shorter side, so a 300 by 200 bitmap becomes a circle 200
                        // pixels across.
                        circularBitmapDrawable.setCircular(true);
                        // Setting the drawable directly replaces the default BitmapImageViewTarget
                        // behaviour, which would show the square bitmap as it is.
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * asGif decodes an animated GIF, and the error image shows when the load fails; RESOURCE keeps
     * only the decoded result on disk, not the source bytes.
     */
    public void loadGif(@NonNull final Context context, String path, ImageView imageView, int error) {
        Glide.with(App.INSTANCE)
                .asGif()
                .load(path)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Resource-id variant with the same disk strategy and no error image.
     */
    public void loadGif(@NonNull final Context context, int gifRes, ImageView imageView) {
        Glide.with(App.INSTANCE)
                .asGif()
                .load(gifRes)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    public void loadVideo(@NonNull final Context context, String videoPath, ImageView imageView, int placehold, int error) {
        if (ViewUtils.isDestroyed(context))
            return;
        // Same shape as the placeholder-and-error image load; the video path is handed to Glide as
        // the model with no extra decoding options.
        Glide.with(App.INSTANCE)
                .load(videoPath)
                .placeholder(placehold)
                .error(error)
                .into(imageView);
    }

    public void loadVideo(@NonNull final Context context, String videoPath, ImageView imageView) {
        // Binds to the given Context instead of App.INSTANCE, so the request follows that
        // Context's lifecycle.
        if (ViewUtils.isDestroyed(context))
            return;
        Glide.with(context)
                .load(videoPath)
                .into(imageView);
    }

    /**
     * The File, Uri and resource-id loads that follow all bind to App.INSTANCE with Glide's
     * defaults and no placeholder.
     */
    @Override
    public void loadImage(@NonNull Context context, File file, ImageView iv) {
        if (ViewUtils.isDestroyed(context))
            return;
        Glide.with(App.INSTANCE)
                .load(file)
                .into(iv);
    }

    @Override
    public void loadImage(@NonNull Context context, Uri uri, ImageView iv) {
        if (ViewUtils.isDestroyed(context))
            return;
        Glide.with(App.INSTANCE)
                .load(uri)
                .into(iv);
    }

    @Override
    public void loadImage(@NonNull final Context context, int imageRes, ImageView iv) {
        if (ViewUtils.isDestroyed(context))
            return;
        Glide.with(App.INSTANCE)
                .load(imageRes)
                .into(iv);
    }
}
