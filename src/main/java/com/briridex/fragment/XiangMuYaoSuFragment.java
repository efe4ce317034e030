/*
 * Loads the requirement items of one project, shows each with a four-entry status spinner and an
 * optional document, and saves the statuses back. onCreateView reads the project id from the
 * "bean" argument and the project status from "status", then posts for the list; a code other than
 * 200 opens the login screen, otherwise the rows fill the RecyclerView. A spinner pick is written
 * into its row object, and the save button walks those same objects, sending one multipart update
 * per row whose status is 1, 2 or 3. Tapping a row's document name opens its first attachment as
 * an image or PDF.
 */
package com.briridex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.activity.ImageActivity;
import com.briridex.activity.LoginActivity;
import com.briridex.activity.PDFActivity;
import com.briridex.bean.LuoDiXiangDetailsBean;
import com.briridex.bean.XiangMuYaoSuListBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

public class XiangMuYaoSuFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String id;
    private MyAdapter adapter;
    /**
     * Stays null until a list has loaded, which the save button checks; its result rows are the
     * objects the adapter binds, so picks written into them are what a save reads.
     */
    private XiangMuYaoSuListBean yaoSuListBean;
    /**
     * Project status from argument "status"; only the value "crm_project_status_close" changes
     * behaviour, by blocking saves.
     */
    private String status;

    private void initData() {
        // Same request pattern as the file list: project id appended to the path, stored token in
        // the X-Access-Token header, answer handled asynchronously.
        OkGo.<String>post(InterfaceConstants.GET_XIANGMU_YAOSU + id)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // After onDestroyView the view is gone and recyclerView unbound, so a late
                        // answer stops here.
                        if (getView() == null) return;
                        yaoSuListBean = JSON.parseObject(response.body(), XiangMuYaoSuListBean.class);
                        // Any code other than 200 shows the server's message and opens the login
                        // screen, leaving no list, so the save button then sends nothing.
                        if (yaoSuListBean.getCode() != 200) {
                            Toast.makeText(getActivity(), yaoSuListBean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        adapter = new MyAdapter(R.layout.xiangmu_yaosu_item, yaoSuListBean.getResult());
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                        // Only child views registered in convert reach this listener, tv_wendang
                        // and the spinner; the switch acts on tv_wendang alone, so spinner clicks
                        // do nothing here.
                        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                List<XiangMuYaoSuListBean.ResultEntity> data = adapter.getData();
                                switch (view.getId()) {
                                    case R.id.tv_wendang:
                                        // tv_wendang is hidden on rows without attachments, so a
                                        // click here comes from a row whose list has an entry 0;
                                        // only that first attachment is ever opened.
                                        String suffix = data.get(position).getAttachments().get(0).getAttachment().getNameSuffix();
                                        // Exact, case-sensitive suffix match: "png" goes to
                                        // ImageActivity under "url", "pdf" to PDFActivity under
                                        // "pdf", anything else to an alert.
                                        if (suffix.equals("png")) {
                                            Intent intent = new Intent(getActivity(), ImageActivity.class);
                                            // The download URL here is built from the attachment's
                                            // pid.
                                            intent.putExtra("url", InterfaceConstants.DOWNLOAD_PICTURE + data.get(position).getAttachments().get(0).getAttachment().getPid());
                                            startActivity(intent);
                                        } else if (suffix.equals("pdf")) {
                                            Intent intent = new Intent(getActivity(), PDFActivity.class);
                                            intent.putExtra("pdf", InterfaceConstants.DOWNLOAD_PICTURE + data.get(position).getAttachments().get(0).getAttachment().getPid());
                                            startActivity(intent);
                                        } else {
                                            AlertUtils.showAlert(getActivity(), "仅支持PDF和PNG预览");
                                        }
                                        break;
                                }
                            }
                        });
                    }
                });
    }

    public XiangMuYaoSuFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiangmu_yaosu, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Both "bean" and "status" must be in the arguments: the id is needed for the request, and
        // status is read later by the save button.
        Bundle bundle = getArguments();
        LuoDiXiangDetailsBean bean = (LuoDiXiangDetailsBean) bundle.getSerializable("bean");
        id = bean.getResult().getId();
        status = bundle.getString("status");
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick(R.id.btn_save)
    public void onViewClicked() {

        // For a closed project no request is sent at all, nor before the list has come.
        if (status.equals("crm_project_status_close")) {
            AlertUtils.showAlert(getActivity(), "该项目已关闭，无法编辑");
        } else if (yaoSuListBean != null && yaoSuListBean.getResult() != null) {
            // Row i of the result list holds the status its spinner shows: a row off screen has
            // no spinner view, and a pick is stored in the row (see convert).
            for (int i = 0; i < yaoSuListBean.getResult().size(); i++) {
                // Example: rows with statuses "2", null and "0" give 2, 0 and 0, so one request is
                // sent, for the first row only; a row left on the first spinner entry is never
                // sent.
                String value = yaoSuListBean.getResult().get(i).getStatus();
                // This int hides the status field. The row's status gives the index its spinner
                // shows, as in convert, and that index is sent as is: 1, 2 or 3.
                int status = "1".equals(value) ? 1 : "2".equals(value) ? 2 : "3".equals(value) ? 3 : 0;
                if (status > 0) {
                    HttpParams params = new HttpParams();

                    // Each request names the project, the row's type value and the new status
                    // index.
                    params.put("projectId", id);
                    params.put("type", yaoSuListBean.getResult().get(i).getTypeValue());
                    params.put("status", status);
                    // Requests go out one per row without waiting for each other, so their
                    // answers, and the alerts they raise, can arrive in any order.
                    OkGo.<String>post(InterfaceConstants.UPDATE_XIANGMU_YAOSU)
                            .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                            .params(params)
                            .isMultipart(true)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    if (getView() == null) return;
                                    // A refused save shows the server's message.
                                    com.alibaba.fastjson.JSONObject answer = JSON.parseObject(response.body());
                                    // fastjson's getIntValue gives 0 for a missing code, so an
                                    // answer without one also shows its message; each row's answer
                                    // raises its own alert.
                                    AlertUtils.showAlert(getActivity(), answer.getIntValue("code") == 200 ? "修改成功" : answer.getString("message"));
                                }
                            });
                }
            }
        }
    }

    private class MyAdapter extends BaseQuickAdapter<XiangMuYaoSuListBean.ResultEntity, BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List<XiangMuYaoSuListBean.ResultEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, XiangMuYaoSuListBean.ResultEntity item) {

            // Each bind rebuilds the four entries and derives the selection from this row, so a
            // recycled view shows this row's status, not the one it showed before.
            NiceSpinner niceSpinner = helper.getView(R.id.nice_spinner);
            // Registers the spinner as a child click view; the child click listener above ignores
            // it.
            helper.addOnClickListener(R.id.nice_spinner);
            List<String> dataset = new ArrayList<>();
            dataset.add("暂无");
            dataset.add("无需");
            dataset.add("进行");
            dataset.add("完成");
            // The data must be attached before setSelectedIndex, because the index refers to these
            // four entries in this order.
            niceSpinner.attachDataSource(dataset);
            helper.setText(R.id.tv_name, item.getTypeText());

            // Status strings map to indexes: "1" to 1, "2" to 2, "3" to 3, and null or any other
            // value to 0.
            String status = item.getStatus();
            if (status == null) {
                niceSpinner.setSelectedIndex(0);
            } else if (status.equals("1")) {
                niceSpinner.setSelectedIndex(1);
            } else if (status.equals("2")) {
                niceSpinner.setSelectedIndex(2);
            } else if (status.equals("3")) {
                niceSpinner.setSelectedIndex(3);
            } else {
                niceSpinner.setSelectedIndex(0);
            }
            // A pick is stored in the row, so a rebind shows it and a save sends it.
            niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // The position is stored as a string, "0" to "3", the form convert reads back;
                    // picking entry 2 stores "2", and a save then sends status 2.
                    item.setStatus(String.valueOf(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // With no attachment the document name and icon are hidden, and tv_wendang is not
            // registered for clicks in this bind.
            if (item.getAttachments() == null || item.getAttachments().size() == 0) {
                helper.setVisible(R.id.tv_wendang, false);
                helper.setVisible(R.id.image, false);
            } else {
                helper.setVisible(R.id.tv_wendang, true);
                helper.setVisible(R.id.image, true);
                helper.setText(R.id.tv_wendang, item.getAttachments().get(0).getAttachment().getName());
                helper.addOnClickListener(R.id.tv_wendang);
                String suffix = item.getAttachments().get(0).getAttachment().getNameSuffix();
                // Icon choice follows the suffix: "docx" gets the Word drawable, "xlsx" the Excel
                // one, any other suffix the PDF drawable.
                if (suffix.equals("docx")) {

                    helper.setImageDrawable(R.id.image, getActivity().getResources().getDrawable(R.drawable.word));
                } else if (suffix.equals("xlsx")) {

                    helper.setImageDrawable(R.id.image, getActivity().getResources().getDrawable(R.drawable.excel));
                } else {
                    helper.setImageDrawable(R.id.image, getActivity().getResources().getDrawable(R.drawable.pdf));

                }
            }
        }
    }
}
