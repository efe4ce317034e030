/*
 * Overrides only listUrl; everything else comes from ZhiYuanShenPiListFragment.
 */
package com.briridex.fragment;

import com.briridex.utils.InterfaceConstants;

/**
 * 审批记录: the applications the current leader has decided, with the return reason of a returned
 * one; the staff list on the record endpoint.
 */
public class LingDaoShenPiJiLuFragment extends ZhiYuanShenPiListFragment {

    @Override
    protected String listUrl() {
        return InterfaceConstants.SHENPI_JILU;
    }
}
