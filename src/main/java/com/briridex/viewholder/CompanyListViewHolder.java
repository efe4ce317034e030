/*
 * Looks up the zhuangtai view once, when the row is created, so binding code reaches it through
 * tv_zhuangtai instead of searching the row on every bind.
 */
package com.briridex.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briridex.R;

/**
 * Row of company_item: keeps the status text view, whose background the adapters set.
 */
public class CompanyListViewHolder extends BaseViewHolder {

    public TextView tv_zhuangtai;

    public CompanyListViewHolder(View view) {
        super(view);
        tv_zhuangtai = view.findViewById(R.id.zhuangtai);
    }
}
