/*
 * Builds an app-home screen with an auto-playing banner of three images and six entry tiles that
 * open web pages or approval screens. onCreateView binds the views, reads the stored roleCodeList
 * string and then calls initData, which picks the image set by the YiShiConfig hide flag and
 * starts the banner. A banner tap reads the same flag again and sends a title string keyed by the
 * tapped position to ChanYeLianActivity. onViewClicked gives five tiles a "url" and "form" extra
 * for YingYongWebViewActivity, each URL being WEBBASEURL plus a page path. The approval tile
 * instead picks one of two activities by the stored role codes.
 */
package com.briridex.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.briridex.R;
import com.briridex.activity.ChanYeLianActivity;
import com.briridex.activity.ShenPiZhongXinLingDaoActivity;
import com.briridex.activity.ShenPiZhongXinZhiYuanActivity;
import com.briridex.activity.YingYongWebViewActivity;
import com.briridex.utils.GlideImageLoader;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;
import com.briridex.utils.YiShiConfig;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

public class YingYongFragment extends Fragment {

    @BindView(R.id.banner)
    Banner mBanner;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views live only as long as
     * the fragment's view.
     */
    Unbinder unbinder;
    private ArrayList<Integer> images;
    /**
     * Read once per view creation. It feeds both the statistics URL and the approval routing, so a
     * stored value that changes later is seen only after the view is rebuilt.
     */
    private String roleCodeList;

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yingyong, container, false);
        // Binding must come before initData, which configures mBanner; before the bind that field
        // is still null.
        unbinder = ButterKnife.bind(this, view);
        roleCodeList = SpUtils.getString(getActivity(), "roleCodeList");
        initData();

        return view;
    }

    private void initData() {
        images = new ArrayList<>();
        // The listener below reads the same flag again, so titles line up with images by index,
        // for example position 0 pairs the first image of the chosen set with the first title of
        // the matching branch.
        boolean hide = YiShiConfig.getInstance().getShouleHide(getActivity());
        if (hide){
            images.add(R.mipmap.banner_dianchi);
            images.add(R.mipmap.banner_phone);
            images.add(R.mipmap.banner_zhongyi);
        }else {
            images.add(R.mipmap.banner_shipin);
            images.add(R.mipmap.banner_guangfu);
            images.add(R.mipmap.banner_fangzhi);
        }
        mBanner.setBannerStyle(1);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setIndicatorGravity(6);
        mBanner.setViewPagerIsScroll(true);
        // Auto-play together with the 5000 ms delay below moves the banner on one image every five
        // seconds.
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        //设置图片集合
        mBanner.setImages(images);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
        //设置事件监听
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                //跳转到ChanYeLianActivity并传递数据

                Intent intent = new Intent(getActivity(), ChanYeLianActivity.class);
                boolean hide = YiShiConfig.getInstance().getShouleHide(getActivity());
                // The same flag as in initData picks the title set, so a flag that changes between
                // the build and the tap gives titles from the other set.
                if (hide){
                    //通过position设置标题
                    if (position == 0) {
                        intent.putExtra("position", "电池新材料产业");
                    } else if (position == 1) {
                        intent.putExtra("position", "手机产业");
                    } else if (position == 2) {
                        intent.putExtra("position", "中医药产业");
                    } else {
                        // Any position other than 0, 1 or 2 falls through to this last title,
                        // which is shared by both sets.
                        intent.putExtra("position", "机器人产业");
                    }
                }else {
                    //通过position设置标题
                    if (position == 0) {
                        intent.putExtra("position", "食品饮料产业");
                    } else if (position == 1) {
                        intent.putExtra("position", "光伏发电产业");
                    } else if (position == 2) {
                        intent.putExtra("position", "纺织服装产业");
                    } else {
                        intent.putExtra("position", "机器人产业");
                    }
                }

                startActivity(intent);

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; unbinder is only set in onCreateView, which runs
        // before this.
        unbinder.unbind();
    }

    /**
     * A single handler for six tiles; ButterKnife attaches it to each listed id and the switch
     * below tells them apart.
     */
    @OnClick({R.id.ll_zhengcezhongxin, R.id.ll_tongji, R.id.ll_qiyetancha, R.id.ll_wenjian, R.id.ll_baobiao, R.id.ll_shenpi})
    public void onViewClicked(View view) {

        // Built for every tile, though the approval case starts other activities and leaves it
        // unused.
        Intent intent = new Intent(getActivity(), YingYongWebViewActivity.class);

        switch (view.getId()) {
            case R.id.ll_zhengcezhongxin:
                intent.putExtra("url", InterfaceConstants.WEBBASEURL + "html/policy.html");
                intent.putExtra("form", "政策中心");
                startActivity(intent);
                break;

            case R.id.ll_tongji:
                // The role string is appended as it is, so a stored value "A,B" gives
                // "html/statistics.html?roleCodes=A,B" after the base URL.
                intent.putExtra("url", InterfaceConstants.WEBBASEURL + "html/statistics.html?roleCodes=" + roleCodeList);
                intent.putExtra("form", "统计");
                startActivity(intent);
                break;
            case R.id.ll_qiyetancha:
                intent.putExtra("url", InterfaceConstants.WEBBASEURL + "html/EnterpriseExploration.html");
                intent.putExtra("form", "企业探查");
                startActivity(intent);
                break;
            case R.id.ll_wenjian:
                intent.putExtra("url", InterfaceConstants.WEBBASEURL + "html/file.html");
                intent.putExtra("form", "文件中心");
                startActivity(intent);
                break;
            case R.id.ll_baobiao:
                intent.putExtra("url", InterfaceConstants.WEBBASEURL + "html/report.html");
                intent.putExtra("form", "报表");
                startActivity(intent);
                break;
            case R.id.ll_shenpi:
                // A substring test, so a role string with "00100" or "DEPT_ADMIN" anywhere in it
                // opens the leader version; every other string opens the staff version.
                if (roleCodeList.contains("00100") || roleCodeList.contains("DEPT_ADMIN")) {
                    //如果是领导 进入审批中心领导版
                    startActivity(new Intent(getActivity(), ShenPiZhongXinLingDaoActivity.class));
                } else {

                    //如果是职员  进入审批中心职员版
                    startActivity(new Intent(getActivity(), ShenPiZhongXinZhiYuanActivity.class));
                }
                break;
        }
    }
}
