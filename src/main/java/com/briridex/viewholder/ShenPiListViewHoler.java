/*
 * Looks up btn_status once, when the row is created, and exposes it as a public field so binding
 * code can set it without another lookup.
 */
package com.briridex.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briridex.R;

/**
 * A row of shenpi_item; btn_status shows the application's status.
 */
public class ShenPiListViewHoler extends BaseViewHolder {

    public TextView btn_status;

    public ShenPiListViewHoler(View view) {
        super(view);
        btn_status = view.findViewById(R.id.btn_status);
    }
}
