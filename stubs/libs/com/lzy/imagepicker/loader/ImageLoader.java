/*
 * Stand-in for ImagePicker (com.lzy.imagepicker), written from this app's callers: what the app gives
 * the picker to show images with.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
