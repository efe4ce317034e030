/*
 * Builds a screen of six XianSuoListFragment pages in a ViewPager tied to a TabLayout, each page
 * given a different "position" argument, plus a search box that broadcasts its text. Each edit of
 * the box posts a MessageEvent on the default EventBus, so any subscriber receives the raw text,
 * including an empty string when the search is cleared. The search bar switches between a
 * collapsed state, with the title and search button, and an expanded one, with the edit box and
 * cancel button; selecting a tab collapses it. The add button opens NewXianSuoActivity.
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
import com.briridex.fragment.XianSuoListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class XianSuoActivity extends FragmentActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_quxiao)
    LinearLayout ll_quxiao;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;


    /**
     * Pages in tab order; getItem reads this list by index, so it must stay aligned with mTitle,
     * whose length sets the page count.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiansuo);
        ButterKnife.bind(this);
        initData();
        initListener();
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
                Log.e("XianSuoActivity", "发出eventbus数据" + editable.toString());
                //发出search事件
                MessageEvent messageEvent = new MessageEvent();
                // The whole current text is sent, not just the change; the cancel handler's
                // setText("") also passes through here and posts an empty message.
                messageEvent.setMessage(editable.toString());
                EventBus.getDefault().post(messageEvent);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Collapses the search bar on a tab switch but leaves the box text, so the last
                // posted search term is not reset.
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
        XianSuoListFragment fragmentAll = new XianSuoListFragment();
        Bundle bundleAll = new Bundle();
        // Empty string for the first tab; the other pages get "0", "1", "2", "4" and "5" in tab
        // order.
        bundleAll.putString("position", "");
        fragmentAll.setArguments(bundleAll);

        XianSuoListFragment fragment0 = new XianSuoListFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putString("position", "0");
        fragment0.setArguments(bundle0);

        XianSuoListFragment fragment1 = new XianSuoListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("position", "1");
        fragment1.setArguments(bundle1);

        XianSuoListFragment fragment2 = new XianSuoListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("position", "2");
        fragment2.setArguments(bundle2);

        XianSuoListFragment fragment4 = new XianSuoListFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("position", "4");
        fragment4.setArguments(bundle4);

        XianSuoListFragment fragment5 = new XianSuoListFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putString("position", "5");
        fragment5.setArguments(bundle5);


        fragments.add(fragmentAll);
        fragments.add(fragment0);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment4);
        fragments.add(fragment5);

        tvTitle.setText("线索");
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Tab labels come from getPageTitle, so the six titles are taken from mTitle.
        tabLayout.setupWithViewPager(viewPager);
    }


    private class FragmentViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Same order as fragments: index 0 pairs with the "" page, index 3 with "2", index 4 with
         * "4" and index 5 with "5".
         */
        private String[] mTitle = new String[]{"全部", "未开始", "跟踪", "项目转化审批中", "关闭", "审批退回"};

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
            return mTitle[position];
        }

        @Override
        public int getCount() {
            // Six from mTitle; a title added without a matching fragment would make getItem throw
            // IndexOutOfBoundsException.
            return mTitle.length;
        }
    }

    //点击事件
    @OnClick({R.id.ll_back, R.id.add, R.id.ll_quxiao, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_quxiao:
                // Returns to the collapsed state; the setText call fires the watcher once more.
                etSearch.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                ll_quxiao.setVisibility(View.GONE);
                etSearch.setText("");
                break;
            case R.id.ll_search:
                // Expands the search bar; the title stays visible until a tab is selected.
                etSearch.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                ll_quxiao.setVisibility(View.VISIBLE);
                break;
            case R.id.add:
                Intent intent = new Intent(XianSuoActivity.this, NewXianSuoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
