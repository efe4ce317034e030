/*
 * Home tab that shows a province map, an image banner, an industry spinner and summary counts, and
 * sends taps to other screens. onCreate fills the banner images and requests the industry list for
 * the spinner. onCreateView binds the views and wires up the map and banner, and each onResume
 * refreshes the counts and the unread-message icon. Every network callback checks getView() first,
 * because the bound views are released in onDestroyView. A province tap opens a search only after
 * a spinner pick has put one industry into chanyeList; that list is sent along with the province
 * name.
 */
package com.briridex.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.briridex.R;
import com.briridex.activity.CompanyActivity;
import com.briridex.activity.LoginActivity;
import com.briridex.activity.LuoDiXiangMuActivity;
import com.briridex.activity.SearchActivity;
import com.briridex.activity.TongXunLu1Activity;
import com.briridex.activity.XianSuoActivity;
import com.briridex.activity.XiaoXiListActivity;
import com.briridex.bean.ShaiXuanListBean;
import com.briridex.customview.ChinaMapView;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.GlideImageLoader;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.json.JSONException;
import org.json.JSONObject;

public class ShouyeFragment extends Fragment {

    /**
     * The parsed industry list is kept here so the spinner listener can turn a selected position
     * back into its text.
     */
    ShaiXuanListBean shaiXuanListBean;

    @BindView(R.id.mapView)
    ChinaMapView chinaMapView;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.nice_spinner)
    NiceSpinner niceSpinner;
    Unbinder unbinder;
    @BindView(R.id.iv_xiaoxi)
    ImageView iv_xiaoxi;
    /**
     * Spinner labels, appended in the order of the parsed result list, so one position indexes
     * both lists.
     */
    private List<String> dataList;
    private ArrayList<Integer> images;
    @BindView(R.id.tv_qiye)
    TextView tvQiye;
    @BindView(R.id.tv_xiansuo)
    TextView tvXiansuo;
    @BindView(R.id.tv_luodixiangmu)
    TextView tvLuodixiangmu;
    @BindView(R.id.tv_lianxiren)
    TextView tvLianxiren;
    @BindView(R.id.tv_yiguanzhu)
    TextView tvYiguanzhu;
    @BindView(R.id.tv_yigoutong)
    TextView tvYigoutong;
    @BindView(R.id.tv_yixiang)
    TextView tvYixiang;
    @BindView(R.id.tv_wuyixiang)
    TextView tvWuyixiang;
    @BindView(R.id.tv_luodi)
    TextView tvLuodi;
    private Intent intent;
    private int selectdColor = 0xff40B6F0;
    /**
     * Holds at most one entry: the text of the industry last picked in the spinner. It stays empty
     * until the first pick and is passed to the search screen as a string-list extra.
     */
    private ArrayList<String> chanyeList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {


        // This runs before super.onCreate and before any view exists. The request answers later,
        // and its callback drops the reply if getView() is still null at that point.
        initData();
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        // Called from onCreateView after ButterKnife binding, so the map and banner are non-null
        // here. The images list must already be filled, which onCreate's call to initData ensures.
        chinaMapView.setSelectdColor(selectdColor);
        chinaMapView.setOnProvinceSelectedListener(new ChinaMapView.OnProvinceSelectedListener() {
            @Override
            public void onProvinceSelected(ChinaMapView.Area pArea, boolean repeatClick) {
                //repeatClick表示用户重复点击；
                Log.e("mapView", "onProvinceSelected: " + pArea.name + "  " + pArea.value);

                // An empty list means nothing has been picked in the spinner yet, so the user gets
                // an alert instead of a search with no industry.
                if (chanyeList.size() == 0) {
                    AlertUtils.showAlert(getActivity(), "请先选择产业分类");

                } else {
                    // This uses a local Intent, not the shared intent field, so it leaves the
                    // click handler's state alone.
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("sheng", pArea.name);
                    intent.putStringArrayListExtra("chanyeList", chanyeList);
                    startActivity(intent);
                }
            }
        });
        //设置图片加载器
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setIndicatorGravity(6);

        // 开始轮播
        mBanner.setViewPagerIsScroll(true);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(5000);
        mBanner.setIndicatorGravity(6);
        // The banner cycles through the three drawable ids added in initData, moving on every 5000
        // ms.
        mBanner.setImages(images).start();
    }

    @Override
    public void onResume() {
        // Both requests run on every resume, so the counts and the unread state pick up changes
        // made on other screens.
        getNum();
        getUnreadNum();
        super.onResume();
    }

    private void getUnreadNum() {
        OkGo.<String>get(InterfaceConstants.GET_UNREAD_COUNT)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Views are unbound in onDestroyView, so a reply that arrives after that
                        // must not touch them.
                        if (getView() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String result = jsonObject.optString("result");
                            // optString gives "" for a missing key, so an absent or "0" result
                            // shows the plain icon; any other value, such as "3", shows the red
                            // one.
                            if (result.equals("0") || result.equals("") || result == null) {
                                iv_xiaoxi.setImageResource(R.drawable.notification_icon);
                            } else {
                                iv_xiaoxi.setImageResource(R.drawable.notification_icon_red);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initData() {

        images = new ArrayList<>();
        images.add(R.mipmap.banner1);
        images.add(R.mipmap.banner2);
        images.add(R.mipmap.banner3);

        dataList = new ArrayList<>();

        // The request carries the stored token in the X-Access-Token header, as the other requests
        // in this file do.
        final GetRequest<String> request = OkGo.<String>get(InterfaceConstants.GET_SHAIXUAN_CHANYE)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (getView() == null) return;
                shaiXuanListBean = JSON.parseObject(response.body(), ShaiXuanListBean.class);
                if (shaiXuanListBean.isSuccess()) {
                    // Each pass appends one label and reattaches the whole list, so after the last
                    // pass the spinner holds every result text in order.
                    for (int i = 0; i < shaiXuanListBean.getResult().size(); i++) {
                        dataList.add(shaiXuanListBean.getResult().get(i).getText());
                        niceSpinner.attachDataSource(dataList);
                        niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Clearing first keeps a single industry. For example, picking
                                // position 2 leaves chanyeList holding only the third result's
                                // text.
                                chanyeList.clear();
                                chanyeList.add(shaiXuanListBean.getResult().get(i).getText());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Loads the home counts. A code other than "200" is treated as a failed session: the server's
     * message is shown and the login screen opens.
     */
    private void getNum() {
        OkGo.<String>get(InterfaceConstants.GET_SHOUYE_NUM)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (getView() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String code = jsonObject.optString("code");
                            String message = jsonObject.optString("message");
                            if (!code.equals("200")) {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                //跳转登录页面
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);

                            } else {
                                String result = jsonObject.optString("result");
                                // result and its projectStage, clue and company parts are read as
                                // strings and parsed again. Each must be valid JSON, or the
                                // JSONException below ends the update with no labels changed.
                                JSONObject counts = new JSONObject(result);
                                String projectStage = counts.optString("projectStage");
                                String clue = counts.optString("clue");
                                String company = counts.optString("company");
                                String user = counts.optString("user");
                                JSONObject projectCounts = new JSONObject(projectStage);
                                JSONObject clueCounts = new JSONObject(clue);
                                JSONObject companyCounts = new JSONObject(company);
                                //项目
                                int p1 = projectCounts.optInt("0");
                                int p2 = projectCounts.optInt("3");
                                int p3 = projectCounts.optInt("4");
                                int p4 = projectCounts.optInt("5");
                                int p5 = projectCounts.optInt("6");
                                int p6 = projectCounts.optInt("7");
                                int p7 = projectCounts.optInt("8");
                                //线索
                                int c1 = clueCounts.optInt("0");
                                int c2 = clueCounts.optInt("1");
                                int c3 = clueCounts.optInt("2");
                                int c4 = clueCounts.optInt("4");
                                int c5 = clueCounts.optInt("5");
                                //公司
                                int g1 = companyCounts.optInt("0");
                                int g2 = companyCounts.optInt("1");
                                int g3 = companyCounts.optInt("2");
                                int g4 = companyCounts.optInt("3");
                                int g5 = companyCounts.optInt("4");
                                int g6 = companyCounts.optInt("5");
                                // Each status label shows a single company bucket, while the three
                                // top labels show sums.
                                tvYiguanzhu.setText(g2 + "");
                                tvYigoutong.setText(g3 + "");
                                tvYixiang.setText(g4 + "");
                                tvWuyixiang.setText(g5 + "");
                                tvLuodi.setText(g6 + "");
                                // The ints are added left to right before they meet the trailing
                                // "". Buckets 2, 3, 1, 0, 4 and 5 therefore display "15", not the
                                // joined digits "231045".
                                tvQiye.setText(g1 + g2 + g3 + g4 + g5 + g6 + "");
                                tvXiansuo.setText(c1 + c2 + c3 + c4 + c5 + "");
                                tvLuodixiangmu.setText(p1 + p2 + p3 + p4 + p5 + p6 + p7 + "");
                                // The contact count is shown exactly as the server sent it,
                                // without being parsed as a number.
                                tvLianxiren.setText(user);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shouye, container, false);
        // Binding has to come before initView, which uses the bound map and banner.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. The pending callbacks check getView() so they don't write to
        // views after this.
        unbinder.unbind();
    }


    /**
     * One handler covers every home-screen shortcut. Each case builds an Intent in the shared
     * field and starts the matching screen.
     */
    @OnClick({R.id.xiansuo, R.id.luodixiangmu, R.id.lianxiren, R.id.tv_search, R.id.qiye, R.id.ll_guanzhu, R.id.ll_yigoutong, R.id.ll_yixiang, R.id.ll_wuyixiang, R.id.ll_luodi, R.id.iv_xiaoxi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xiansuo:
                intent = new Intent(getActivity(), XianSuoActivity.class);
                startActivity(intent);
                break;
            case R.id.luodixiangmu:
                intent = new Intent(getActivity(), LuoDiXiangMuActivity.class);
                startActivity(intent);
                break;
            case R.id.lianxiren:
                intent = new Intent(getActivity(), TongXunLu1Activity.class);
                startActivity(intent);
                break;
            case R.id.tv_search:
                intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;

            // The total-companies tile opens the company screen with no extra, while each status
            // row below passes position 1 to 5.
            case R.id.qiye:
                intent=new Intent(getActivity(), CompanyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_guanzhu:
                intent=new Intent(getActivity(), CompanyActivity.class);
                intent.putExtra("position",1);
               startActivity(intent);
                break;
            case R.id.ll_yigoutong:
                intent=new Intent(getActivity(), CompanyActivity.class);
                intent.putExtra("position",2);
                startActivity(intent);
                break;
            case R.id.ll_yixiang:
                intent=new Intent(getActivity(), CompanyActivity.class);
                intent.putExtra("position",3);
                startActivity(intent);
                break;
            case R.id.ll_wuyixiang:
                intent=new Intent(getActivity(), CompanyActivity.class);
                intent.putExtra("position",4);
                startActivity(intent);
                break;
            case R.id.ll_luodi:
                intent=new Intent(getActivity(), CompanyActivity.class);
                intent.putExtra("position",5);
                startActivity(intent);
                break;
            case R.id.iv_xiaoxi:
                intent = new Intent(getActivity(), XiaoXiListActivity.class);
                startActivity(intent);
                break;
        }
    }
}
