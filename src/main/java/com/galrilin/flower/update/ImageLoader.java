/*
 * Static helpers that load a URL into an ImageView with Glide.
 */
package com.galrilin.flower.update;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）
 */
public class ImageLoader {

    public static void load(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 先显示十分之一大小的缩略图
     */
    public static void loadThumbnail(Context context, ImageView imageView, String url) {
        // The thumbnail is requested at 0.1 of full size and is replaced when the full image
        // arrives.
        Glide.with(context).load(url).thumbnail(0.1f).into(imageView);
    }

    public static void loadWithPlaceholders(Context context, ImageView imageView, String url, int placeholderRes, int errorRes) {
        // placeholderRes shows while loading, and errorRes replaces it if the load fails.
        Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
    }
}
