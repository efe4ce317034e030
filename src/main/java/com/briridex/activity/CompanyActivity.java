/*
 * Hosts six company-list tabs and a search box that broadcasts the typed text. initData gives each
 * CompanyListFragment a "position" argument from "" to "5", links the pager to the tab bar, and
 * opens the tab named by the intent's "position" extra. initListener posts every change of the
 * search text as a MessageEvent on the default EventBus and resets the search bar whenever a tab
 * is picked. Clicks switch the header between title and search modes, close the screen, or open
 * NewCompanyActivity.
 */
package com.briridex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briridex.R;
import com.briridex.bean.MessageEvent;
import com.briridex.fragment.CompanyListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 企业
 */

public class CompanyActivity extends FragmentActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Page order is tab order. The list must hold as many entries as mTitle, because the adapter
     * takes its count from mTitle.
     */
    List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.ll_quxiao)
    LinearLayout ll_quxiao;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Index of the tab to open first, or 0 when the caller passes no extra.
     */
    private int position = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        ButterKnife.bind(this);
        tvTitle.setText("企业");
         position = getIntent().getIntExtra("position", 0);
        initData();
        initListener();
    }

    @OnClick({R.id.ll_back, R.id.add,R.id.ll_search,R.id.ll_quxiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.add:
                //新增企业
                Intent intent = new Intent(CompanyActivity.this, NewCompanyActivity.class);
                startActivity(intent);
                break;
            // In search mode the field replaces the search button and the cancel row appears.
            case R.id.ll_search:
                etSearch.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                ll_quxiao.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_quxiao:
                etSearch.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                ll_quxiao.setVisibility(View.GONE);
                // Clearing the text fires afterTextChanged, so an empty MessageEvent is posted as
                // the field closes.
                etSearch.setText("");
                break;

        }
    }

    private void initListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("CompanyActivity", "发出eventbus数据" + editable.toString());
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setMessage(editable.toString());
                EventBus.getDefault().post(messageEvent);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ll_quxiao.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                etSearch.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initData() {
        //全部
        CompanyListFragment allCompanyFragment = new CompanyListFragment();
        Bundle allBundle = new Bundle();
        // The first tab gets an empty string and the other tabs get "1" to "5", in the same order
        // as mTitle.
        allBundle.putString("position", "");
        allCompanyFragment.setArguments(allBundle);
        //已关注
        CompanyListFragment alreadyCompanyFragment = new CompanyListFragment();
        Bundle alreadyBudle = new Bundle();
        alreadyBudle.putString("position", "1");
        alreadyCompanyFragment.setArguments(alreadyBudle);
        //已沟通
        CompanyListFragment communicationFragment = new CompanyListFragment();
        Bundle communicationBudle = new Bundle();
        communicationBudle.putString("position", "2");
        communicationFragment.setArguments(communicationBudle);
        //有意向
        CompanyListFragment hasIntentionFragment = new CompanyListFragment();
        Bundle hasIntentionBundle = new Bundle();
        hasIntentionBundle.putString("position", "3");
        hasIntentionFragment.setArguments(hasIntentionBundle);
        //无意向
        CompanyListFragment notIntentionFragment = new CompanyListFragment();
        Bundle notIntentionBudle = new Bundle();
        notIntentionBudle.putString("position", "4");
        notIntentionFragment.setArguments(notIntentionBudle);
        //已落地
        CompanyListFragment landingFragment = new CompanyListFragment();
        Bundle landingBundle = new Bundle();
        landingBundle.putString("position", "5");
        landingFragment.setArguments(landingBundle);

        fragments.add(allCompanyFragment);
        fragments.add(alreadyCompanyFragment);
        fragments.add(communicationFragment);
        fragments.add(hasIntentionFragment);
        fragments.add(notIntentionFragment);
        fragments.add(landingFragment);
        // The fragments must be in the list before the adapter is set, because getItem reads from
        // that list.
        viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // ViewPager clamps values that are out of range; for example, 9 opens the last tab, index
        // 5.
        viewPager.setCurrentItem(position);
        // Runs after setCurrentItem so the tabs, built from the adapter's titles, start on that
        // page.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * FragmentPagerAdapter keeps fragments once they are made, so getItem is asked for a page only
     * when the fragment manager holds none for that position.
     */
    private class FragmentViewPagerAdapter extends FragmentPagerAdapter {
        private String[] mTitle = {"全部", "已关注", "已沟通", "有意向","无意向",  "已落地"};

        public FragmentViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are looked up by page index, so position must be below 6.
            return mTitle[position];
        }

        @Override
        public int getCount() {
            return mTitle.length;
        }
    }

}
