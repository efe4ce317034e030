package com.briridex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briridex.R;

/**
 * The main screen: the tab bar of 首页, 找项目, 应用 and 我的.
 */
public class MainActivity extends Activity {

    @BindView(R.id.rg_tab)
    RadioGroup rgTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        rgTab.check(R.id.rb_shouye);
    }
}
