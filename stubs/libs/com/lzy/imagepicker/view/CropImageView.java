/*
 * Stand-in for ImagePicker (com.lzy.imagepicker), written from this app's callers: only the crop
 * frame's shape is used. (The stand-in picker does not crop.)
 */
package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Style here has only RECTANGLE; ImagePicker's CropImageView.Style also has CIRCLE.
 */
public class CropImageView extends ImageView {
    public enum Style {
        RECTANGLE
    }

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
