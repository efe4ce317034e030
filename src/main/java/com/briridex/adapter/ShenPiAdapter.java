/*
 * Binds each approval record to one row of a BaseQuickAdapter list. convert copies the record's
 * name, description, creator and time into text views, maps its industry code to a label, and
 * styles the status button by status code. The button's click is registered as a child click.
 * Drawables come from the context passed to setContext, so setContext has to be called before any
 * row is bound.
 */
package com.briridex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briridex.R;
import com.briridex.bean.ShenPiListBean;
import com.briridex.viewholder.ShenPiListViewHoler;

import java.util.List;

public class ShenPiAdapter extends BaseQuickAdapter<ShenPiListBean.ResultEntity.RecordsEntity, ShenPiListViewHoler> {

    /**
     * Used only for resource lookups in convert. It is null until setContext is called, and the
     * status branches would then fail.
     */
    private Context context;
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
    public ShenPiAdapter(int layoutResId, @Nullable List<ShenPiListBean.ResultEntity.RecordsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ShenPiListViewHoler helper, ShenPiListBean.ResultEntity.RecordsEntity item) {
        helper.setText(R.id.name,item.getClueName());
        helper.setText(R.id.neirong,item.getDescription());
        helper.setText(R.id.lianxiren,item.getCreateByName());
        helper.setText(R.id.time,item.getCreateTime());

        // Registers the status button for the adapter's child-click callback on every row,
        // whatever the status.
        helper.addOnClickListener(R.id.btn_status);

        String industry_type = item.getIndustryType();
        // A null code is replaced by "0", which matches no branch below and so falls to the final
        // else.
        if (industry_type == null){
            industry_type = "0";
        }

        // Codes are compared as strings, so "01" or " 1" fall through to the final label. Code 13
        // and every unmatched code show that same label.
        if (industry_type.equals("1")){
            helper.setText(R.id.biaoqian,"石油化工");
        }else if (industry_type.equals("2")){
            helper.setText(R.id.biaoqian,"农林牧渔");
        }else if (industry_type.equals("3")){
            helper.setText(R.id.biaoqian,"能源、矿业开发及冶炼加工");
        }else if (industry_type.equals("4")){
            helper.setText(R.id.biaoqian,"轻工、农副产品加工");
        }else if (industry_type.equals("5")){
            helper.setText(R.id.biaoqian,"文化、旅游");
        }else if (industry_type.equals("6")){
            helper.setText(R.id.biaoqian,"纺织");
        }else if (industry_type.equals("7")){
            helper.setText(R.id.biaoqian,"机械电子");
        }else if (industry_type.equals("8")){
            helper.setText(R.id.biaoqian,"建材");
        }else if (industry_type.equals("9")){
            helper.setText(R.id.biaoqian,"基础设施");
        }else if (industry_type.equals("10")){
            helper.setText(R.id.biaoqian,"商贸、物流");
        }else if (industry_type.equals("11")){
            helper.setText(R.id.biaoqian,"房地产");
        }else if (industry_type.equals("12")){
            helper.setText(R.id.biaoqian,"环保、节能");
        }else if (industry_type.equals("13")){
            helper.setText(R.id.biaoqian,"其他");
        }else{
            helper.setText(R.id.biaoqian,"其他");
        }


        // Only "1", "2" and "3" are styled. Any other value leaves the text, background and colour
        // from the row this holder last showed, and a null status throws in the switch.
        switch (item.getStatus()){
            case "1":
                helper.setText(R.id.btn_status,"待审批");
                // Each case sets background, text and colour together, so a new status needs all
                // three or a recycled holder keeps part of the old style.
                helper.btn_status.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_shenpi_tongguo));
                helper.setTextColor(R.id.btn_status, Color.parseColor("#218CFF"));
                break;
            case "2":
                helper.setText(R.id.btn_status,"退回");
                helper.btn_status.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_shenpi_tuihui));
                helper.setTextColor(R.id.btn_status,Color.parseColor("#FF554C"));
                break;
            case "3":
                helper.setText(R.id.btn_status,"通过");
                helper.btn_status.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_shenpi_yitongguo));
                helper.setTextColor(R.id.btn_status,Color.parseColor("#F0CC7B"));
                break;
        }
    }
}
