/*
 * Shows one page at a time of records from GET_XIANSUO_LIST, filtered by a status from the
 * fragment arguments and an optional clueDesc text, in a RecyclerView that loads more pages on
 * scroll and opens XianSuoDetailsActivity on tap. onCreateView binds the views, reads the status
 * and registers for EventBus. Each onResume calls getData, which fetches page 1 and builds a new
 * adapter with its listeners. Scrolling to the end runs getMoreData for the following pages, while
 * a MessageEvent stores a new filter and reloads page 1 through updateData. The shared pageNum and
 * name fields tie these requests together, and a response code other than 200 opens LoginActivity.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.activity.LoginActivity;
import com.briridex.activity.XianSuoDetailsActivity;
import com.briridex.adapter.XianSuoListAdapter;
import com.briridex.bean.MessageEvent;
import com.briridex.bean.XianSuoListBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.DialogUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XianSuoListFragment extends Fragment {

    /**
     * One-based page counter: getData and updateData reset it to 1, getMoreData raises it before
     * each request, and each failed load-more lowers it again so the same page is asked for next
     * time.
     */
    private int pageNum;
    private String status;
    private XianSuoListAdapter adapter;
    /**
     * Holds the last parsed response and is overwritten by every callback, so it only reflects the
     * most recent request.
     */
    private XianSuoListBean bean;
    private DialogUtils dialogUtils;
    /**
     * Search text sent as clueDesc; it stays null until the first MessageEvent arrives.
     */
    private String name;
    /**
     * Also the end-of-list test: a load-more page with fewer than 10 records stops further paging.
     */
    private final int PAGE_SIZE = 10;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Unbinder unbinder;

    //接受EventBus传递过来的值
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // The text becomes the clueDesc filter for this reload and for later reloads and load-more
        // requests. Before a first page has built the adapter, the full load runs instead.
        name = messageEvent.getMessage();
        if (adapter == null) getData(); else updateData();
    }

    //更新数据
    private void updateData() {
        // Resetting to page 1 makes the next getMoreData ask for page 2 of the new filter.
        pageNum = 1;
        dialogUtils.show();
        OkGo.<String>get(InterfaceConstants.GET_XIANSUO_LIST)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("status", status)
                .params("pageNo", pageNum)
                .params("pageSize", PAGE_SIZE)
                .params("clueDesc", name)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        bean = JSON.parseObject(response.body(), XianSuoListBean.class);
                        // Any code other than 200 shows the server message and opens the login
                        // screen; no rows are changed.
                        if (bean.getCode() != 200) {
                            Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            // Rows are replaced in the adapter getData built, so its click and
                            // load-more listeners stay attached.
                            adapter.setNewData(bean.getResult().getRecords());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after either success or error, so the progress
                        // dialog shown above is always dismissed.
                        dialogUtils.dismiss();
                        super.onFinish();
                    }
                });
    }


    @Override
    public void onResume() {
        // Reloading on every resume refreshes the list after returning from the details or login
        // screen.
        getData();
        super.onResume();
    }

    //获取的数据
    private void getData() {
        // The clueDesc of the last search is sent here too, so this first page is filtered as the
        // later pages are.
        pageNum = 1;
        dialogUtils.show();
        OkGo.<String>get(InterfaceConstants.GET_XIANSUO_LIST)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("status", status)
                .params("pageNo", pageNum)
                .params("pageSize", PAGE_SIZE)
                .params("clueDesc", name)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The response can arrive after onDestroyView has unbound recyclerView;
                        // the result is then dropped.
                        if (getView() == null) return;
                        bean = JSON.parseObject(response.body(), XianSuoListBean.class);
                        if (bean.getCode() != 200) {
                            AlertUtils.showAlert(getActivity(), bean.getMessage());
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            // A new adapter is built around the first page's records, replacing
                            // any adapter from an earlier resume.
                            adapter = new XianSuoListAdapter(R.layout.xiansuolist_item, bean.getResult().getRecords());
                            adapter.setContext(getActivity());
                            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerView.setAdapter(adapter);
                            // The listener is tied to recyclerView so that reaching the last row
                            // calls getMoreData for the next page.
                            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                @Override
                                public void onLoadMoreRequested() {
                                    getMoreData();
                                }
                            }, recyclerView);

                            //添加点击事件
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    List<XianSuoListBean.ResultEntity.RecordsEntity> list = adapter.getData();
                                    Intent intent = new Intent(getActivity(), XianSuoDetailsActivity.class);
                                    // The position indexes the adapter's whole current data, which
                                    // includes every appended page, so rows from later pages open
                                    // the right id.
                                    intent.putExtra("xiansuoid", list.get(position).getId());
                                    startActivity(intent);
                                }
                            });
                            // If the first page does not fill the screen, load-more is switched
                            // off and getMoreData is not triggered by scrolling.
                            adapter.disableLoadMoreIfNotFullPage();
                        }
                    }

                    @Override
                    public void onFinish() {
                        dialogUtils.dismiss();
                        super.onFinish();
                    }
                });

    }

    /**
     * No progress dialog is shown here; the adapter's load-more footer shows the state instead.
     */
    private void getMoreData() {
        OkGo.<String>get(InterfaceConstants.GET_XIANSUO_LIST)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("status", status)
                .params("pageNo", ++pageNum)
                .params("pageSize", PAGE_SIZE)
                .params("clueDesc", name)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (getView() == null) return;
                        bean = JSON.parseObject(response.body(), XianSuoListBean.class);
                        if (bean.getCode() != 200) {
                            // Rolling back the counter means a retry from the footer repeats the
                            // page that failed, not the one after it.
                            pageNum--;
                            adapter.loadMoreFail();
                            Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        adapter.addData(bean.getResult().getRecords());
                        // For example, 10 records give loadMoreComplete and paging continues,
                        // while 7 records give loadMoreEnd and no further page is requested.
                        if (bean.getResult().getRecords().size() < PAGE_SIZE) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The page is asked for again when the last row is bound next.
                        pageNum--;
                        adapter.loadMoreFail();
                        super.onError(response);
                    }
                });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiansuo_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The status comes from the argument "position" and must be stored as a String, or the
        // cast throws.
        status = (String) getArguments().get("position");
        Log.e("position", status);
        dialogUtils = new DialogUtils(getActivity());
        // Events are delivered on the main thread from here until onDestroyView.
        EventBus.getDefault().register(this);//注册EventBus
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering here pairs with the register in onCreateView, so no event reaches a
        // fragment without a view.
        EventBus.getDefault().unregister(this);
    }
}
