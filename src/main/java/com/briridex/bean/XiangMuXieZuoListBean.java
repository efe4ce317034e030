package com.briridex.bean;

/**
 * The users that can be added to a project as members: a page of system users with the same shape
 * as XieZuoListBean.
 */
public class XiangMuXieZuoListBean extends XieZuoListBean {
}
