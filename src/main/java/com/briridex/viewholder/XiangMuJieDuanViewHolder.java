/*
 * Looks up the view with id iv_touxiang once, when the row is created, and keeps it in the field
 * imageView; the field name and the view id differ.
 */
package com.briridex.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.briridex.R;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Row of a project's stage log (xiangmu_jieduan_item); imageView is the creator's avatar.
 */
public class XiangMuJieDuanViewHolder extends BaseViewHolder {
    public ImageView imageView;

    public XiangMuJieDuanViewHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.iv_touxiang);
    }
}
