/*
 * Shows a company's linked clue text and its clue and project counts, all taken from the
 * CompanyDetailBean passed in the arguments, and opens the new-clue form for that company.
 * onCreateView binds the views and fills them once, keeping the bean in a field for the button's
 * handler; onDestroyView releases the binding.
 */
package com.briridex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.briridex.R;
import com.briridex.activity.NewXianSuoWithCompanyActivity;
import com.briridex.bean.CompanyDetailBean;

// 关联线索项目
public class CompanyXianSuoFragment extends Fragment {

    @BindView(R.id.tv_xiansuo)
    TextView tvXiansuo;
    @BindView(R.id.tv_xiansuo_count)
    TextView tvXiansuoCount;
    @BindView(R.id.tv_xiangmu_count)
    TextView tvXiangmuCount;
    Unbinder unbinder;
    private CompanyDetailBean bean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_xiansuo, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Arguments carry the CompanyDetailBean under "bean", as for the other tabs.
        bean = (CompanyDetailBean) getArguments().getSerializable("bean");
        // Nothing is checked, so missing arguments or a missing result in the bean throw
        // NullPointerException.
        String clue = bean.getResult().getClue();
        // A null or empty clue shows "暂无" instead.
        tvXiansuo.setText(clue == null || clue.equals("") ? "暂无" : clue);
        // The counts get a unit suffix, e.g. 3 becomes "3条" here and "3个" for projects.
        tvXiansuoCount.setText(bean.getResult().getClueCount() + "条");
        tvXiangmuCount.setText(bean.getResult().getProjectCount() + "个");
        return view;
    }

    @OnClick(R.id.btn_newXiansuo)
    public void onViewClicked() {
        // 新建线索：the form offers this company's contacts and links the clue to the company.
        Intent intent = new Intent(getActivity(), NewXianSuoWithCompanyActivity.class);
        // Passes the same bean object on as a Serializable extra under "companyDetails".
        intent.putExtra("companyDetails", bean);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views must not be used after this; onCreateView binds and fills them again if
        // the view is recreated.
        unbinder.unbind();
    }
}
