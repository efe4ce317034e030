/*
 * Runs a paged company search screen that posts a keyword, a search type and filter lists
 * (provinces, cities, capital, industry and chain categories) to one search endpoint and shows the
 * results with load-more paging. onCreate seeds the chain and province filters from the intent and
 * calls getData. The result adapter, and with it the typing, paging and item-tap listeners, exists
 * only after a search page succeeds. Each filter panel fetches its options when opened, and row
 * taps toggle text values in field lists that the option adapters read to colour rows. Confirm
 * buttons, typing and the type switch rerun updateData from page 1, while scrolling calls
 * getMoreData for the next page.
 */
package com.briridex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.adapter.SearchListAdapter;
import com.briridex.bean.SearchListBean;
import com.briridex.bean.ShaiXuanListBean;
import com.briridex.bean.ShaiXuanProvincesCityListBean;
import com.briridex.utils.DialogUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import zhangphil.iosdialog.widget.ActionSheetDialog;

/**
 * Request callbacks, panel handlers and the inner option adapters all share the selection lists
 * and paging fields below, so a change in one place shows up in the next request and the next
 * repaint.
 */
public class SearchActivity extends Activity {

    /**
     * Result list; it gets its layout manager and adapter only when a search page succeeds.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Option list inside the industry panel, filled by initHangYeData.
     */
    @BindView(R.id.hangye_recyclerView)
    RecyclerView hangyeRecyclerView;
    /**
     * Option list inside the chain panel, filled by initChanYeData.
     */
    @BindView(R.id.chanye_recyclerView)
    RecyclerView chanyeRecyclerView;

    /**
     * The four filter panels; each open button shows its own panel and hides the other three.
     */
    @BindView(R.id.ll_hangye)
    LinearLayout llHangye;
    @BindView(R.id.ll_chengshi)
    LinearLayout llChengshi;
    @BindView(R.id.ll_ziben)
    LinearLayout llZiben;
    @BindView(R.id.ll_chanye)
    LinearLayout llChanye;

    /**
     * Search bar, shown only when no chain list came with the intent.
     */
    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.editText)
    EditText editText;
    /**
     * Title bar, shown instead of the search bar when a chain list came with the intent.
     */
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Last parsed search response; getData, updateData and getMoreData each overwrite it before
     * reading its code and data.
     */
    private SearchListBean listBean;
    /**
     * Null until a search page succeeds; updateData builds it if getData did not.
     */
    private SearchListAdapter adapter;

    /**
     * Null until the first edit of the search box; updateData and getMoreData send it as kw,
     * getData does not.
     */
    private String keyword;
    /**
     * Sent as size, and a page with fewer rows than this ends load-more.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Page counter sent as "from"; it starts at 1 and only getMoreData advances it (and gives it
     * back when that page fails).
     */
    private int pageNum;
    /**
     * Option adapters are rebuilt each time their panel opens and stay null until the first
     * options arrive, which is why the clear buttons check for null.
     */
    private HangYeAdapter hangyeShaiXuanAdapter;
    private ChanYeAdapter chanyeShaiXuanAdapter;
    private ZiBenAdapter zibenShaiXuanAdapter;
    @BindView(R.id.ziben_recyclerView)
    RecyclerView zibenRecyclerView;
    /**
     * Hidden when a chain list came with the intent.
     */
    @BindView(R.id.btn_hangye)
    Button btn_hangye;

    List<String> list1 = new ArrayList<>();
    List<String> list2 = new ArrayList<>();

    /**
     * Chain categories sent as cqcat in every request; taken from the intent or started empty,
     * then toggled by rows in the chain panel.
     */
    private ArrayList<String> chanyeList;
    /**
     * Provinces sent as province; seeded from the sheng extra, filled by tv_buxian, and emptied by
     * province taps, city taps and the city clear button.
     */
    private List<String> shengfenList = new ArrayList<>();
    /**
     * Cities sent as city; toggled by city rows and also read by MyAdapter1 to colour rows.
     */
    private List<String> cityList = new ArrayList<>();
    /**
     * Capital values sent as capital, toggled by rows in the capital panel.
     */
    private List<String> ziBenList = new ArrayList<>();
    /**
     * Industries sent as cat, toggled by rows in the industry panel.
     */
    private List<String> hangYeList = new ArrayList<>();
    /**
     * Sent as searchType; starts at "1" and the switch action sheet sets "1" or "2".
     */
    private String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        dialogUtils = new DialogUtils(this);
        // Optional province passed in by the caller.
        String sheng = getIntent().getStringExtra("sheng");

        // The chanyeList extra picks the mode: without it the screen is a free search with the
        // search bar, and with it the chain list is fixed, the title bar shows and the industry
        // button is hidden.
        if (getIntent().getStringArrayListExtra("chanyeList") == null) {
            chanyeList = new ArrayList<>();
            ll_search.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);
        } else {
            chanyeList = getIntent().getStringArrayListExtra("chanyeList");
            btn_hangye.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);
            // The title names the first chain category in the passed list.
            tvTitle.setText(chanyeList.get(0) + ":企业分布");
        }
        // Only a non-empty province replaces the province filter, so an absent or empty extra
        // leaves it empty.
        if (sheng != null && !sheng.isEmpty()) {
            shengfenList.clear();
            shengfenList.add(sheng);
        }
        // Runs after both lists are seeded, because getData sends them.
        getData();
    }

    /**
     * Created in onCreate before getData shows it; only the first load uses the progress dialog.
     */
    private DialogUtils dialogUtils;

    /**
     * First load. It sends the search type, the provinces and the chain list as cqcat; keyword and
     * the other filters are added by updateData and getMoreData.
     */
    private void getData() {
        dialogUtils.show();
        // Resetting to 1 makes the first getMoreData ask for page 2.
        pageNum = 1;
        Map map = new HashMap();
        map.put("searchType", type);
        // Each list is converted with fastjson before going into the map, so the body carries
        // arrays.
        map.put("province", JSON.toJSON(shengfenList));//省份集合
        map.put("cqcat", JSON.toJSON(chanyeList));
        JSONObject json = new JSONObject(map);
        // The filters travel in the JSON body, while paging travels separately through params
        // "from" and "size".
        OkGo.<String>post(InterfaceConstants.SEARCH_COMPANY_CHANYE)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .upJson(json)
                .params("from", pageNum)
                .params("size", PAGE_SIZE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        listBean = JSON.parseObject(response.body(), SearchListBean.class);
                        // Dismissed before the code check, so the dialog closes on both outcomes.
                        dialogUtils.dismiss();
                        // The list adapter and all listeners are created here, on a 200
                        // response, or by the first updateData that succeeds after this load
                        // failed. The paging and typing paths that use the adapter start then.
                        if (listBean.getCode() == 200) {
                            adapter = new SearchListAdapter(R.layout.search_item, listBean.getData());
                            recyclerView.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                            recyclerView.setAdapter(adapter);
                            initListener();
                        } else {
                            // Any code other than 200 shows the server's message and opens
                            // LoginActivity; this screen is not finished, so it stays under the
                            // login screen.
                            Toast.makeText(SearchActivity.this, listBean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure no adapter is built, so the list stays empty until a later
                        // updateData succeeds.
                        Toast.makeText(SearchActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        dialogUtils.dismiss();
                        super.onError(response);
                    }
                });
    }

    /**
     * Must run after adapter is set, since every listener here is attached to it or calls paths
     * that use it.
     */
    private void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchActivity.this, CompanyArchivesWebViewActivity.class);
                // The tapped row's id goes to the archive screen as the "id" extra.
                intent.putExtra("id", ((SearchListBean.DataEntity) adapter.getData().get(position)).getId());
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMoreData();
            }
        }, recyclerView);
        // Stops a first page that does not fill the screen from firing a load-more request by
        // itself.
        adapter.disableLoadMoreIfNotFullPage();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, deletions down to an empty box included, sets keyword and restarts
                // the search from page 1.
                keyword = editable.toString();
                updateData();
            }
        });
    }

    //加载更多
    private void getMoreData() {
        // Sends the same body as updateData, so the next page matches the filters of the rows
        // already shown.
        Map map = new HashMap();
        map.put("kw", keyword);
        map.put("searchType", type);
        map.put("city", JSON.toJSON(cityList));//城市集合
        map.put("capital", JSON.toJSON(ziBenList));//资本集合
        map.put("province", JSON.toJSON(shengfenList));//省份集合
        map.put("cat", JSON.toJSON(hangYeList));//行业集合
        map.put("cqcat", JSON.toJSON(chanyeList));//产业
        JSONObject json = new JSONObject(map);
        // pageNum is advanced before the request is sent, e.g. after page 1 it becomes 2 and
        // "from" is 2 while the call is in flight.
        OkGo.<String>post(InterfaceConstants.SEARCH_COMPANY_CHANYE)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .upJson(json)
                .params("from", ++pageNum)
                .params("size", PAGE_SIZE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        listBean = JSON.parseObject(response.body(), SearchListBean.class);
                        if (listBean.getCode() != 200) {
                            // Giving the page number back means a retry asks for the same page
                            // again: 2 goes down to 1, and the next load-more sends 2 again.
                            pageNum--;
                            adapter.loadMoreFail();
                            Toast.makeText(SearchActivity.this, listBean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        // New rows are appended below the ones already shown.
                        adapter.addData(listBean.getData());
                        // A short page ends paging, e.g. 4 rows < 10 calls loadMoreEnd; a full
                        // page of 10 keeps load-more on, so one more request follows on scroll
                        // even if nothing remains.
                        if (listBean.getData().size() < PAGE_SIZE) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Same rollback as a non-200 reply, but without a toast or the login
                        // screen.
                        pageNum--;
                        adapter.loadMoreFail();
                        super.onError(response);
                    }
                });
    }

    /**
     * Text of the province last tapped in the city panel; tv_buxian adds it to shengfenList and
     * the city clear button resets it.
     */
    private String chooseSheng;


    /**
     * One handler for every panel control: the four open buttons, confirm, dismiss and clear
     * buttons, two back buttons, the type switch and tv_buxian.
     */
    @OnClick({R.id.ll_back, R.id.iv_qiehuan,R.id.iv_back,R.id.btn_hangye,R.id.btn_chanye,R.id.btn_ziben, R.id.btn_chengshi, R.id.chanye_confirm, R.id.hangye_confirm, R.id.ziben_confirm, R.id.chengshi_confirm, R.id.dismiss5,
            R.id.chanye_qingkong, R.id.dismiss4, R.id.hangye_qingkong, R.id.dismiss3, R.id.ziben_qingkong, R.id.dismiss2, R.id.chengshi_qingkong, R.id.tv_buxian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each open refetches that panel's options; earlier picks survive because the
            // selection lists are fields, and the new adapter colours them again.
            case R.id.btn_chanye:
                llChanye.setVisibility(View.VISIBLE);
                llHangye.setVisibility(View.GONE);
                llChengshi.setVisibility(View.GONE);
                llZiben.setVisibility(View.GONE);
                initChanYeData();
                break;
            case R.id.btn_hangye:
                llHangye.setVisibility(View.VISIBLE);
                llChengshi.setVisibility(View.GONE);
                llZiben.setVisibility(View.GONE);
                llChanye.setVisibility(View.GONE);
                initHangYeData();
                break;
            case R.id.btn_ziben:
                llZiben.setVisibility(View.VISIBLE);
                llChengshi.setVisibility(View.GONE);
                llHangye.setVisibility(View.GONE);
                llChanye.setVisibility(View.GONE);
                initZiBenData();
                break;

            case R.id.btn_chengshi:
                llChengshi.setVisibility(View.VISIBLE);
                llZiben.setVisibility(View.GONE);
                llHangye.setVisibility(View.GONE);
                llChanye.setVisibility(View.GONE);
                initCityData();
                break;


            case R.id.iv_back:
                finish();
                break;
            // Switching the type keeps all filters and the keyword and restarts the search from
            // page 1.
            case R.id.iv_qiehuan:
                new ActionSheetDialog(this).builder().setCancelable(true).
                        setCanceledOnTouchOutside(true).addSheetItem("企业",
                        ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.
                                OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                type = "1";
                                updateData();
                            }
                        }).addSheetItem("产业",
                        ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.
                                OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                type = "2";
                                updateData();
                            }
                        }).show();
                break;
            case R.id.ll_back:
                finish();
                break;

            // Row taps already changed the selection list, so confirm only hides the panel and
            // searches; closing through a dismiss button keeps the picks for the next search
            // without searching now.
            case R.id.chanye_confirm:
                llChanye.setVisibility(View.GONE);
                updateData();
                break;
            case R.id.hangye_confirm:
                llHangye.setVisibility(View.GONE);
                updateData();
                break;
            case R.id.ziben_confirm:
                llZiben.setVisibility(View.GONE);
                updateData();
                break;
            case R.id.chengshi_confirm:
                llChengshi.setVisibility(View.GONE);
                updateData();
                break;
            // Dismiss buttons hide all panels and send no request.
            case R.id.dismiss5:
                llZiben.setVisibility(View.GONE);
                llChengshi.setVisibility(View.GONE);
                llHangye.setVisibility(View.GONE);
                llChanye.setVisibility(View.GONE);
                break;
            // Clearing repaints the option list once its options have loaded, because each row's
            // colour comes from membership in the selection list.
            case R.id.chanye_qingkong:
                chanyeList.clear();
                if (chanyeShaiXuanAdapter != null) chanyeShaiXuanAdapter.notifyDataSetChanged();
                break;
            case R.id.dismiss4:
                llZiben.setVisibility(View.GONE);
                llChengshi.setVisibility(View.GONE);
                llHangye.setVisibility(View.GONE);
                llChanye.setVisibility(View.GONE);
                break;
            case R.id.hangye_qingkong:
                hangYeList.clear();
                if (hangyeShaiXuanAdapter != null) hangyeShaiXuanAdapter.notifyDataSetChanged();
                break;
            case R.id.dismiss3:
                llZiben.setVisibility(View.GONE);
                llChengshi.setVisibility(View.GONE);
                llHangye.setVisibility(View.GONE);
                llChanye.setVisibility(View.GONE);
                break;
            case R.id.ziben_qingkong:
                ziBenList.clear();
                if (zibenShaiXuanAdapter != null) zibenShaiXuanAdapter.notifyDataSetChanged();
                break;
            case R.id.dismiss2:
                llZiben.setVisibility(View.GONE);
                llChengshi.setVisibility(View.GONE);
                llHangye.setVisibility(View.GONE);
                llChanye.setVisibility(View.GONE);
                break;
            // Clearing cities also drops the province filter and the remembered province, and
            // resets the colour of tv_buxian.
            case R.id.chengshi_qingkong:
                cityList.clear();
                if (chengshiAdapter != null) {
                    chengshiAdapter.notifyDataSetChanged();
                }
                chooseSheng = "";
                shengfenList.clear();
                tv_buxian.setTextColor(Color.BLACK);
                break;
            // Selects the whole province last tapped: it adds chooseSheng to the province filter,
            // drops the picked cities and marks itself blue. Because province and city taps both
            // empty shengfenList, a whole-province choice and per-city choices exclude each other.
            case R.id.tv_buxian:
                tv_buxian.setTextColor(getResources().getColor(R.color.blue));
                shengfenList.add(chooseSheng);
                cityList.clear();
                if (chengshiAdapter != null) chengshiAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Fetches the chain options each time the panel opens; a new adapter replaces the old one, and
     * only a successful reply changes the panel.
     */
    private void initChanYeData() {
        OkGo.<String>get(InterfaceConstants.GET_SHAIXUAN_CHANYE)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ShaiXuanListBean shaiXuanListBean = JSON.parseObject(response.body(), ShaiXuanListBean.class);
                        chanyeShaiXuanAdapter = new ChanYeAdapter(R.layout.shuai_xuan, shaiXuanListBean.getResult());
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        chanyeRecyclerView.setLayoutManager(linearLayoutManager);
                        chanyeRecyclerView.setAdapter(chanyeShaiXuanAdapter);
                        chanyeShaiXuanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                //获取数据
                                List<ShaiXuanListBean.ResultEntity> list = chanyeShaiXuanAdapter.getData();
                                // Toggles by text, so a row is selected when its text is in
                                // chanyeList, including texts that came in with the intent.
                                if (chanyeList.contains(list.get(position).getText())) {
                                    chanyeList.remove(list.get(position).getText());
                                } else {
                                    chanyeList.add(list.get(position).getText());
                                }
                                // Repaints every row, since each row's colour is read from
                                // chanyeList in ChanYeAdapter.convert.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        chanyeShaiXuanAdapter.notifyDataSetChanged();//刷新
                                    }
                                });
                            }
                        });
                    }
                });
    }

    /**
     * Same flow as initChanYeData, but toggles texts in hangYeList, which is sent as cat.
     */
    private void initHangYeData() {
        OkGo.<String>get(InterfaceConstants.GET_SHAIXUAN_HANGYE)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ShaiXuanListBean shaiXuanListBean = JSON.parseObject(response.body(), ShaiXuanListBean.class);
                        hangyeShaiXuanAdapter = new HangYeAdapter(R.layout.shuai_xuan, shaiXuanListBean.getResult());
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        hangyeRecyclerView.setLayoutManager(linearLayoutManager);
                        hangyeRecyclerView.setAdapter(hangyeShaiXuanAdapter);
                        hangyeShaiXuanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                //获取数据
                                List<ShaiXuanListBean.ResultEntity> list = hangyeShaiXuanAdapter.getData();
                                // Tapping a selected row removes its text and tapping any other
                                // row adds it.
                                if (hangYeList.contains(list.get(position).getText())) {
                                    hangYeList.remove(list.get(position).getText());
                                } else {
                                    hangYeList.add(list.get(position).getText());
                                }
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        hangyeShaiXuanAdapter.notifyDataSetChanged();//刷新
                                    }
                                });
                            }
                        });
                    }
                });
    }

    /**
     * Same flow as initChanYeData, but toggles texts in ziBenList, which is sent as capital.
     */
    private void initZiBenData() {
        OkGo.<String>get(InterfaceConstants.GET_SHAIXUAN_ZIBEN)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ShaiXuanListBean shaiXuanListBean = JSON.parseObject(response.body(), ShaiXuanListBean.class);
//                        界面选择资本
                        zibenShaiXuanAdapter = new ZiBenAdapter(R.layout.shuai_xuan, shaiXuanListBean.getResult());
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        zibenRecyclerView.setLayoutManager(linearLayoutManager);
                        zibenRecyclerView.setAdapter(zibenShaiXuanAdapter);
                        zibenShaiXuanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                //获取数据
                                List<ShaiXuanListBean.ResultEntity> list = zibenShaiXuanAdapter.getData();
                                // Toggles the tapped capital text in or out of ziBenList.
                                if (ziBenList.contains(list.get(position).getText())) {
                                    ziBenList.remove(list.get(position).getText());
                                } else {
                                    ziBenList.add(list.get(position).getText());
                                }
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        zibenShaiXuanAdapter.notifyDataSetChanged();//刷新
                                    }
                                });
                            }
                        });
                    }
                });
    }

    /**
     * Restarts the search from page 1 with the keyword, the type and every filter list; typing,
     * confirm buttons and the type switch all call it.
     */
    private void updateData() {
        pageNum = 1;
        Map map = new HashMap();
        map.put("searchType", type);
        map.put("kw", keyword);
        map.put("city", JSON.toJSON(cityList));//城市集合
        map.put("capital", JSON.toJSON(ziBenList));//资本集合
        map.put("province", JSON.toJSON(shengfenList));//省份集合
        map.put("cat", JSON.toJSON(hangYeList));//行业集合
        map.put("cqcat", JSON.toJSON(chanyeList));//产业标签
        JSONObject json = new JSONObject(map);
        OkGo.<String>post(InterfaceConstants.SEARCH_COMPANY_CHANYE)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .upJson(json)
                .params("from", pageNum)
                .params("size", PAGE_SIZE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        listBean = JSON.parseObject(response.body(), SearchListBean.class);
                        // A non-200 reply is handled as in getData, and the rows already shown are
                        // kept.
                        if (listBean.getCode() != 200) {
                            Toast.makeText(SearchActivity.this, listBean.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        // Uses the adapter from the first successful load, or makes it as that load
                        // does when the first load failed.
                        if (adapter == null) {
                            adapter = new SearchListAdapter(R.layout.search_item, listBean.getData());
                            recyclerView.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                            recyclerView.setAdapter(adapter);
                            initListener();
                        }
                        // Replaces all rows, so the next load-more asks for page 2 of the new
                        // search.
                        adapter.setNewData(listBean.getData());

                        // Same end-of-paging rule as getMoreData, e.g. 3 rows turn load-more off
                        // at once.
                        if (listBean.getData().size() < PAGE_SIZE) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                });

    }

    /**
     * Colours an industry row blue when its text is in hangYeList and black otherwise; matching by
     * text keeps earlier picks marked after the options are refetched.
     */
    private class HangYeAdapter extends BaseQuickAdapter<ShaiXuanListBean.ResultEntity, BaseViewHolder> {

        public HangYeAdapter(int layoutResId, @Nullable List<ShaiXuanListBean.ResultEntity> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, ShaiXuanListBean.ResultEntity item) {
            helper.setText(R.id.tv_diqu, item.getText());
            if (hangYeList.contains(item.getText())) {
                helper.setTextColor(R.id.tv_diqu, Color.parseColor("#007AFF"));
            } else {
                helper.setTextColor(R.id.tv_diqu, Color.parseColor("#000000"));
            }
        }
    }

    /**
     * Colours a chain row by membership of its text in chanyeList.
     */
    private class ChanYeAdapter extends BaseQuickAdapter<ShaiXuanListBean.ResultEntity, BaseViewHolder> {
        public ChanYeAdapter(int layoutResId, @Nullable List<ShaiXuanListBean.ResultEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShaiXuanListBean.ResultEntity item) {
            helper.setText(R.id.tv_diqu, item.getText());
            if (chanyeList.contains(item.getText())) {
                helper.setTextColor(R.id.tv_diqu, Color.parseColor("#007AFF"));
            } else {
                helper.setTextColor(R.id.tv_diqu, Color.parseColor("#000000"));
            }
        }
    }

    /**
     * Colours a capital row by membership of its text in ziBenList.
     */
    private class ZiBenAdapter extends BaseQuickAdapter<ShaiXuanListBean.ResultEntity, BaseViewHolder> {

        public ZiBenAdapter(int layoutResId, @Nullable List<ShaiXuanListBean.ResultEntity> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, ShaiXuanListBean.ResultEntity item) {
            helper.setText(R.id.tv_diqu, item.getText());
            if (ziBenList.contains(item.getText())) {
                helper.setTextColor(R.id.tv_diqu, Color.parseColor("#007AFF"));
            } else {
                helper.setTextColor(R.id.tv_diqu, Color.parseColor("#000000"));
            }
        }
    }

    /**
     * Province list in the city panel.
     */
    @BindView(R.id.rv_shengfen)
    RecyclerView rvShengfen;
    /**
     * City list for the province last tapped.
     */
    @BindView(R.id.rv_chengshi)
    RecyclerView rvChengshi;
    /**
     * Whole-province choice; blue while chosen, black after any province tap, city tap or city
     * clear.
     */
    @BindView(R.id.tv_buxian)
    TextView tv_buxian;
    private MyAdapter1 shengfenAdapter;
    /**
     * Rebuilt on every province tap and null until the first city list arrives, hence the null
     * checks in onViewClicked.
     */
    private MyAdapter1 chengshiAdapter;

    /**
     * Loads the city panel in two levels: first the province list, then on a province tap the
     * cities of that province.
     */
    private void initCityData() {
        list1.clear();
        list2.clear();
        OkGo.<String>get(InterfaceConstants.GET_PROVINCES_OR_CITYS)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .params("provinceCode", "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Final so the province tap listener can read the tapped province's text
                        // and code.
                        final ShaiXuanProvincesCityListBean provincesListBean = JSON.parseObject(response.body(), ShaiXuanProvincesCityListBean.class);
//                        界面选择省份
                        shengfenAdapter = new MyAdapter1(R.layout.shuai_xuan, provincesListBean.getData());
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        rvShengfen.setLayoutManager(linearLayoutManager);
                        rvShengfen.setAdapter(shengfenAdapter);
                        shengfenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                //数据回来  加载第二级别的数据
                                chooseSheng = provincesListBean.getData().get(position).getText();
                                tv_buxian.setTextColor(Color.BLACK);
                                shengfenList.clear();
                                // Asks for the cities of the tapped province by its code and
                                // rebuilds the city list when they arrive.
                                OkGo.<String>get(InterfaceConstants.GET_PROVINCES_OR_CITYS)
                                        .params("provinceCode", provincesListBean.getData().get(position).getCode())
                                        .headers("X-Access-Token", SpUtils.getString(SearchActivity.this, "token"))
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                ShaiXuanProvincesCityListBean cityListBean = JSON.parseObject(response.body(), ShaiXuanProvincesCityListBean.class);
                                                //                        界面选择 市
                                                chengshiAdapter = new MyAdapter1(R.layout.shuai_xuan, cityListBean.getData());
                                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchActivity.this);
                                                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                                rvChengshi.setLayoutManager(linearLayoutManager);
                                                rvChengshi.setAdapter(chengshiAdapter);
                                                chengshiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
                                                        //返回不限 恢复部分功能
                                                        shengfenList.clear();
                                                        tv_buxian.setTextColor(Color.BLACK);
                                                        List<ShaiXuanProvincesCityListBean.DataEntity> list = chengshiAdapter.getData();
                                                        if (cityList.contains(list.get(position).getText())) {
                                                            cityList.remove(list.get(position).getText());
                                                        } else {
                                                            cityList.add(list.get(position).getText());
                                                        }
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // The adapter passed to the listener is
                                                                // chengshiAdapter, so this repaints the city rows.
                                                                adapter.notifyDataSetChanged();//刷新
                                                            }
                                                        });

                                                    }
                                                });
                                            }
                                        });
                            }
                        });
                    }
                });
    }

    /**
     * Both the province list and the city list use it, and both colour rows blue only when the row
     * text is in cityList.
     */
    private class MyAdapter1 extends BaseQuickAdapter<ShaiXuanProvincesCityListBean.DataEntity, BaseViewHolder> {

        public MyAdapter1(int layoutResId, @Nullable List<ShaiXuanProvincesCityListBean.DataEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShaiXuanProvincesCityListBean.DataEntity item) {
            helper.setText(R.id.tv_diqu, item.getText());
            if (cityList.contains(item.getText())) {
                helper.setTextColor(R.id.tv_diqu, Color.parseColor("#007AFF"));
            } else {
                helper.setTextColor(R.id.tv_diqu, Color.parseColor("#000000"));
            }
        }
    }
}
