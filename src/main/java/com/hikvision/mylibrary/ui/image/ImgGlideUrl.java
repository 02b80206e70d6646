/*
 * GlideUrl subclass that only wraps a plain URL string.
 */
package com.hikvision.mylibrary.ui.image;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * 图片地址，供 Glide 加载与缓存
 */
public class ImgGlideUrl extends GlideUrl {

    public ImgGlideUrl(String url) {
        super(url);
    }
}
