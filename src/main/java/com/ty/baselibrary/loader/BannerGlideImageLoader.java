/*
 * Gives the banner library its image views and fills them through Glide; the round flag, fixed at
 * construction, decides whether each created view is a RoundAngleImageView or the library's
 * default view.
 */
package com.ty.baselibrary.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ty.baselibrary.widget.RoundAngleImageView;
import com.youth.banner.loader.ImageLoader;

/**
 * 自定义 banner 图片加载器，使用 Glide 加载图片
 */
public class BannerGlideImageLoader extends ImageLoader {

    /**
     * Read on every createImageView call, so all views from one loader share the same shape.
     */
    boolean isRound;

    public BannerGlideImageLoader(boolean round) {
        isRound = round;
    }

    /**
     * The path object goes unchanged to Glide's load.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片
        Glide.with(context).load(path).into(imageView);
    }

    //isRound 为 true 时使用圆角 ImageView，否则使用默认 ImageView
    @Override
    public ImageView createImageView(Context context) {
        if (isRound) {
            return new RoundAngleImageView(context);
        } else {
            return super.createImageView(context);
        }
    }
}
