/*
 * Binds rows of an approval list: clue name, description, creator, an industry tag from
 * industryType, and creation time. The 通过 and 退回 buttons are registered as child clicks, so the
 * host's item-child-click listener receives them with the row position.
 */
package com.briridex.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briridex.R;
import com.briridex.bean.ShenPiListBean;

import java.util.List;

public class LingDaoDaiShenPiAdapter extends BaseQuickAdapter<ShenPiListBean.ResultEntity.RecordsEntity,BaseViewHolder> {
    public LingDaoDaiShenPiAdapter(int layoutResId, @Nullable List<ShenPiListBean.ResultEntity.RecordsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShenPiListBean.ResultEntity.RecordsEntity item) {
        helper.setText(R.id.name,item.getClueName());
        helper.setText(R.id.neirong,item.getDescription());
        helper.setText(R.id.lianxiren,item.getCreateByName());
        String  industry = item.getIndustryType();
        // A record without an industry type shows the last label, as ShenPiAdapter does.
        if(industry == null){
            // "0" matches none of the branches below, so it reaches the final else.
            industry = "0";
        }
        // Codes "1"–"12" map to named sectors, e.g. "7" gives "机械电子"; "13" and every other value
        // give "其他".
        if(industry.equals("1")){
            helper.setText(R.id.biaoqian,"石油化工");
        }else if(industry.equals("2")){
            helper.setText(R.id.biaoqian,"农林牧渔");
        }else if(industry.equals("3")){
            helper.setText(R.id.biaoqian,"能源、矿业开发及冶炼加工");
        }else if(industry.equals("4")){
            helper.setText(R.id.biaoqian,"轻工、农副产品加工");
        }else if(industry.equals("5")){
            helper.setText(R.id.biaoqian,"文化、旅游");
        }else if(industry.equals("6")){
            helper.setText(R.id.biaoqian,"纺织");
        }else if(industry.equals("7")){
            helper.setText(R.id.biaoqian,"机械电子");
        }else if(industry.equals("8")){
            helper.setText(R.id.biaoqian,"建材");
        }else if(industry.equals("9")){
            helper.setText(R.id.biaoqian,"基础设施");
        }else if(industry.equals("10")){
            helper.setText(R.id.biaoqian,"商贸、物流");
        }else if(industry.equals("11")){
            helper.setText(R.id.biaoqian,"房地产");
        }else if(industry.equals("12")){
            helper.setText(R.id.biaoqian,"环保、节能");
        }else if(industry.equals("13")){
            helper.setText(R.id.biaoqian,"其他");
        }else{
            helper.setText(R.id.biaoqian,"其他");
        }
        // Creation time is shown as the raw string from the record, without formatting.
        helper.setText(R.id.time,item.getCreateTime());

        // BaseQuickAdapter forwards clicks on these views to its OnItemChildClickListener instead
        // of the row's item click.
        helper.addOnClickListener(R.id.btn_tongguo);
        helper.addOnClickListener(R.id.btn_tuihui);

    }
}
