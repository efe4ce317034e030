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
import com.briridex.activity.XianSuoDetailsActivity;
import com.briridex.adapter.ShenPiAdapter;
import com.briridex.bean.ShenPiListBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.DialogUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.List;

/**
 * 审批退回列表
 */

public class ZhiYuanShenPiTuiHuiListFragment extends Fragment{
    /**
     * Lists the user's own returned applications (status parameter "5"), ten per page, with a text
     * filter. Both bound views are null after onDestroyView.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.editText)
    EditText editText;

    private ShenPiListBean listBean;
    private ShenPiAdapter adapter;
    private DialogUtils dialogUtils;
    /**
     * 1-based page number. getData and the search reset it to 1 and getMoreData pre-increments it,
     * so the first load-more asks for page 2.
     */
    private int pageNum;
    /**
     * Shared by the first load, the search and load-more. A page shorter than this means there is
     * no more data. Example: 23 records arrive as 10, 10 and 3, and the third page ends paging.
     */
    private final int PAGE_SIZE = 10;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zhaoxiangmu, container, false);
        // Bind before getData, since its callback touches recyclerView. The matching unbind is in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Created before getData, because getData shows this dialog straight away.
        dialogUtils = new DialogUtils(getActivity());
        getData();
        return view;
    }


    /**
     * Always starts again from page 1 and builds a fresh adapter. The spinner shown here is
     * dismissed in onSuccess or onError.
     */
    private void getData() {
        dialogUtils.show();
        pageNum = 1;
        OkGo.<String>get(InterfaceConstants.ZHIYUAN_SHENPI_LIST)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("pageNo", pageNum)
                .params("pageSize", PAGE_SIZE)
                .params("status", "5")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        listBean = JSON.parseObject(response.body(), ShenPiListBean.class);
                        dialogUtils.dismiss();
                        // A view already destroyed gets no list.
                        if (getView() == null) return;
                        // Any code other than 200 (an expired token) shows the server message and
                        // opens the login screen.
                        if (listBean.getCode() != 200) {
                            Toast.makeText(getActivity(), listBean.getMessage(), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }
                        adapter = new ShenPiAdapter(R.layout.shenpi_item, listBean.getResult().getRecords());
                        adapter.setContext(getActivity());
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                        // Listeners can only be attached here, or on a failure, because the
                        // adapter first exists once the first load ends.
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
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到线索详情
                Intent intent = new Intent(getActivity(), XianSuoDetailsActivity.class);
                // Reads the adapter's data at click time, so position still matches after a search
                // has replaced the list or load-more has extended it.
                List<ShenPiListBean.ResultEntity.RecordsEntity> list = adapter.getData();
                intent.putExtra("xiansuoid", list.get(position).getClueId());
                intent.putExtra("shenpiid", list.get(position).getId());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only btn_status is handled. Other child clicks fall through.
                List<ShenPiListBean.ResultEntity.RecordsEntity> data = adapter.getData();
                String status = data.get(position).getStatus();
                switch (view.getId()) {
                    case R.id.btn_status:
                        // Only status "2" has a reason to show. Any other status gets the
                        // not-returned alert.
                        if (status.equals("2")) {
                            showTuiHuiDialog(data.get(position).getApproveInfo());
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
        // Keeps load-more from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();

        //editText监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every text change and sends the full text as clueDesc, always for page
                // 1. The result replaces the list rather than adding to it; load-more goes on from
                // there.
                pageNum = 1;
                OkGo.<String>get(InterfaceConstants.SHENPI_JILU)
                        .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                        .params("pageNo", 1)
                        .params("pageSize", PAGE_SIZE)
                        .params("clueDesc", s.toString())
                        .params("status", "5")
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
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // No parent is given here, because setView hands the layout to the dialog.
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

    /**
     * Appends the next page, from the search's list with its clueDesc while the search field has
     * text. A short page calls loadMoreEnd, which stops further requests. A full page calls
     * loadMoreComplete, which arms the listener again. A failed page is given back and calls
     * loadMoreFail, so the next bind of the last row asks for it again.
     */
    private void getMoreData() {
        OkGo.<String>get(editText.length() == 0 ? InterfaceConstants.ZHIYUAN_SHENPI_LIST : InterfaceConstants.SHENPI_JILU)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("pageNo", ++pageNum)
                .params("pageSize", PAGE_SIZE)
                .params("clueDesc", editText.getText().toString())
                .params("status", "5")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        listBean = JSON.parseObject(response.body(), ShenPiListBean.class);
                        if (listBean.getCode() != 200) {
                            pageNum--;
                            adapter.loadMoreFail();
                            return;
                        }
                        adapter.addData(listBean.getResult().getRecords());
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
        unbinder.unbind();
    }
}
