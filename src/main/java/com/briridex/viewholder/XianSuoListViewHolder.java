/*
 * Looks up the status view once, when the row is created, so binding code reaches it directly
 * instead of searching the row on every bind.
 */
package com.briridex.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briridex.R;

/**
 * Row of xiansuolist_item. XianSuoListAdapter sets the status label's background through status.
 */
public class XianSuoListViewHolder extends BaseViewHolder {

    public TextView status;

    public XianSuoListViewHolder(View view) {
        super(view);
        status = view.findViewById(R.id.status);
    }
}
