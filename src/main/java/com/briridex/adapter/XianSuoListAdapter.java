/*
 * Fills each lead row from a record. It sets the name and description as text, picks a level
 * label, shows up to two tag chips taken from a comma-separated label string, and builds a status
 * chip whose text, background drawable and colour depend on the status code. Status drawables come
 * from the context given by setContext, which must be set before rows are bound.
 */
package com.briridex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briridex.R;
import com.briridex.bean.XianSuoListBean;
import com.briridex.viewholder.XianSuoListViewHolder;

import java.util.Arrays;
import java.util.List;

public class XianSuoListAdapter extends BaseQuickAdapter<XianSuoListBean.ResultEntity.RecordsEntity, XianSuoListViewHolder> {
    /**
     * Null until setContext runs; convert reads it for every status that has a branch.
     */
    private Context context;
    public XianSuoListAdapter(int layoutResId, @Nullable List<XianSuoListBean.ResultEntity.RecordsEntity> data) {
        super(layoutResId, data);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void convert(XianSuoListViewHolder helper, XianSuoListBean.ResultEntity.RecordsEntity item) {
        helper.setText(R.id.name,item.getName());
        helper.setText(R.id.neirong,item.getDescription());

        // Levels other than "1" to "3" leave the level view's previous text, and a null level
        // throws.
        switch (item.getLevel()){
            case "1":
                helper.setText(R.id.yiji,"一级");
                break;
            case "2":
                helper.setText(R.id.yiji,"二级");
                break;
            case "3":
                helper.setText(R.id.yiji,"三级");
                break;
        }

        String biaoqian = item.getLabel_listText();
        // A null or empty label string hides both chips.
        if (biaoqian!=null&&!biaoqian.equals("")){
            if (!biaoqian.contains(",")){
                helper.setText(R.id.biaoqian1,biaoqian);
                helper.setVisible(R.id.biaoqian1,true);
                helper.setVisible(R.id.biaoqian2,false);
            }else{
                // Only the first two parts are shown: "a,b,c" fills the chips with "a" and "b" and
                // drops "c", while ",b" puts an empty string in the first chip.
                List<String> biaoqianList = Arrays.asList(biaoqian.split(","));
                helper.setVisible(R.id.biaoqian1,true);
                helper.setVisible(R.id.biaoqian2,true);
                helper.setText(R.id.biaoqian1,biaoqianList.get(0));
                // split drops trailing empty strings, so "a," yields one element and get(1)
                // throws. The catch swallows it, and the second chip stays visible with no new
                // text.
                try{
                    helper.setText(R.id.biaoqian2,biaoqianList.get(1));
                }catch (Exception e){

                }
            }
        }else{
            helper.setVisible(R.id.biaoqian1,false);
            helper.setVisible(R.id.biaoqian2,false);
        }

        // recycled holders may have hidden the status view for an unknown status
        helper.setVisible(R.id.status,true);
        // getStatus must be non-null, since equals is called on it directly. Code "3" has no
        // branch here, so it hides the chip like any unknown code.
        if (item.getStatus().equals("0")){
            helper.setText(R.id.status,"未开始");
            helper.status.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.xiansuo_tv_weikaishi));
            helper.setTextColor(R.id.status, Color.parseColor("#8E8C8F"));
        }else if (item.getStatus().equals("1")){
            helper.setText(R.id.status,"跟踪");
            helper.status.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.xiansuo_tv_genzong));
            helper.setTextColor(R.id.status,Color.parseColor("#DEC375"));
        }else if (item.getStatus().equals("2")){
            helper.setText(R.id.status,"项目转化审批中");
            helper.status.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.xiansuo_tv_shenpizhong));
            helper.setTextColor(R.id.status,Color.parseColor("#43AC53"));
        }else if (item.getStatus().equals("4")){
            helper.setText(R.id.status,"关闭");
            helper.status.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.xiansuo_tv_guanbi));
            helper.setTextColor(R.id.status, Color.parseColor("#007AFF"));
        }else if (item.getStatus().equals("5")){
            helper.setText(R.id.status,"审批退回");
            helper.status.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.xiansuo_tv_tuihui));
            helper.setTextColor(R.id.status, Color.parseColor("#C96760"));
        }else{
            helper.setVisible(R.id.status,false);
        }
    }
}
