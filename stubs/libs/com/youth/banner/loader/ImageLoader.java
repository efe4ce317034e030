/*
 * Stand-in for Banner (com.youth.banner), written from this app's callers: the loader the app
 * extends (GlideImageLoader), showing banner images in plain ImageViews.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
