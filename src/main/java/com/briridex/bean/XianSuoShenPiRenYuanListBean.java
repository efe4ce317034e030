package com.briridex.bean;

/**
 * The approvers a clue may be submitted to (CHOOSE_XIANSUO_SHENPI_RENYUAN): a page of system users
 * with the same shape as XieZuoListBean.
 */
public class XianSuoShenPiRenYuanListBean extends XieZuoListBean {
}
