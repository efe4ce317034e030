/*
 * Lists the files attached to a company, taken from a CompanyDetailBean in the arguments under
 * "bean", with an icon chosen by file suffix. Tapping a row opens PNG files in ImageActivity and
 * PDF files in PDFActivity, passing DOWNLOAD_PICTURE joined with the file's pid. Any other suffix
 * shows an alert instead.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briridex.R;
import com.briridex.activity.ImageActivity;
import com.briridex.activity.PDFActivity;
import com.briridex.bean.CompanyDetailBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.InterfaceConstants;

import java.util.List;

public class CompanyWenjianFragment extends Fragment {

    private CompanyDetailBean bean;
    private List<CompanyDetailBean.ResultEntity.FileListEntity> list;
    private MyAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_wenjian, container, false);
        Bundle bundle = getArguments();
        // Binding comes before the RecyclerView setup below, which needs recyclerView.
        unbinder = ButterKnife.bind(this, view);
        bean = (CompanyDetailBean) bundle.getSerializable("bean");

        // The adapter gets the bean's file list directly; an empty list shows no rows.
        list = bean.getResult().getFileList();
        adapter = new MyAdapter(R.layout.wenjian_item, list);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CompanyDetailBean.ResultEntity.FileListEntity> data = adapter.getData();
                // Matching is exact and case-sensitive, so "PNG" or "Pdf" falls through to the
                // alert.
                String suffix = data.get(position).getNameSuffix();
                if (suffix.equals("png")) {
                    Intent intent = new Intent(getActivity(), ImageActivity.class);
                    // Images get the URL under "url" and PDFs under "pdf"; both are built the same
                    // way from the download base and the pid.
                    intent.putExtra("url", InterfaceConstants.DOWNLOAD_PICTURE + data.get(position).getPid());
                    startActivity(intent);
                } else if (suffix.equals("pdf")) {
                    Intent intent = new Intent(getActivity(), PDFActivity.class);
                    intent.putExtra("pdf", InterfaceConstants.DOWNLOAD_PICTURE + data.get(position).getPid());
                    startActivity(intent);

                } else {
                    AlertUtils.showAlert(getActivity(), "仅支持PDF和PNG预览");
                }
            }
        });

        return view;
    }

    private class MyAdapter extends BaseQuickAdapter<CompanyDetailBean.ResultEntity.FileListEntity, BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List<CompanyDetailBean.ResultEntity.FileListEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CompanyDetailBean.ResultEntity.FileListEntity item) {
            helper.setText(R.id.name, item.getName());
            String suffix = item.getNameSuffix();
            if (suffix.equals("docx")) {
                helper.setImageDrawable(R.id.image, getActivity().getResources().getDrawable(R.drawable.word));
            } else if (suffix.equals("xlsx")) {
                helper.setImageDrawable(R.id.image, getActivity().getResources().getDrawable(R.drawable.excel));
            } else {
                helper.setImageDrawable(R.id.image, getActivity().getResources().getDrawable(R.drawable.pdf));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; recyclerView must not be used after this.
        unbinder.unbind();
    }
}
