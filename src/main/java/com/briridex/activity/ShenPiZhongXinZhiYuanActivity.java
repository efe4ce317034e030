package com.briridex.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briridex.R;
import com.briridex.fragment.ZhiYuanShenPiListFragment;
import com.briridex.fragment.ZhiYuanShenPiTuiHuiListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The staff approval centre: my applications and the returned ones, each tab a fragment in one
 * ViewPager.
 */
public class ShenPiZhongXinZhiYuanActivity extends FragmentActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_pi_zhong_xin);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tvTitle.setText("审批中心");
        // The order here must match mTitle. The adapter looks up the fragment and its tab title by
        // the same position.
        fragments.add(new ZhiYuanShenPiListFragment());
        fragments.add(new ZhiYuanShenPiTuiHuiListFragment());

        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * getCount is the length of the title array, so fragments must hold at least that many entries
     * or getItem throws IndexOutOfBoundsException.
     */
    private class FragmentViewPagerAdapter extends FragmentPagerAdapter {
        private String[] mTitle = {"我的申请", "审批退回"};

        public FragmentViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initData rather than a new one. FragmentPagerAdapter
            // only asks for it when its FragmentManager has no fragment for that position.
            Fragment fragment = fragments.get(position);
            // Each call gives the fragment a fresh, empty argument Bundle.
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }

        @Override
        public int getCount() {
            return mTitle.length;
        }

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
