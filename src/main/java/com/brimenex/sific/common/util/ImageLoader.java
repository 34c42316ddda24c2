/*
 * Loads images into ImageViews through Glide, optionally with circle, rounded-corner or
 * centre-crop transforms. Every path first goes through resolve, so relative server paths get the
 * host prefix.
 */
package com.brimenex.sific.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brimenex.sific.net.ApiConfig;

import java.io.File;

/**
 * 图片加载 (Glide). 服务器给的相对路径拼在ApiConfig.HOST_URL后面, 完整链接和本地文件原样加载.
 */
public final class ImageLoader {

    /* 圆角半径, dp */
    private static final float CORNER_RADIUS = 4.0F;

    private ImageLoader() {
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with ties the request to the lifecycle of the given context.
        Glide.with(context).load(resolve(url)).into(imageView);
    }

    /**
     * 圆形图片(头像)
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(resolve(url))
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    /**
     * 居中裁剪后加圆角
     */
    public static void loadRoundedImage(Context context, String url, ImageView imageView) {
        // 4dp becomes 12px at density 3.
        int radius = DisplayUtils.dpToPx(context, CORNER_RADIUS);
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image
        // rather than on the original bounds.
        Glide.with(context).load(resolve(url))
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }

    /**
     * 居中裁剪填满ImageView
     */
    public static void loadImageCropped(Context context, String url, ImageView imageView) {
        Glide.with(context).load(resolve(url))
                .apply(RequestOptions.centerCropTransform())
                .into(imageView);
    }

    private static String resolve(String url) {
        // Null or empty text, full web URLs and existing local paths pass through unchanged; the
        // File check reads the file system on the calling thread.
        if (TextUtils.isEmpty(url) || Patterns.WEB_URL.matcher(url).matches() || new File(url).exists()) {
            return url;
        }
        // Appended with no separator added, so the path must bring any slash it needs.
        return ApiConfig.HOST_URL + url;
    }
}
