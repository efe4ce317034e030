/*
 * Binds project-search rows: name, target area, industry, expected investment and tax in 万元, and
 * up to two tags taken from demand_type, which is split on the full-width comma "，".
 */
package com.briridex.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briridex.R;
import com.briridex.bean.FindXiangMuListBean;

import java.util.Arrays;
import java.util.List;

public class FindXiangMuListAdapter extends BaseQuickAdapter<FindXiangMuListBean.ResultEntity.RecordsEntity,BaseViewHolder> {
    public FindXiangMuListAdapter(int layoutResId, @Nullable List<FindXiangMuListBean.ResultEntity.RecordsEntity> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, FindXiangMuListBean.ResultEntity.RecordsEntity item) {
        helper.setText(R.id.name,item.getName());
        helper.setText(R.id.diqu,"目标地区："+item.getIntent_area());
        helper.setText(R.id.hangye,"所属产业："+item.getIndustry());
        // e.g. 300 gives "预计投资：300万元".
        helper.setText(R.id.touzi,"预计投资："+item.getInvestment_amount()+"万元");
        helper.setText(R.id.shuishou,"预期税收："+item.getTax_amount()+"万元");
        String label = item.getDemand_type();
        if (label != null && !label.equals("")){
            //分割字符串
            if(!label.contains("，")){
                helper.setText(R.id.biaoqian1,label);
                helper.setVisible(R.id.biaoqian1,true);
                helper.setVisible(R.id.biaoqian2,false);
            }else{
                // Limit -1 keeps trailing empty pieces, so "A，" still yields index 1 (an empty
                // tag); "A，B，C" shows only A and B.
                List<String> labelList = Arrays.asList(label.split("，", -1));
                helper.setVisible(R.id.biaoqian1,true);
                helper.setVisible(R.id.biaoqian2,true);
                helper.setText(R.id.biaoqian1,labelList.get(0));
                helper.setText(R.id.biaoqian2,labelList.get(1));
            }

        }else{
            // A null or empty demand_type hides both tags.
            helper.setVisible(R.id.biaoqian1,false);
            helper.setVisible(R.id.biaoqian2,false);
        }
    }
}
