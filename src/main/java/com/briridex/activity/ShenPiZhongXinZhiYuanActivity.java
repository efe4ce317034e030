/*
 * Reuses the leaders' approval-centre screen and replaces only its tabs: addTabs fills the
 * inherited fragments list, and titles returns the matching labels.
 */
package com.briridex.activity;

import com.briridex.fragment.ZhiYuanShenPiListFragment;
import com.briridex.fragment.ZhiYuanShenPiTuiHuiListFragment;

/**
 * The staff approval centre: the leaders' screen with my applications and the returned ones as
 * its tabs.
 */
public class ShenPiZhongXinZhiYuanActivity extends ShenPiZhongXinLingDaoActivity {

    @Override
    protected void addTabs() {
        fragments.add(new ZhiYuanShenPiListFragment());
        fragments.add(new ZhiYuanShenPiTuiHuiListFragment());
    }

    @Override
    protected String[] titles() {
        // Listed in the same order as addTabs: the applications first, then the returned ones.
        return new String[]{"我的申请", "审批退回"};
    }
}
