/*
 * Adapts the banner library's loader to Glide: each banner item arrives as an Object, and Glide
 * loads it into the given ImageView.
 */
package com.briridex.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载器：图片为资源id（Integer），交给 Glide 加载
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
