/*
 * Shows a two-tab approval screen: a TabLayout sits over a ViewPager whose pages are the fragments
 * addTabs puts in the fragments list, and whose labels come from titles(). onCreate binds the
 * views, then initData fills the list, attaches the adapter and links tabs and pager, so the list
 * is filled before the pager asks for pages.
 */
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
import com.briridex.fragment.LingDaoDaiShenPiFragment;
import com.briridex.fragment.LingDaoShenPiJiLuFragment;

import java.util.ArrayList;
import java.util.List;

public class ShenPiZhongXinLingDaoActivity extends FragmentActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Filled once by addTabs. The adapter hands out these same instances by position, so entry i
     * must match titles()[i].
     */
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
        addTabs();

        viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The tabs' fragments, in the order of titles().
     */
    protected void addTabs() {
        fragments.add(new LingDaoDaiShenPiFragment());
        fragments.add(new LingDaoShenPiJiLuFragment());
    }

    protected String[] titles() {
        return new String[]{"待审批", "审批记录"};
    }

    private class FragmentViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Read once when the adapter is built. Its length is the page count, so titles() must
         * return no more entries than fragments holds, or getItem fails with an index error.
         */
        private String[] mTitle = titles();

        public FragmentViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than a new one, and each call replaces its
            // arguments with an empty Bundle.
            Fragment fragment = fragments.get(position);
            fragment.setArguments(new Bundle());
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
