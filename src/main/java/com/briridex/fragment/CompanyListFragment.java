/*
 * Shows a paged list of companies for the status passed in the arguments under "position",
 * optionally filtered by a name that arrives through EventBus. onResume calls getData, which
 * fetches page 1, builds a fresh CompanyListAdapter and wires item clicks and load-more through
 * initListener. A MessageEvent instead stores its text as the name filter and calls updateData,
 * which refetches page 1 into the existing adapter. Scrolling to the end calls getMoreData for the
 * next page. All three requests send the same status, page size and name, and any response code
 * other than 200 shows the server message and opens LoginActivity.
 */
package com.briridex.fragment;

import android.annotation.SuppressLint;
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.activity.CompanyDetailsActivity;
import com.briridex.activity.LoginActivity;
import com.briridex.adapter.CompanyListAdapter;
import com.briridex.bean.CompanyListBean;
import com.briridex.bean.MessageEvent;
import com.briridex.utils.DialogUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyListFragment extends Fragment {

    /**
     * Status filter sent with each request; read as a String from the arguments in onCreateView.
     */
    private String position;
    /**
     * Created only by getData after a successful page 1; updateData and getMoreData reuse it.
     */
    private CompanyListAdapter adapter;
    private DialogUtils dialogUtils;
    private CompanyListBean companyListBean;
    RecyclerView recyclerView;
    /**
     * Last page loaded: reset to 1 by getData and updateData, raised before each getMoreData
     * request and lowered again when that request fails.
     */
    private int pageNum;
    TextView tv_number;
    private final int PAGE_SIZE = 10;
    /**
     * Name filter from the last MessageEvent; null until one arrives, then kept for every later
     * request, including the refetch on each resume.
     */
    private String name;

    public CompanyListFragment() {

    }

    @SuppressLint("ValidFragment")
    public CompanyListFragment(String content) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_companylist, container, false);
        tv_number = view.findViewById(R.id.tv_number);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The arguments must hold a String under "position".
        position = (String) getArguments().get("position");
        Log.e("position", position);
        dialogUtils = new DialogUtils(getActivity());
        // Registered here and unregistered in onDestroyView, so events are delivered only while
        // the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        Log.e("CompanyListFragment",messageEvent.getMessage());
        name = messageEvent.getMessage();
        updateData();
    }
    
    /**
     * Same request as getData, but swaps page 1 into the existing adapter instead of rebuilding
     * the RecyclerView setup.
     */
    private void updateData() {
        pageNum = 1;
        dialogUtils.show();
        OkGo.<String>get(InterfaceConstants.GET_COMPANY_LIST)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("status", position)
                .params("pageNo", pageNum)
                .params("pageSize", PAGE_SIZE)
                .params("name", name)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        companyListBean = JSON.parseObject(response.body(), CompanyListBean.class);
                        // The progress dialog is closed before the view check, so it does not stay
                        // up when the answer comes after the view is gone.
                        dialogUtils.dismiss();
                        // An answer after the view was destroyed has nothing left to fill.
                        if (getView() == null) return;
                        if (companyListBean.getCode() != 200) {
                            Toast.makeText(getActivity(), companyListBean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            // For example, a total of 25 shows "共有企业：25家"; the total comes from
                            // the server, not from the rows loaded so far.
                            tv_number.setText("共有企业：" + companyListBean.getResult().getTotal() + "家");
                            // The adapter exists only once getData has succeeded; any exception
                            // from setNewData is logged instead of being thrown.
                            try {
                                adapter.setNewData(companyListBean.getResult().getRecords());
                            } catch (Exception e) {
                                Log.e("setNewData", e.getLocalizedMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dialogUtils.dismiss();
                        if (getView() == null) return;
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                        super.onError(response);
                    }
                });
    }

    /**
     * Loads page 1 with the current name filter, builds a new adapter and rewires its listeners.
     */
    private void getData() {
        pageNum = 1;
        dialogUtils.show();
        OkGo.<String>get(InterfaceConstants.GET_COMPANY_LIST)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("status", position)
                .params("pageNo", pageNum)
                .params("pageSize", PAGE_SIZE)
                .params("name", name)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        companyListBean = JSON.parseObject(response.body(), CompanyListBean.class);
                        dialogUtils.dismiss();
                        if (getView() == null) return;
                        if (companyListBean.getCode() != 200) {
                            Toast.makeText(getActivity(), companyListBean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            tv_number.setText("共有企业：" + companyListBean.getResult().getTotal() + "家");
                            // Each call builds a new adapter holding page 1 only, so pages added
                            // by load-more are dropped on every resume.
                            adapter = new CompanyListAdapter(R.layout.company_item, companyListBean.getResult().getRecords());
                            adapter.setContext(getActivity());
                            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerView.setAdapter(adapter);
                            initListener();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dialogUtils.dismiss();
                        if (getView() == null) return;
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                        super.onError(response);
                    }
                });
    }

    /**
     * Listeners live on the adapter, so this must run again whenever getData replaces it.
     */
    private void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CompanyDetailsActivity.class);
                // The clicked item is cast to RecordsEntity, and only its id is passed to
                // CompanyDetailsActivity.
                intent.putExtra("id", ((CompanyListBean.ResultEntity.RecordsEntity) adapter.getItem(position)).getId());
                startActivity(intent);
            }
        });

        // Attached to recyclerView, so the adapter asks for the next page when the last row is
        // reached.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMoreData();
            }
        }, recyclerView);

        // If page 1 does not fill the screen, load-more is turned off so it does not fire at once.
        adapter.disableLoadMoreIfNotFullPage();

    }


    /**
     * No progress dialog here; the adapter's load-more view shows progress instead.
     */
    private void getMoreData() {
        OkGo.<String>get(InterfaceConstants.GET_COMPANY_LIST)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("status", position)
                .params("pageNo", ++pageNum)
                .params("pageSize", PAGE_SIZE)
                .params("name", name)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (getView() == null) return;
                        companyListBean = JSON.parseObject(response.body(), CompanyListBean.class);
                        // Any code other than 200 is handled as on page 1, and the page is given
                        // back, so the next scroll to the end asks for it again.
                        if (companyListBean.getCode() != 200) {
                            Toast.makeText(getActivity(), companyListBean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            pageNum--;
                            adapter.loadMoreFail();
                            return;
                        }
                        adapter.addData(companyListBean.getResult().getRecords());
                        // With PAGE_SIZE 10, 7 records end loading; exactly 10 marks this load
                        // complete, and an empty next page then ends it because 0 < 10.
                        if (companyListBean.getResult().getRecords().size() < PAGE_SIZE) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Gives the page number back, for example 3 to 2, so the retry asks for
                        // the same page.
                        pageNum--;
                        adapter.loadMoreFail();
                        super.onError(response);
                    }
                });
    }

    @Override
    public void onResume() {
        // Refetches page 1 on every resume, including the first one after onCreateView, which is
        // the only first load.
        getData();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, so a re-created view does not register the
        // fragment twice.
        EventBus.getDefault().unregister(this);
    }
}
