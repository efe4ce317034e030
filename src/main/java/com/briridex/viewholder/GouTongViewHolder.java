/*
 * Looks up name, zhiwei, xing and touxiang once, when a row is created, and keeps them in public
 * fields, so binding code reaches them directly instead of searching the row on every bind.
 */
package com.briridex.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briridex.R;

/**
 * Row holder for the person rows (xiansuo_lianxiren_item: name, job, first-letter badge, avatar)
 * and the log rows (goutong_item). A view the row's layout lacks stays null.
 */
public class GouTongViewHolder extends BaseViewHolder {

    public TextView name;
    public TextView zhiwei;
    public TextView xing;
    public ImageView touxiang;

    public GouTongViewHolder(View view) {
        super(view);
        name = view.findViewById(R.id.name);
        zhiwei = view.findViewById(R.id.zhiwei);
        xing = view.findViewById(R.id.xing);
        touxiang = view.findViewById(R.id.touxiang);
    }
}
