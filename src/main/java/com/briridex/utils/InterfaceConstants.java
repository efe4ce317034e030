package com.briridex.utils;

/**
 * Every endpoint here is BASEURL plus a relative path, joined once when the class is initialised.
 * Reassigning BASEURL later leaves them unchanged. BASEURL ends in a slash, so the paths start
 * without one. Paths that end in "/" expect an id appended to the path. The others take request
 * parameters. UPDATE_XIANSUO and EDIT_XIANSUO hold the same path, so they hit the same endpoint.
 * WEBBASEURL is a separate base used for H5 pages and is not joined to BASEURL. All fields are
 * public and non-final, so any class can reassign them at run time. In the approval-returned list,
 * ZHIYUAN_SHENPI_LIST serves the first load and paging, while SHENPI_JILU serves the text search
 * and the paging of its result.
 */
public class InterfaceConstants {

    /**
     * Starts false and only turns true once isShouldHide has run.
     */
    public static boolean ShouldHide = false;
    /**
     * Sets the field as a side effect and always returns true.
     */
    public static boolean isShouldHide() {
        // The write happens before the return, so later reads of ShouldHide also see true.
        ShouldHide = true;
        return ShouldHide;
    }


    /**基本地址*/
    public static String BASEURL = System.getProperty("crm.baseurl", "https://api.example/apiv1/");
    /**H5基本地址*/
    public static String WEBBASEURL = System.getProperty("crm.webbaseurl", "http://203.0.113.1:9999/ysappweb/");

    /**获取验证码：/app/sys/getCheckCode */
    public static String GETCHECKCODE = BASEURL + "app/sys/getCheckCode";
    /**登录：/app/sys/login */
    public static String LOGIN = BASEURL + "app/sys/login";


    /**注册资金*/
    public static String REGISTEREDCAPITALTYPE = BASEURL + "app/sys/dict/getDictItems/crm_registered_capital_type";
    /**所属行业*/
    public static String INDUSTRY = BASEURL + "app/sys/dict/getDictItems/crm_company_industry";
    /**企业性质*/
    public static String COMPANYTYPE = BASEURL + "app/sys/dict/getDictItems/crm_capital_type";

    /** 获取省份数据和城市数据*/
    public static String GET_PROVINCE_CITY = BASEURL + "app/sys/category/loadTreeData";//GET请求
    /** 新增机构/app/base/investCompany/add*/
    public static String ADD_COMPANY = BASEURL + "app/base/investCompany/add";//新增机构
    /**获取通信录信息/app/base/investUser/all*/
    public static String GET_TONGXUNLU = BASEURL + "app/base/investUser/all";
    /**模糊搜索通信录信息：/app/base/investUser/list*/
    public static String SEARCH_TONGXUNLU = BASEURL + "app/base/investUser/list";
    /**增加通信录信息：/app/base/investUser/batchUpdate*/
    public static String ADD_TONGXUNLU = BASEURL + "app/base/investUser/batchUpdate";
    /**获取机构列表：/app/base/investCompany/listWithDict */
    public static String GET_COMPANY_LIST = BASEURL + "app/base/investCompany/listWithDict";
    /**获取机构详细/app/base/investCompany/queryById?id=xxxxx*/
    public static String GET_COMPANY_DETAIL = BASEURL + "app/base/investCompany/queryById";
    /**修改机构 /app/base/investCompany/updateById */
    public static String UPDATE_COMPANY = BASEURL + "app/base/investCompany/updateById";
    /**增加日程   /app/base/investCompany/addSchedule*/
    public static String ADD_COMPANY_SCHEDULE = BASEURL + "app/base/investCompany/addSchedule";

    /**获取项目列表*/
    public static String GET_XIANGMU_LIST = BASEURL + "app/base/crmProject/list";
    /**新增情报*/
    public static String NEW_XIANSUO = BASEURL + "app/crmClue/add";
    /**查询情报附件*/
    public static String GET_XIANSUO_WENJIAN = BASEURL + "app/crmClue/queryCrmClueAttchmentsByMainId";
    /**关闭情报线索*/
    public static String CLOSE_XIANSUO = BASEURL + "app/crmClue/close";
    /**提交审批*/
    public static String XIANSUO_SHENPI = BASEURL + "app/crmClue/submitApply";
    /**选择情报审批人*/
    public static String CHOOSE_XIANSUO_SHENPI_RENYUAN = BASEURL + "app/sys/user/listApprover";
    /**获取线索列表*/
    public static String GET_XIANSUO_LIST = BASEURL + "app/crmClue/listWithDictText";
    /**获取线索详情*/
    public static String GET_XIANSUO_DETAIL = BASEURL + "app/crmClue/queryById";
    /**新增项目*/
    public static String NEW_CRMPROJECT = BASEURL + "app/base/crmProject/add";
    /**获取消息*/
    public static String GET_XIAOXI_LIST = BASEURL + "app/sys/sysAnnouncementSend/getMyAnnouncementSend";
    /**标记消息已读*/
    public static String YIDU_XIAOXI = BASEURL + "app/sys/sysAnnouncementSend/readAll";
    /**更新情报线索*/
    public static String UPDATE_XIANSUO = BASEURL + "app/crmClue/edit";
    /**线索置顶*/
    public static String ZHIDING_XIANSUO = BASEURL + "app/crmClue/sticky";
    /**情报线索选择人员*/
    public static String CHOOSE_XIANSUO_RENYUAN = BASEURL + "app/sys/user/listEnableCoperators";
    /**新增情报线索人员*/
    public static String ADD_XIANSUO_RENYUAN = BASEURL + "app/crmClue/updateClueContacts";
    /**添加情报线索日志*/
    public static String NEW_XIANSUO_RIZHI = BASEURL + "app/crmClue/updateCrmClueScheduleById";
    /**编辑情报线索*/
    public static String EDIT_XIANSUO = BASEURL + "app/crmClue/edit";
    /**获取项目基本信息*/
    public static String GET_XIANGMU_JIBEN = BASEURL + "app/base/crmProject/detail/baseInfo/";
    /**项目投资情况（周统计)*/
    public static String GET_XIANGMU_WEEK = BASEURL + "app/base/crmProject/detail/investmentStatisticsWeek/";
    /**项目投资情况（相对于总额)*/
    public static String GET_XIANGMU_TOUZI_ALL = BASEURL + "app/base/crmProject/detail/investmentStatistics/";
    /**项目投资情况（年统计)*/
    public static String GET_XIANGMU_TOUZI_YEAR = BASEURL + "app/base/crmProject/detail/investmentStatisticsYear/";
    /**项目增加资金*/
    public static String ADD_XIANGMU_ZIJIN = BASEURL + "app/base/crmProject/addProjectInvestment";
    /**获取项目成员*/
    public static String GET_XIANGMU_CHENGYUAN = BASEURL + "app/base/crmProject/detail/members/";
    /**项目留言   /app/base/crmProject/detail/memberMessages/  参数 id */
    public static String GET_XIANGMU_LIUYAN = BASEURL + "app/base/crmProject/detail/memberMessages/";
    /**项目日志  /app/base/crmProject/addProjectMemberMessage*/
    public static String ADD_XIANGMU_RIZHI = BASEURL + "app/base/crmProject/addProjectMemberMessage";
    /**获取项目协作列表 /app/base/crmProject/listProjectUser */
    public static String GET_XIANGMU_XIEZUOLIST = BASEURL + "app/base/crmProject/listProjectUser";
    /**新增项目协作列表 /app/base/crmProject/addProjectMembers*/
    public static String ADD_XIANGMU_XIEZUOLIST = BASEURL + "app/base/crmProject/addProjectMembers";
    /**项目阶段列表   /app/base/crmProject/detail/stages/  参数 id*/
    public static String GET_XIANGMU_JIEDUAN = BASEURL + "app/base/crmProject/detail/stages/";
    /**新增项目阶段   /app/base/crmProject/addProjectStage */
    public static String ADD_XIANGMU_JIEDUAN = BASEURL + "app/base/crmProject/addProjectStage";
    /**获取项目要素*/
    public static String GET_XIANGMU_YAOSU = BASEURL + "app/base/crmProject/detail/elements/";
    /**编辑项目要素*/
    public static String UPDATE_XIANGMU_YAOSU = BASEURL + "app/base/crmProject/editProjectElement";
    /**编辑项目*/
    public static String EDIT_XIANGMU = BASEURL + "app/base/crmProject/editBaseInfo";
    /**获取项目的附件*/
    public static String GET_XIANGMU_FILE = BASEURL + "app/base/crmProject/detail/attachments/";
    /**获取首页统计数据*/
    public static String GET_SHOUYE_NUM = BASEURL + "app/base/index/statistics";
    /**获取找项目的列表*/
    public static String FIND_PROJECT_LIST = BASEURL + "app/projectLibrary/list";
    /**获取找项目的详情*/
    public static String GET_ZHAOXIANGMU_DETAILS = BASEURL + "app/projectLibrary/queryById";
    /**改变项目的状态*/
    public static String CHANGE_XIANGMU_STATUS= BASEURL + "app/base/crmProject/changeBuildStatus";
    /**关闭项目*/
    public static String CLOSE_XIANGMU= BASEURL + "app/base/crmProject/colse";
    /**获取用户信息*/
    public static String GET_USERDATA = BASEURL + "app/usercenter/userData";
    /**修改头像*/
    public static String EDIT_USER_TOUXIANG = BASEURL + "app/usercenter/updateAvatar";
    /**下载附件*/
    public static String DOWNLOAD_PICTURE = BASEURL + "app/base/crmAttachment/download/";
    /**修改密码app/usercenter/updatePassword*/
    public static String CHANGE_PASSWORD = BASEURL + "app/usercenter/updatePassword";
    /**我的通信录*/
    public static String WODE_TONGXUNLU = BASEURL + "app/usercenter/addressBook";
    /**更新用户信息*/
    public static String UPDATE_USERINFO = BASEURL + "app/usercenter/edit" ;
    /**企业读报文件*/
    public static String GET_COMPANY_REPORT = BASEURL + "app/crmUserDemand/getFileFormat/" ;
    /**预览企业读报文件*/
    public static String PREVIEWING_COMPANY_REPORT = BASEURL + "app/crmUserDemand/previewing/" ;
    /**搜寻企业*/
    public static String SEARCH_COMPANY_CHANYE = BASEURL + "app/companyQuery/result" ;
    /**获取产业链数据*/
    public static String GET_CHANYELIAN = BASEURL + "app/industryChainMap/result" ;
    /**获取待审批消息列表app/crmClue/myApproveList*/
    public static String LINGDAO_DAISHENPI = BASEURL + "app/crmClue/myApproveList";
    /**获取审批记录列表*/
    public static String SHENPI_JILU = BASEURL + "app/crmClue/myApprovedList";
    /**领导审批*/
    public static String SHENPI = BASEURL + "app/crmClue/approve";
    /**我的申请审批列表app/crmClue/myApplyList*/
    public static String ZHIYUAN_SHENPI_LIST = BASEURL + "app/crmClue/myApplyList";
    /**获取省份或城市信息*/
    public static String GET_PROVINCES_OR_CITYS = BASEURL + "app/companyQuery/getProvincesOrCitys";
    /**获取筛选资本*/
    public static String GET_SHAIXUAN_ZIBEN = BASEURL + "app/sys/dict/getDictItems/zs_condition_registered_capital";
    /**获取筛选行业*/
    public static String GET_SHAIXUAN_HANGYE = BASEURL + "app/sys/dict/getDictItems/zs_condition_registered_cat";
    /**获取筛选产业*/
    public static String GET_SHAIXUAN_CHANYE = BASEURL + "app/sys/dict/getDictItems/zs_condition_cqcat";
    /**获取有图谱的产业链*/
    public static String GET_CHANYELIAN_SHAIXUAN = BASEURL + "app/industryChainMap/types";
    /**获取未读消息数*/
    public static String GET_UNREAD_COUNT = BASEURL + "app/sys/annountCement/unReadCount";
    /**单个标记消息已读*/
    public static String READ_ONE_XIAOXI = BASEURL + "app/sys/sysAnnouncementSend/editByAnntIdAndUserId";
}
