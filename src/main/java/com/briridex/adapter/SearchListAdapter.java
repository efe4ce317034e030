/*
 * Binds search result rows: name, category, capital and start time, plus up to two tags from cqcat
 * split on the ASCII comma; the tag container is shown only when cqcat has text.
 */
package com.briridex.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briridex.R;
import com.briridex.bean.SearchListBean;

import java.util.Arrays;
import java.util.List;

public class SearchListAdapter extends BaseQuickAdapter<SearchListBean.DataEntity,BaseViewHolder> {
    public SearchListAdapter(int layoutResId, @Nullable List<SearchListBean.DataEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchListBean.DataEntity item) {
        helper.setText(R.id.name,item.getName());
        helper.setText(R.id.hangye,item.getCat());
        helper.setText(R.id.ziben,item.getCapital());
        helper.setText(R.id.shijian,item.getBtime());
        String label = item.getCqcat();
        if ( label !=null && ! label.equals("")){
            if (!label.contains(",")){
                // setGone with true makes the container visible; false below removes it from the
                // layout.
                helper.setGone(R.id.ll_biaoqian,true);
                helper.setVisible(R.id.biaoqian1,true);
                helper.setVisible(R.id.biaoqian2,false);
                helper.setText(R.id.biaoqian1,label);
            }else{
                helper.setGone(R.id.ll_biaoqian,true);
                // Limit -1 keeps trailing empty pieces, so "A," gives ["A", ""] and the second tag
                // is hidden but still set to "".
                List<String> labelList = Arrays.asList(label.split(",", -1));
                helper.setVisible(R.id.biaoqian1,true);
                // setVisible(false) makes the view invisible but keeps its space, unlike setGone.
                helper.setVisible(R.id.biaoqian2,!labelList.get(1).isEmpty());
                helper.setText(R.id.biaoqian1,labelList.get(0));
                helper.setText(R.id.biaoqian2,labelList.get(1));
            }

        }else{
            helper.setGone(R.id.ll_biaoqian,false);
            helper.setVisible(R.id.biaoqian1,false);
            helper.setVisible(R.id.biaoqian2,false);
        }
    }
}
