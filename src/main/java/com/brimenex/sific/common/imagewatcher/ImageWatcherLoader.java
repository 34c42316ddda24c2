/*
 * Loads each picture with Glide bound to the given context, so the request follows that context's
 * lifecycle.
 */
package com.brimenex.sific.common.imagewatcher;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 查看器的图片加载：用 Glide 把网址或本地路径载入 ImageView
 */
public class ImageWatcherLoader {

    public void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
