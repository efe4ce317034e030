/*
 * Finds the touxiang view once, when the row is created, and keeps it in a public field, which
 * saves a lookup on every bind.
 */
package com.briridex.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briridex.R;

/**
 * Row of goutong_item, a log entry. The author's avatar is loaded into touxiang.
 */
public class RiZhiViewHolder extends BaseViewHolder {

    public ImageView touxiang;

    public RiZhiViewHolder(View view) {
        super(view);
        touxiang = view.findViewById(R.id.touxiang);
    }
}
