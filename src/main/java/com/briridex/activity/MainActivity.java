/*
 * Hosts four tab fragments in one container and switches between them from the radio group. The
 * checked radio id is matched against tabs to find an index, and showTab adds that fragment the
 * first time, then only shows or hides it, so each tab keeps its state. fragments and tabs are
 * parallel arrays with the same order.
 */
package com.briridex.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briridex.R;
import com.briridex.fragment.ShouyeFragment;
import com.briridex.fragment.UserFragment;
import com.briridex.fragment.YingYongFragment;
import com.briridex.fragment.ZhaoXiangMuFragment;

/**
 * The main screen: the tab bar of 首页, 找项目, 应用 and 我的, each tab a fragment shown in fl_content.
 */
public class MainActivity extends Activity {

    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    private final Fragment[] fragments = {new ShouyeFragment(), new ZhaoXiangMuFragment(), new YingYongFragment(), new UserFragment()};
    private final int[] tabs = {R.id.rb_shouye, R.id.rb_zhaoxiangmu, R.id.rb_yingyong, R.id.rb_wode};
    /**
     * -1 means nothing is shown yet, so the first check always gets past the guard in showTab.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < tabs.length; i++) {
                    if (tabs[i] == checkedId) showTab(i);
                }
            }
        });
        // Checking the first radio fires the listener, which shows the home tab at start.
        rgTab.check(R.id.rb_shouye);
    }

    /**
     * Shows the tab's fragment, adding it the first time, and hides the others.
     */
    private void showTab(int index) {
        // Checking the tab that is already shown does nothing, which avoids an empty transaction.
        if (index == current) return;
        current = index;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (fragments[i].isAdded()) transaction.show(fragments[i]);
                else transaction.add(R.id.fl_content, fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }
}
