/*
 * Loads an image URL into an ImageView through Glide, tied to the lifecycle of the given Context.
 */
package com.zalletix.projects.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Description: 图片加载（Glide）
 * Encoding: UTF-8
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
