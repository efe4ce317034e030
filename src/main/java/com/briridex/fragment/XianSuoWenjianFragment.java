/*
 * Lists the files attached to one record, whose id comes from the fragment arguments, and lets the
 * user open a PNG as an image or a PDF as a document. onCreate reads the id, onCreateView binds
 * the RecyclerView and starts the request, and the response callback builds the adapter and its
 * click handler. Both viewers get the same URL, made from DOWNLOAD_PICTURE plus the row's
 * attachment id. The inner adapter shows each file's name and picks an icon from its type.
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
import com.briridex.activity.PDFActivity;
import com.briridex.bean.XianSuoWenJianListBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.List;

public class XianSuoWenjianFragment extends Fragment {

    private MyAdapter adapter;
    private String id;
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The id is read before any view exists, so initData has it when onCreateView runs.
        id = getArguments().getString("id");
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        OkGo.<String>get(InterfaceConstants.GET_XIANSUO_WENJIAN)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A response arriving after the view is destroyed would touch an unbound
                        // recyclerView, so it is dropped.
                        if (getView() == null) return;
                        // The response code is not checked here; the result list is used directly.
                        XianSuoWenJianListBean bean = JSON.parseObject(response.body(), XianSuoWenJianListBean.class);
                        // All files come in one response, so there is no paging and no load-more
                        // listener.
                        adapter = new MyAdapter(R.layout.wenjian_item, bean.getResult());
                        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                        //点击条目
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                List<XianSuoWenJianListBean.ResultEntity> data = adapter.getData();
                                // The file type is matched exactly, so "PNG" or "jpg" fall through
                                // to the alert.
                                String fileType = data.get(position).getType();
                                //如果是图片
                                if(fileType.equals("png")){
                                    Intent intent = new Intent(getActivity(), ImageActivity.class);
                                    // The image viewer receives the full download URL under the
                                    // key "url".
                                    intent.putExtra("url", InterfaceConstants.DOWNLOAD_PICTURE+data.get(position).getAttachmentId());
                                    startActivity(intent);
                                }else if(fileType.equals("pdf")){//如果是PDF
                                    Intent intent = new Intent(getActivity(),PDFActivity.class);
                                    // The PDF viewer receives the same kind of URL under the key
                                    // "pdf".
                                    intent.putExtra("pdf",InterfaceConstants.DOWNLOAD_PICTURE+data.get(position).getAttachmentId());
                                    startActivity(intent);
                                }else{
                                    AlertUtils.showAlert(getActivity(),"仅支持PDF和PNG预览");
                                }
                            }
                        });

                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_wenjian, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Each view the pager makes again loads the list again. The callback uses recyclerView,
        // bound just above.
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView; recyclerView is not usable after
        // this.
        unbinder.unbind();
    }

    /**
     * Binds the name text and an icon for each file: "docx" gets the word drawable, "xlsx" the
     * excel drawable, and every other type, "png" included, the pdf drawable.
     */
    private class MyAdapter extends BaseQuickAdapter<XianSuoWenJianListBean.ResultEntity, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<XianSuoWenJianListBean.ResultEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, XianSuoWenJianListBean.ResultEntity item) {
            helper.setText(R.id.name, item.getName());
            String fileType = item.getType();
            //判断fileType
            if (fileType.equals("docx")) {
                // Resources come from getActivity, so rows can only be bound while the fragment is
                // attached.
                helper.setImageDrawable(R.id.image, getActivity().getResources().getDrawable(R.drawable.word));
            } else if (fileType.equals("xlsx")) {
                helper.setImageDrawable(R.id.image, getActivity().getResources().getDrawable(R.drawable.excel));
            } else {
                helper.setImageDrawable(R.id.image, getActivity().getResources().getDrawable(R.drawable.pdf));
            }

        }
    }
}
