/*
 * Shows a paged list of projects for the status string passed in the fragment arguments under
 * "position", loaded from the server with the stored token in an "X-Access-Token" header. getData
 * loads page 1 and builds the adapter and its click and load-more listeners; getMoreData appends
 * later pages; updateData reloads page 1 with a name filter that arrives as an EventBus
 * MessageEvent. The three requests share pageNum, name and adapter, so updateData and the
 * load-more path only work after getData has succeeded. Any response whose code is not 200 shows
 * its message and opens the login screen.
 */
package com.briridex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.activity.LoginActivity;
import com.briridex.activity.LuoDiXiangMuDetailsActivity;
import com.briridex.bean.LuoDiXiangMuBean;
import com.briridex.bean.MessageEvent;
import com.briridex.utils.DialogUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LuoDiXiangMuFragment extends Fragment {


    /**
     * Set when the view is bound and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the last parsed response; each of the three requests overwrites it.
     */
    private LuoDiXiangMuBean    luoDiXiangMuBean;
    private MyAdapter           adapter;
    private DialogUtils         dialogUtils;
    /**
     * The last page number requested: getData and updateData reset it to 1, getMoreData
     * pre-increments it and decrements it again on failure.
     */
    private int                 pageNum;
    /**
     * A page shorter than this ends load-more, and it is sent as pageSize on every request.
     */
    private final int           PAGE_SIZE=10;
    /**
     * Read once from the arguments and sent as the projectStatus filter on every request.
     */
    private String              projectStatus;
    /**
     * Stays null until the first MessageEvent arrives; getData sends no name, but updateData and
     * getMoreData do.
     */
    private String              name;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_luodixiangmu, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() must be non-null and hold a String under "position", or this line throws.
        projectStatus = (String) getArguments().get("position");
        // Registered whenever the view is created; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        // Created before getData because getData shows the dialog right away.
        dialogUtils=new DialogUtils(getActivity());
        getData();
        return view;
    }

    /**
     * Runs on the main thread, stores the message as the name filter and reloads page 1. If it
     * arrives before the adapter exists, the name is still kept and later load-more pages use it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        Log.e("LuoDiXiangMuFragment", "*****" + messageEvent.getMessage() + "****" + projectStatus);
        name = messageEvent.getMessage();
        updateData();

    }
    /**
     * Reloads page 1 with the current name. It does nothing until a successful getData response has
     * built adapter.
     */
    private void updateData(){
        if (adapter == null) return;
        // Resetting the page means a later load-more continues with page 2 of the filtered list.
        pageNum=1;
        dialogUtils.show();
        OkGo.<String>get(InterfaceConstants.GET_XIANGMU_LIST)
                .headers("X-Access-Token", SpUtils.getString(getActivity(),"token"))
                .params("projectStatus",projectStatus)
                .params("pageNo",pageNum)
                .params("pageSize",PAGE_SIZE)
                .params("name",name)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        luoDiXiangMuBean= JSON.parseObject(response.body(),LuoDiXiangMuBean.class);
                        if (luoDiXiangMuBean.getCode()!=200){
                            Toast.makeText(getActivity(), luoDiXiangMuBean.getMessage(), Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(getActivity(),LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        // Replaces the whole list with the filtered first page rather than
                        // appending to it.
                        adapter.setNewData(luoDiXiangMuBean.getResult().getRecords());
                    }

                    @Override
                    public void onFinish() {
                        // Called after both success and error, so the dialog is closed whichever
                        // way the request ends.
                        dialogUtils.dismiss();
                        super.onFinish();
                    }


                });
    }

    private void getData() {
        pageNum=1;
        dialogUtils.show();
        OkGo.<String>get(InterfaceConstants.GET_XIANGMU_LIST)
                .headers("X-Access-Token", SpUtils.getString(getActivity(),"token"))
                .params("projectStatus",projectStatus)
                .params("pageNo",pageNum)
                .params("pageSize",PAGE_SIZE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // When the view is already gone, recyclerView is unbound, so the response
                        // is dropped.
                        if (getView() == null) return;
                        luoDiXiangMuBean= JSONObject.parseObject(response.body(),LuoDiXiangMuBean.class);

                        if (luoDiXiangMuBean.getCode()!=200){
                            Toast.makeText(getActivity(), luoDiXiangMuBean.getMessage(), Toast.LENGTH_SHORT).show();
                            // The dialog is dismissed here and again in onFinish.
                            dialogUtils.dismiss();
                            Intent intent = new Intent(getActivity(),LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        // The adapter is created only here, from the records of the first page.
                        adapter = new MyAdapter(R.layout.luodixiangmu_item,luoDiXiangMuBean.getResult().getRecords());
                        // Decoration, layout manager and adapter are set only after the first
                        // successful response, so the list stays empty until then.
                        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent = new Intent(getActivity(),LuoDiXiangMuDetailsActivity.class);
                                // The record at the clicked position supplies the "projectId" and
                                // "status" extras for the details screen.
                                LuoDiXiangMuBean.ResultEntity.RecordsEntity bean= (LuoDiXiangMuBean.ResultEntity.RecordsEntity) adapter.getItem(position);
                                intent.putExtra("projectId",bean.getId());
                                intent.putExtra("status",bean.getStatus());
                                startActivity(intent);
                            }
                        });
                        // Scrolling to the end of recyclerView calls getMoreData for the next
                        // page.
                        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                            @Override
                            public void onLoadMoreRequested() {
                                getMoreData();
                            }
                        }, recyclerView);
                        // Turns load-more off when the first page does not fill the screen, so a
                        // short list does not request page 2.
                        adapter.disableLoadMoreIfNotFullPage();

                    }

                    @Override
                    public void onFinish() {
                        dialogUtils.dismiss();
                        super.onFinish();
                    }
                });

    }

    /**
     * Shows no dialog. A failed or refused page gives its number back, so the next load-more asks
     * for it again.
     */
    private void getMoreData() {
        OkGo.<String>get(InterfaceConstants.GET_XIANGMU_LIST)
                .headers("X-Access-Token", SpUtils.getString(getActivity(),"token"))
                .params("projectStatus",projectStatus)
                .params("pageNo",++pageNum)
                .params("pageSize",PAGE_SIZE)
                .params("name",name)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        luoDiXiangMuBean= JSONObject.parseObject(response.body(),LuoDiXiangMuBean.class);
                        if (luoDiXiangMuBean.getCode()!=200){
                            Toast.makeText(getActivity(), luoDiXiangMuBean.getMessage(), Toast.LENGTH_SHORT).show();
                            // Rolling back means a retry asks for the same page again instead of
                            // skipping it.
                            pageNum--;
                            adapter.loadMoreFail();
                            Intent intent = new Intent(getActivity(),LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        adapter.addData(luoDiXiangMuBean.getResult().getRecords());
                        // A short page is the last one: 7 records end load-more, while exactly 10
                        // keep it on, and the next request may then return 0 records and end it.
                        if(luoDiXiangMuBean.getResult().getRecords().size()<PAGE_SIZE){
                            adapter.loadMoreEnd();
                        }else{
                            adapter.loadMoreComplete();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network or parse error rolls back the page number in the same way as a
                        // refused response.
                        pageNum--;
                        adapter.loadMoreFail();
                        super.onError(response);
                    }
                });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding and unregistering here match the binding and registering in onCreateView, and
        // the next onCreateView does both again.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds each project record to one row of luodixiangmu_item.
     */
    private class MyAdapter extends BaseQuickAdapter<LuoDiXiangMuBean.ResultEntity.RecordsEntity,BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List<LuoDiXiangMuBean.ResultEntity.RecordsEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LuoDiXiangMuBean.ResultEntity.RecordsEntity item) {
            helper.setText(R.id.name,item.getName());
            helper.setText(R.id.daima,item.getCode());

            // Maps the three known status codes to a label; any other status hides the label view
            // instead.
            if(item.getStatus().equals("crm_project_status_processing")){
                helper.setText(R.id.zhuangtai,"进行中");
            }else if(item.getStatus().equals("crm_project_status_end")){
                helper.setText(R.id.zhuangtai,"完结");
            }else if(item.getStatus().equals("crm_project_status_close")){
                helper.setText(R.id.zhuangtai,"关闭");
            }else{
                helper.setVisible(R.id.zhuangtai,false);
            }
            // Maps the build status to a one-character badge; any other value leaves the badge
            // text as it is.
            if(item.getBuildStatus().equals("crm_project_build_status_not_built")){
                helper.setText(R.id.tv_status,"未");
            }else if(item.getBuildStatus().equals("crm_project_build_status_new")){
                helper.setText(R.id.tv_status,"新");
            }else if(item.getBuildStatus().equals("crm_project_build_status_continue")){
                helper.setText(R.id.tv_status,"续");
            }
            // The amount is formatted with Double.toString plus a unit suffix, so 12.5 shows as
            // "12.5万".
            helper.setText(R.id.money, Double.toString(item.getInvestmentAmount())+"万");
            helper.setText(R.id.yinjinfang,"引进方："+item.getIntroducingParty());
            helper.setText(R.id.touzifang,"投资方："+item.getInvestorNames());
            // Any exception while reading or setting this figure is ignored, so the rest of the
            // row is still bound and this view keeps its previous text.
            try {
                helper.setText(R.id.benzhou,"本周到位资金："+item.getStatisticsInPlaceThisWeek()+"万");
            } catch (Exception e) {
            }
            try {
                helper.setText(R.id.leiji,"累计到位资金："+item.getStatisticsInPlace()+"万");
            } catch (Exception e) {
            }


        }
    }
}
