package com.briridex.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briridex.R;

/**
 * Row of company_item. The status label (zhuangtai) gets its background through tv_zhuangtai.
 */
public class CompanyListViewHolder extends BaseViewHolder {

    public TextView tv_zhuangtai;

    public CompanyListViewHolder(View view) {
        super(view);
        tv_zhuangtai = (TextView) view.findViewById(R.id.zhuangtai);
    }
}
