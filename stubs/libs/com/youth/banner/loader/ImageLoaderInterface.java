/*
 * Stand-in for Banner (com.youth.banner), written from this app's callers: makes the view of one
 * banner image and shows the image in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
