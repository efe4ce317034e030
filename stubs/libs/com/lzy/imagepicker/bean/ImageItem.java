/*
 * Stand-in for ImagePicker (com.lzy.imagepicker), written from this app's callers: one picked image.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
