package com.briridex.fragment;

import android.app.Dialog;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.adapter.ShenPiAdapter;
import com.briridex.bean.ShenPiListBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.DialogUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.List;

/**
 * 审批记录: the applications the current leader has decided, with the return reason of a returned one.
 */
public class LingDaoShenPiJiLuFragment extends Fragment {

    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;

    private ShenPiAdapter adapter;
    private ShenPiListBean listBean;

    private int pageNum;
    private final int PAGE_SIZE = 10;
    private DialogUtils dialogUtils;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zhaoxiangmu, container, false);
        unbinder = ButterKnife.bind(this, view);
        dialogUtils = new DialogUtils(getActivity());

        getData();

        return view;
    }

    private void getData() {
        dialogUtils.show();
        pageNum = 1;
        OkGo.<String>get(InterfaceConstants.SHENPI_JILU)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("pageNo", pageNum)
                .params("pageSize", PAGE_SIZE)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        listBean = JSON.parseObject(response.body(), ShenPiListBean.class);

                        dialogUtils.dismiss();

                        adapter = new ShenPiAdapter(R.layout.shenpi_item, listBean.getResult().getRecords());
                        adapter.setContext(getActivity());
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);

                        initListener();
                    }
                });
    }

    private void initListener() {

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {

                switch (view.getId()) {
                    case R.id.btn_status:

                        List<ShenPiListBean.ResultEntity.RecordsEntity> data = adapter.getData();
                        String status = data.get(i).getStatus();
                        if (status.equals("2")) {

                            showTuiHuiDialog(data.get(i).getApproveInfo());

                        } else {
                            AlertUtils.showAlert(getActivity(), "审批不是退回状态");
                        }

                        break;
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                getMoreData();
            }
        }, recyclerView);
        adapter.disableLoadMoreIfNotFullPage();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                OkGo.<String>get(InterfaceConstants.SHENPI_JILU)
                        .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                        .params("pageNo", 1)
                        .params("pageSize", PAGE_SIZE)
                        .params("clueDesc", editable.toString())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {

                                listBean = JSON.parseObject(response.body(), ShenPiListBean.class);
                                adapter.setNewData(listBean.getResult().getRecords());

                            }
                        });
            }
        });
    }

    private void showTuiHuiDialog(String approveInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shenpi_yuanyin, null, false);
        builder.setView(view);
        final Dialog dialog = builder.create();

        TextView tv_name = view.findViewById(R.id.tv_name);
        Button confirm = view.findViewById(R.id.confirm);

        tv_name.setText(approveInfo);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void getMoreData() {
        OkGo.<String>get(InterfaceConstants.SHENPI_JILU)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("pageNo", ++pageNum)
                .params("pageSize", PAGE_SIZE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        listBean = JSON.parseObject(response.body(), ShenPiListBean.class);
                        adapter.addData(listBean.getResult().getRecords());

                        if (listBean.getResult().getRecords().size() < 10) {
                            adapter.loadMoreEnd();

                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
