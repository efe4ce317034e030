/*
 * Lists projects from FIND_PROJECT_LIST one page at a time, filtered by a search box. getData
 * loads page 1 with the stored token under a progress dialog. On success or on error it builds the
 * adapter, attaches it to recyclerView and calls initListener. initListener registers three
 * things: an item tap opens the details screen with the record id, load-more calls getMoreData,
 * and text changes reload page 1 filtered by name. The search and the paging share pageNum and
 * keyWord: a search stores keyWord and resets pageNum to 1, and getMoreData raises pageNum and
 * sends the same keyWord. A response code other than 200 shows the server message and opens
 * LoginActivity.
 */
package com.briridex.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.briridex.activity.ZhaoXiangMuDetailsActivity;
import com.briridex.adapter.FindXiangMuListAdapter;
import com.briridex.bean.FindXiangMuListBean;
import com.briridex.utils.DialogUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

public class ZhaoXiangMuFragment extends Fragment {


    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;

    /**
     * Created only inside getData's callbacks; initListener and every later request work on it, so
     * none of them can run before one of those callbacks has.
     */
    private FindXiangMuListAdapter adapter;
    /**
     * Holds whichever response was parsed last; each callback overwrites it before reading it.
     */
    private FindXiangMuListBean listBean;  //集合
    /**
     * Null until the search box first changes, and load-more sends it as the name filter.
     */
    private String keyWord;

    /**
     * The page last requested: 1 after getData or a search, raised by getMoreData and lowered
     * again when that page fails.
     */
    private int pageNum;  // 当前页
    private final int PAGE_SIZE = 10; // 每页数量
    private DialogUtils dialogUtils;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zhaoxiangmu, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must exist before getData, which shows it straight away.
        dialogUtils = new DialogUtils(getActivity());

        getData();
        return view;
    }

    private void getData() {

        Log.e("getData", pageNum + "");
        dialogUtils.show();
        // Set after the log line above, so the first call logs 0, the int default.
        pageNum = 1;
        OkGo.<String>get(InterfaceConstants.FIND_PROJECT_LIST)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("pageNo", pageNum)
                .params("pageSize", PAGE_SIZE)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        listBean = JSON.parseObject(response.body(), FindXiangMuListBean.class);
                        dialogUtils.dismiss();
                        // The dialog is closed first so it is never left showing; a view destroyed
                        // before the reply gets no list.
                        if (getView() == null) return;

                        // On this branch no adapter is built and initListener is not called, so
                        // the search box and load-more have no listeners.
                        if (listBean.getCode() != 200) {
                            Toast.makeText(getActivity(), listBean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        } else {

                            adapter = new FindXiangMuListAdapter(R.layout.findxiangmu_item, listBean.getResult().getRecords());

                            //创建布局管理
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            //设置适配器
                            recyclerView.setAdapter(adapter);
                            // This must run after the adapter is built, since every listener is
                            // registered on it; a failed first load builds an empty one for it.
                            initListener();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dialogUtils.dismiss();
                        if (getView() == null) return;
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                        // An empty list with its listeners, so the search box can load it later.
                        adapter = new FindXiangMuListAdapter(R.layout.findxiangmu_item, null);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                        initListener();
                        // Runs after the fallback list is built, so StringCallback's own error
                        // handling comes last.
                        super.onError(response);
                    }
                });
    }

    private void initListener() {

        //条目点击事件的监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(getActivity(), ZhaoXiangMuDetailsActivity.class);
                // The adapter's list holds RecordsEntity items, so the tapped row's id travels as
                // the "id" extra.
                intent.putExtra("id", ((FindXiangMuListBean.ResultEntity.RecordsEntity) adapter.getData().get(position)).getId());
                startActivity(intent);
            }
        });

        //上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                getMoreData();

            }
        }, recyclerView);
        // With BaseQuickAdapter this stops load-more from firing when the first page does not fill
        // the screen.
        adapter.disableLoadMoreIfNotFullPage();

        //搜索框，输入改变刷新数据
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Kept in keyWord so that later load-more pages use the same filter.
                keyWord = editable.toString();
                // Reset so that the next load-more asks for page 2 of these search results.
                pageNum = 1;

                Log.e("sssss", pageNum + "");
                OkGo.<String>get(InterfaceConstants.FIND_PROJECT_LIST)
                        .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                        .params("pageNo", pageNum)
                        .params("pageSize", PAGE_SIZE)
                        .params("name", keyWord)

                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                listBean = JSON.parseObject(response.body(), FindXiangMuListBean.class);
                                if (listBean.getCode() != 200) {
                                    Toast.makeText(getActivity(), listBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                    return;
                                }
                                // Replaces the whole list with the first page of results for the
                                // typed text.
                                adapter.setNewData(listBean.getResult().getRecords());
                            }
                        });
            }
        });


    }

    private void getMoreData() {

        OkGo.<String>get(InterfaceConstants.FIND_PROJECT_LIST)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("pageNo", ++pageNum)
                .params("pageSize", PAGE_SIZE)
                .params("name", keyWord)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        listBean = JSON.parseObject(response.body(), FindXiangMuListBean.class);
                        if (listBean.getCode() != 200) {
                            Toast.makeText(getActivity(), listBean.getMessage(), Toast.LENGTH_SHORT).show();
                            // Gives the page back, so with pageNum at 3 a refused reply leaves 2
                            // and the retry asks for 3 again.
                            pageNum--;
                            adapter.loadMoreFail();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        adapter.addData(listBean.getResult().getRecords());

                        // A short page, for example 7 records, is taken as the last one and ends
                        // load-more, while a full page of 10 keeps it enabled.
                        if (listBean.getResult().getRecords().size() < PAGE_SIZE) {
                            adapter.loadMoreEnd();

                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure also gives the page back, so loadMoreFail lets the
                        // user retry the same page.
                        pageNum--;
                        adapter.loadMoreFail();
                        super.onError(response);
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the fragment's view is destroyed.
        unbinder.unbind();
    }
}
