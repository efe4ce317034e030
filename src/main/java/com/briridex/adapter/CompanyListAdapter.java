/*
 * Binds company list rows: name, area, an industry label from a numeric code, and a status badge
 * whose text, text color and background drawable follow the status code. convert loads the badge
 * drawables through the context field, so setContext must be called before rows are bound; the
 * constructor leaves it null. The custom CompanyListViewHolder exposes tv_zhuangtai, the badge
 * view whose background is set directly.
 */
package com.briridex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briridex.R;
import com.briridex.bean.CompanyListBean;
import com.briridex.viewholder.CompanyListViewHolder;

import java.util.List;

public class CompanyListAdapter extends BaseQuickAdapter <CompanyListBean.ResultEntity.RecordsEntity, CompanyListViewHolder>{

    /**
     * Only used to fetch drawables; null until setContext, and any row with a null or "1"–"5"
     * status dereferences it.
     */
    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public CompanyListAdapter(int layoutResId, @Nullable List<CompanyListBean.ResultEntity.RecordsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CompanyListViewHolder helper, CompanyListBean.ResultEntity.RecordsEntity item) {
        helper.setText(R.id.name,item.getName());
        helper.setText(R.id.diqu,"地区："+item.getAreaText());
        String industry = item.getIndustry();
        // A null or empty industry falls to the else branch and shows "其他".
        if( industry != null && !industry.equals("") ){
            // Codes "1"–"16" map to named industries, e.g. "6" gives "行业：制造业"; "17" and any
            // unrecognised code both show "行业：其他".
            switch (industry){
                case "1":
                    helper.setText(R.id.hangye,"行业：IT|通信|电子|互联网");
                    break;
                case "2":
                    helper.setText(R.id.hangye,"行业：租赁和商务服务业");
                    break;
                case "3":
                    helper.setText(R.id.hangye,"行业：文化艺术与传媒");
                    break;
                case "4":
                    helper.setText(R.id.hangye,"行业：教育");
                    break;
                case "5":
                    helper.setText(R.id.hangye,"行业：批发和零售业");
                    break;
                case "6":
                    helper.setText(R.id.hangye,"行业：制造业");
                    break;
                case "7":
                    helper.setText(R.id.hangye,"行业：房地产|建筑业");
                    break;
                case "8":
                    helper.setText(R.id.hangye,"行业：科技推广和应用服务业");
                    break;
                case "9":
                    helper.setText(R.id.hangye,"行业：交通运输、仓储和邮政业");
                    break;
                case "10":
                    helper.setText(R.id.hangye,"行业：研究和试验发展");
                    break;
                case "11":
                    helper.setText(R.id.hangye,"行业：专业技术服务业");
                    break;
                case "12":
                    helper.setText(R.id.hangye,"行业：居民服务、修理和其他服务业");
                    break;
                case "13":
                    helper.setText(R.id.hangye,"行业：水利、环境和公共设施管理业");
                    break;
                case "14":
                    helper.setText(R.id.hangye,"行业：农、林、牧、渔业");
                    break;
                case "15":
                    helper.setText(R.id.hangye,"行业：采矿业");
                    break;
                case "16":
                    helper.setText(R.id.hangye,"行业：电力、热力、燃气及水生产和供应业");
                    break;
                case "17":
                    helper.setText(R.id.hangye,"行业：其他");
                    break;
                default:
                    helper.setText(R.id.hangye,"行业：其他");
                    break;
            }
        }else{
            helper.setText(R.id.hangye,"行业：其他");
        }

        //状态：null：关注；1：已关注；2：已沟通；3：有意向；4：无意向；5：已落地
        String status = item.getStatus();
        // null is checked first because the equals calls below would throw on it.
        if( status == null ){
            helper.setText(R.id.zhuangtai,"关注");
            helper.setTextColor(R.id.zhuangtai, Color.parseColor("#F3FEFF"));
            // Text, text color and background are set together so a recycled holder keeps no style
            // from another status.
            helper.tv_zhuangtai.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.company_tv_guanzhu));

        }else if( status.equals("1")){
            helper.setText(R.id.zhuangtai,"已关注");
            // "1" uses a blue text, while null and "3" share the light color #F3FEFF on their own
            // backgrounds.
            helper.setTextColor(R.id.zhuangtai, Color.parseColor("#007AFF"));
            helper.tv_zhuangtai.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.company_tv_yiguanzhu));

        }else if( status.equals("2")){
            helper.setText(R.id.zhuangtai,"已沟通");
            // For "2"–"5" the background is set before the text color; the order has no effect
            // since each call sets a different property.
            helper.tv_zhuangtai.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.company_tv_yigoutong));
            helper.setTextColor(R.id.zhuangtai, Color.parseColor("#F3B935"));

        }else if( status.equals("3")){
            helper.setText(R.id.zhuangtai,"有意向");
            helper.tv_zhuangtai.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.company_tv_youyixiang));
            helper.setTextColor(R.id.zhuangtai, Color.parseColor("#F3FEFF"));
        }else if( status.equals("4")){
            helper.setText(R.id.zhuangtai,"无意向");
            helper.tv_zhuangtai.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.company_tv_wuyixiang));
            helper.setTextColor(R.id.zhuangtai, Color.parseColor("#D66254"));
        }else if( status.equals("5")){
            helper.setText(R.id.zhuangtai,"已落地");
            helper.tv_zhuangtai.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.company_tv_yiluodi));
            helper.setTextColor(R.id.zhuangtai, Color.parseColor("#57B562"));
        }else{
            // Unrecognised status codes, such as "0", set only the text; text color and background
            // stay as this holder last had them.
            helper.setText(R.id.zhuangtai,"未知");

        }

    }
}
