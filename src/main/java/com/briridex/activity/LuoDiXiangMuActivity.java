/*
 * Hosts four copies of the same project-list fragment in a tabbed pager, each given a different
 * status filter through its position argument, with an empty filter for the first tab. A
 * collapsible search field broadcasts every edit as a MessageEvent on the default EventBus for
 * subscribers to act on. The header switches between a title with a search button and a search
 * field with a cancel button. An add button opens the new-project screen.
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
import com.briridex.fragment.LuoDiXiangMuFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LuoDiXiangMuActivity extends FragmentActivity {
    /**
     * Index-aligned with the adapter's mTitle array; getItem indexes this list by pager position,
     * so it must hold at least as many fragments as there are titles.
     */
    List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.ll_quxiao)
    LinearLayout ll_quxiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luodixiangmu);
        ButterKnife.bind(this);
        initData();
        initListener();

    }

    private void initData() {
        tvTitle.setText("落地项目");
        LuoDiXiangMuFragment luoDiXiangMuFragment = new LuoDiXiangMuFragment();
        Bundle bundle = new Bundle();
        // Every fragment reads its filter from the same position key; the empty value here belongs
        // to the first tab title at index 0.
        bundle.putString("position", "");
        luoDiXiangMuFragment.setArguments(bundle);

        LuoDiXiangMuFragment luoDiXiangMuFragment1 = new LuoDiXiangMuFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("position", "crm_project_status_processing");
        luoDiXiangMuFragment1.setArguments(bundle1);

        LuoDiXiangMuFragment luoDiXiangMuFragment2 = new LuoDiXiangMuFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("position", "crm_project_status_end");
        luoDiXiangMuFragment2.setArguments(bundle2);

        LuoDiXiangMuFragment luoDiXiangMuFragment3 = new LuoDiXiangMuFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("position", "crm_project_status_close");
        luoDiXiangMuFragment3.setArguments(bundle3);

        // Added in tab order, because the list index is what getItem and getPageTitle share.
        fragments.add(luoDiXiangMuFragment);
        fragments.add(luoDiXiangMuFragment1);
        fragments.add(luoDiXiangMuFragment2);
        fragments.add(luoDiXiangMuFragment3);


        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Builds the tabs from the adapter, so each tab's text comes from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initListener(){
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Posts on every change, including the empty string set when cancel clears the
                // field, so subscribers also receive a reset.
                Log.e("LuoDiXiangMu","发出eventbus数据"+s.toString());
                MessageEvent messageEvent =new MessageEvent();
                messageEvent.setMessage(s.toString());
                EventBus.getDefault().post(messageEvent);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs collapses the search UI back to the title, but the typed text
                // stays in the hidden field and no new event is posted.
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

    /**
     * Reads the outer fragments list, so it must be created after initData fills it; the page
     * count comes from mTitle, which has four entries.
     */
    private class FragmentViewPagerAdapter extends FragmentPagerAdapter {
        private String[] mTitle = {"全部", "进行中", "完结", "关闭"};

        public FragmentViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return fragments.get(position);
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

    @OnClick({R.id.ll_back, R.id.add, R.id.ll_quxiao, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.add:
                Intent intent = new Intent(LuoDiXiangMuActivity.this, NewLuoDiXiangMuActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_quxiao:
                // Cancel hides the field and clears it; setText fires afterTextChanged, so an
                // empty search is broadcast.
                etSearch.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                ll_quxiao.setVisibility(View.GONE);
                etSearch.setText("");
                break;
            case R.id.ll_search:
                // Expands the search field and swaps the search button for cancel; the title view
                // is left as it is.
                etSearch.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                ll_quxiao.setVisibility(View.VISIBLE);
                break;
        }
    }
}
