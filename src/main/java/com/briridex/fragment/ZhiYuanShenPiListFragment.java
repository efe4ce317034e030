package com.briridex.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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
import com.briridex.adapter.ShenPiAdapter;
import com.briridex.bean.ShenPiListBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.DialogUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.List;

public class ZhiYuanShenPiListFragment extends Fragment {


    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;

    private ShenPiAdapter adapter;
    private ShenPiListBean listBean;  //集合


    private int pageNum;  // 当前页
    private final int PAGE_SIZE = 10; // 每页数量
    private DialogUtils dialogUtils;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This reuses the project-list layout, which supplies the editText and recyclerView ids
        // bound above.
        View view = inflater.inflate(R.layout.fragment_zhaoxiangmu, container, false);
        unbinder = ButterKnife.bind(this, view);
        dialogUtils = new DialogUtils(getActivity());

        getData();

        return view;
    }

    /**
     * The list that the first load and paging read: my applications here.
     */
    protected String listUrl() {
        return InterfaceConstants.ZHIYUAN_SHENPI_LIST;
    }

    private void getData() {
        dialogUtils.show();
        pageNum = 1;
        OkGo.<String>get(listUrl())
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("pageNo", pageNum)
                .params("pageSize", PAGE_SIZE)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        listBean = JSON.parseObject(response.body(), ShenPiListBean.class);

                        // Closed as soon as a response arrives, before the list is built; a view
                        // already destroyed gets no list.
                        dialogUtils.dismiss();
                        if (getView() == null) return;
                        // Any code other than 200 (an expired token) shows the server message and
                        // opens the login screen.
                        if (listBean.getCode() != 200) {
                            Toast.makeText(getActivity(), listBean.getMessage(), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }

                        //初始化适配器
                        adapter = new ShenPiAdapter(R.layout.shenpi_item, listBean.getResult().getRecords());
                        // The adapter gets the Activity context before it is attached to the list.
                        adapter.setContext(getActivity());  //适配器设置上下文
                        //创建布局管理
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        //设置适配器
                        recyclerView.setAdapter(adapter);

                        // The listeners attach to the adapter created just above, so this must
                        // follow its construction; a failed first load builds an empty one for it.
                        initListener();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dialogUtils.dismiss();
                        if (getView() == null) return;
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                        // An empty list with its listeners, so the search box can load it later.
                        adapter = new ShenPiAdapter(R.layout.shenpi_item, null);
                        adapter.setContext(getActivity());
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                        initListener();
                        super.onError(response);
                    }
                });
    }

    private void initListener() {

        //设置子内部条目监听
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {

                switch (view.getId()) {
                    case R.id.btn_status:

                        // 获取集合
                        List<ShenPiListBean.ResultEntity.RecordsEntity> data = adapter.getData();
                        //获取该条目的审批状态
                        String status = data.get(i).getStatus();
                        // Only status "2" (returned) has a reason to show, and the reason text
                        // comes from approveInfo of the same record.
                        if (status.equals("2")) { //已退回

                            //弹出退回原因的弹窗
                            showTuiHuiDialog(data.get(i).getApproveInfo());

                        } else {
                            AlertUtils.showAlert(getActivity(), "审批不是退回状态");
                        }


                        break;
                }
            }
        });

        //上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                getMoreData();
            }
        }, recyclerView);
        // Keeps load-more from firing straight away when the first page does not fill the screen.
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

                // The search always requests page 1 with the typed text as clueDesc and replaces
                // the whole list with the result; load-more goes on from there.
                pageNum = 1;
                OkGo.<String>get(InterfaceConstants.SHENPI_JILU)
                        .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                        .params("pageNo", 1)
                        .params("pageSize", PAGE_SIZE)
                        .params("clueDesc", editable.toString())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {

                                listBean = JSON.parseObject(response.body(), ShenPiListBean.class);
                                if (listBean.getCode() != 200) {
                                    Toast.makeText(getActivity(), listBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    return;
                                }
                                adapter.setNewData(listBean.getResult().getRecords());

                            }
                        });
            }
        });
    }

    private void showTuiHuiDialog(String approveInfo) {
        //初始化弹窗并设置样式
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated without a parent because the view is handed to the dialog builder, which
        // becomes its container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shenpi_yuanyin, null, false);
        builder.setView(view);
        // Kept final so the confirm button's anonymous listener can close this same dialog.
        final Dialog dialog = builder.create();

        //初始化控件
        TextView tv_name = view.findViewById(R.id.tv_name);
        Button confirm = view.findViewById(R.id.confirm);

        //设置数据
        tv_name.setText(approveInfo);

        //点击关闭弹窗
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }


    private void getMoreData() {
        // The pre-increment sends the next page and keeps it as current. getData or the search set
        // it to 1, so the first load-more asks for page 2. While the search field has text, the
        // pages come from the search's list with its clueDesc.
        OkGo.<String>get(editText.length() == 0 ? listUrl() : InterfaceConstants.SHENPI_JILU)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("pageNo", ++pageNum)
                .params("pageSize", PAGE_SIZE)
                .params("clueDesc", editText.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        listBean = JSON.parseObject(response.body(), ShenPiListBean.class);
                        // A refused page is given back, so the next bind of the last row asks again.
                        if (listBean.getCode() != 200) {
                            pageNum--;
                            adapter.loadMoreFail();
                            return;
                        }
                        adapter.addData(listBean.getResult().getRecords());

                        // A page with fewer records than PAGE_SIZE, for example 4, is
                        // taken as the last one and ends load-more, while a full page keeps it on.
                        if (listBean.getResult().getRecords().size() < PAGE_SIZE) {
                            adapter.loadMoreEnd();

                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        pageNum--;
                        adapter.loadMoreFail();
                        super.onError(response);
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, so editText and recyclerView
        // must not be used after this.
        unbinder.unbind();
    }


}
