package com.briridex.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briridex.R;

/**
 * A person in a strip of xiansuo_lianxiren_item: name, post (zhiwei), the initial shown without an
 * avatar (xing) and the avatar (touxiang). It is also made for goutong_item, which lacks these
 * views, so they are looked up without being required.
 */
public class GouTongViewHolder extends BaseViewHolder {

    public TextView name;
    public TextView zhiwei;
    public TextView xing;
    public ImageView touxiang;

    public GouTongViewHolder(View view) {
        super(view);
        name = (TextView) view.findViewById(R.id.name);
        zhiwei = (TextView) view.findViewById(R.id.zhiwei);
        xing = (TextView) view.findViewById(R.id.xing);
        touxiang = (ImageView) view.findViewById(R.id.touxiang);
    }
}
