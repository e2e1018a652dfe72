/*
 * Stand-in for youth banner 1.4's com.youth.banner.loader.ImageLoader (not served here): the
 * loader a banner asks for each page's ImageView and to fill it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
