/*
 * Fetches the file list of one project and shows it as a clickable list. onCreateView takes the
 * project id from the "bean" argument and starts a POST that carries the stored token. When the
 * answer arrives, a code other than 200 sends the user to the login screen; otherwise the records
 * fill the RecyclerView. Tapping a row opens a PNG in ImageActivity or a PDF in PDFActivity, both
 * through a download URL built from the attachment id, and any other type only raises an alert.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.activity.ImageActivity;
import com.briridex.activity.LoginActivity;
import com.briridex.activity.PDFActivity;
import com.briridex.bean.LuoDiXiangDetailsBean;
import com.briridex.bean.XiangMuWenJianListBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.List;

public class XiangMuWenJianFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The serialized project details passed in as argument "bean"; only its result id is used.
     */
    private LuoDiXiangDetailsBean bean;
    private String id;
    private MyAdapter adapter;
    /**
     * Kept after a load so the click handler can build the download URL from the same records the
     * list shows.
     */
    private XiangMuWenJianListBean listBean;

    private void initData() {
        // The id is appended to the path and the stored token goes in the X-Access-Token header;
        // the callback runs asynchronously, after onCreateView has returned.
        OkGo.<String>post(InterfaceConstants.GET_XIANGMU_FILE + id)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Once onDestroyView has run, getView() is null and ButterKnife has
                        // unbound recyclerView, so a late answer is dropped here instead of
                        // touching it.
                        if (getView() == null) return;
                        listBean = JSON.parseObject(response.body(), XiangMuWenJianListBean.class);
                        // Any code other than 200 is handled as a refused session: the server's
                        // message is shown and the login screen opens, leaving the list empty.
                        if (listBean.getCode() != 200) {
                            Toast.makeText(getActivity(), listBean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        // Records become the adapter's data in server order, so position n in a
                        // click is record n in listBean as well.
                        adapter = new MyAdapter(R.layout.wenjian_item, listBean.getResult().getRecords());
                        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                List<XiangMuWenJianListBean.ResultEntity.RecordsEntity> data = adapter.getData();
                                String suffix = data.get(position).getAttachment().getNameSuffix();
                                // The match is exact and case-sensitive: "png" opens the image
                                // viewer, but "PNG" or "jpg" falls through to the alert below.
                                if (suffix.equals("png")) {
                                    Intent intent = new Intent(getActivity(), ImageActivity.class);
                                    // Both viewers get the same download base plus the attachment
                                    // id; only the extra key differs, "url" for images and "pdf"
                                    // for PDFs.
                                    intent.putExtra("url", InterfaceConstants.DOWNLOAD_PICTURE + listBean.getResult().getRecords().get(position).getAttachment().getId());
                                    startActivity(intent);
                                } else if (suffix.equals("pdf")) {
                                    Intent intent = new Intent(getActivity(), PDFActivity.class);
                                    intent.putExtra("pdf", InterfaceConstants.DOWNLOAD_PICTURE + listBean.getResult().getRecords().get(position).getAttachment().getId());
                                    startActivity(intent);
                                } else {
                                    AlertUtils.showAlert(getActivity(), "仅支持PDF和PNG预览");
                                }
                            }
                        });
                    }
                });
    }

    public XiangMuWenJianFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiangmu_wenjian, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The "bean" argument is required, because the id read from it must be set before initData
        // builds the request path.
        bean = (LuoDiXiangDetailsBean) getArguments().getSerializable("bean");
        id = bean.getResult().getId();
        // Only exceptions thrown while the request is being set up are caught and dropped here;
        // the response handler runs later, outside this try.
        try {
            initData();
        } catch (Exception e) {

        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views; the getView() check in the response handler keeps a
        // late answer from using them.
        unbinder.unbind();
    }

    private class MyAdapter extends BaseQuickAdapter<XiangMuWenJianListBean.ResultEntity.RecordsEntity, BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List<XiangMuWenJianListBean.ResultEntity.RecordsEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, XiangMuWenJianListBean.ResultEntity.RecordsEntity item) {
            // Icons follow the suffix: "docx" gets the Word drawable, "xlsx" the Excel one, and
            // every other suffix, "png" included, the PDF drawable.
            helper.setText(R.id.name, item.getAttachment().getName());
            String suffix = item.getAttachment().getNameSuffix();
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
