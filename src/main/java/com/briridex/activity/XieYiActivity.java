/*
 * Shows a fixed layout whose back row closes the screen.
 */
package com.briridex.activity;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briridex.R;

/**
 * The user agreement and privacy policy, opened from the login screen.
 */
public class XieYiActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_yi);
        // Must run after setContentView, since ButterKnife finds the @OnClick view ll_back in the
        // layout that was just set.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
