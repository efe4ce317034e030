/*
 * Shows a paged list of companies for the industry passed in the "position" extra, and lets the
 * user narrow it through a filter panel of up to three levels. The top, second and third filter
 * lists all come from one filter endpoint, queried with firstType, then also secondType, then also
 * thirdType. A top pick goes to menuStr, a second-level pick to condition and a third-level pick
 * to fourStr. Every list request posts kw (fourStr if non-empty, else condition), from and size:
 * initData builds the result adapter, getMoreData appends pages, and updateData replaces the rows
 * when the panel is confirmed.
 */
package com.briridex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.adapter.SearchListAdapter;
import com.briridex.bean.ChanYeLianShaiXuanBean;
import com.briridex.bean.SearchListBean;
import com.briridex.utils.DialogUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;
import com.briridex.utils.YiShiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChanYeLianActivity extends FragmentActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView_top)
    RecyclerView recyclerViewTop;
    @BindView(R.id.shaixuan_recyclerView)
    RecyclerView shaixuanRecyclerView;
    @BindView(R.id.shaixuan_recyclerView1)
    RecyclerView shaixuanRecyclerView1;
    @BindView(R.id.ll_shaixuan)
    LinearLayout llShaixuan;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Last parsed list response; each callback overwrites it before reading its code and data.
     */
    private SearchListBean searchListBean;
    /**
     * Page number of the last list request; initData and updateData set it to 1 and getMoreData
     * moves it forward.
     */
    private int pageNum;
    private SearchListAdapter adapter;
    /**
     * Page length sent as size; a page shorter than this ends load-more.
     */
    private final int PAGE_SIZE = 10;
    private DialogUtils dialogUtils;
    /**
     * Industry name from the intent: the title, the firstType of every filter query and the
     * fallback keyword.
     */
    private String name = "";
    private MyAdapter myAdapter;
    /**
     * Second-level pick, which starts as name and is reset to it by clear; it is sent as kw when
     * fourStr is empty, and MyAdapter highlights the row equal to it.
     */
    private String condition;
    /**
     * Third-level pick; when non-empty it replaces condition as kw, and MyAdapter1 highlights the
     * row equal to it.
     */
    private String fourStr = "";
    private TopAdapter topAdapter;
    /**
     * Null until the first top-level tap, which lets that tap skip the lower-level reset.
     */
    private String menuStr;
    private MyAdapter1 myAdapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chanyelian);
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("position");
        // condition starts as the industry name, so the first search uses that name as kw.
        condition = name;
        tvTitle.setText(name);
        dialogUtils = new DialogUtils(this);
        Boolean shouleHide = YiShiConfig.getInstance().getShouleHide(this);
        // When the config flag is false, or for that one industry name, the third-level list gets
        // zero weight and the second-level list spans the full width, so the panel shows only two
        // levels.
        if ((!shouleHide) || name.equals("中医药产业")) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) shaixuanRecyclerView1.getLayoutParams();
            linearParams.weight = 0.0f;
            shaixuanRecyclerView1.setLayoutParams(linearParams);

            LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) shaixuanRecyclerView.getLayoutParams();
            linearParams1.width = LinearLayout.LayoutParams.MATCH_PARENT;
            shaixuanRecyclerView.setLayoutParams(linearParams1);
        }
        // The result list and the top filter row load independently, so either response may arrive
        // first.
        initData();
        initTopData();
    }

    private void initTopData() {
        // The top row is queried with firstType alone; the data list in the body gives the item
        // strings.
        OkGo.<String>get(InterfaceConstants.GET_CHANYELIAN_SHAIXUAN).headers("X-Access-Token", SpUtils.getString(ChanYeLianActivity.this, "token")).params("firstType", name).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ChanYeLianShaiXuanBean chanYeLianShaiXuanBean = JSONObject.parseObject(response.body(), ChanYeLianShaiXuanBean.class);
                final List<String> data = chanYeLianShaiXuanBean.getData();
                topAdapter = new TopAdapter(R.layout.shuai_xuan_top, data);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChanYeLianActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerViewTop.setLayoutManager(linearLayoutManager);
                recyclerViewTop.setAdapter(topAdapter);
                // The listener keeps this response's list, so a tapped position indexes the same
                // strings the row shows.
                topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        String topItem = data.get(position);
                        // Tapping a top item other than the one the second level came from clears
                        // fourStr, condition and the third list. For example, tap A (menuStr null,
                        // nothing cleared), pick in A's list, then tap B: A differs from B, so the
                        // picks are cleared. Tapping A again keeps them.
                        if ((menuStr != null) && (!menuStr.equals(topItem))) {
                            //清空四级筛选
                            fourStr = "";
                            condition = "";
                            if (myAdapter1 != null) {
                                myAdapter1.setNewData(new ArrayList<String>());
                            }
                        }
                        // The second-level list is fetched again on every tap, even for the same
                        // item.
                        initShaiXuanData(data.get(position));
                        // This is set when the item is tapped, before any filter response comes
                        // back, and again by a pick in the second-level list (a reset empties it).
                        // initThirdData reads it as secondType, so the third level belongs to the
                        // top item of the list the second-level item was picked from.
                        menuStr = data.get(position);
                        // Opening the panel does not search; only confirm does.
                        llShaixuan.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    private void initData() {
        pageNum = 1;
        // The dialog stays up until a success or error callback dismisses it.
        dialogUtils.show();
        Map map = new HashMap();
        // kw prefers the third-level pick: with fourStr empty and condition still the industry
        // name, the request sends that name.
        if ((fourStr != null) && (fourStr.length() > 0)) {
            map.put("kw", fourStr);
        } else {
            map.put("kw", condition);
        }
        map.put("from", pageNum);
        map.put("size", PAGE_SIZE);
        // The map becomes the JSON request body, and the token saved in preferences goes in the
        // header.
        org.json.JSONObject jsonObject = new org.json.JSONObject(map);
        OkGo.<String>post(InterfaceConstants.GET_CHANYELIAN).headers("X-Access-Token", SpUtils.getString(this, "token")).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                searchListBean = JSON.parseObject(response.body(), SearchListBean.class);
                dialogUtils.dismiss();
                // Any code other than 200 leaves the list without an adapter, shows the server
                // message and opens the login screen over this one.
                if (searchListBean.getCode() != 200) {
                    Toast.makeText(ChanYeLianActivity.this, searchListBean.getMessage(), Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(ChanYeLianActivity.this,LoginActivity.class);
                    startActivity(intent);
                } else {
                    adapter = new SearchListAdapter(R.layout.search_item, searchListBean.getData());
                    // The divider is added here because this branch runs only once: initData runs
                    // from onCreate, and from updateData only while no first page has made the
                    // adapter. Refreshes go through updateData instead, so dividers are not stacked.
                    recyclerView.addItemDecoration(new DividerItemDecoration(ChanYeLianActivity.this, DividerItemDecoration.VERTICAL));
                    recyclerView.setLayoutManager(new LinearLayoutManager(ChanYeLianActivity.this));
                    recyclerView.setAdapter(adapter);
                    // Listeners are attached only now, because they are set on the adapter built
                    // just above.
                    initListener();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure only shows a toast; the list stays empty, and a later confirm
                // retries through updateData, which falls back to initData.
                Toast.makeText(ChanYeLianActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                dialogUtils.dismiss();
                super.onError(response);
            }
        });
    }

    private void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ChanYeLianActivity.this, CompanyArchivesWebViewActivity.class);
                // The entry is read from the adapter's current data, so rows appended by load-more
                // open their own id.
                intent.putExtra("id", ((SearchListBean.DataEntity) adapter.getData().get(position)).getId());
                startActivity(intent);
            }
        });
        // Reaching the end of the list calls getMoreData while load-more is enabled.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMoreData();
            }
        }, recyclerView);
        // Turns load-more off when the first page does not fill the screen, so a short first page
        // does not ask for a second.
        adapter.disableLoadMoreIfNotFullPage();
    }

    private void getMoreData() {
        Map map = new HashMap();
        // Same kw rule as initData, read from the fields at the moment of the request.
        if ((fourStr != null) && (fourStr.length() > 0)) {
            map.put("kw", fourStr);
        } else {
            map.put("kw", condition);
        }
        // The pre-increment sends the next page. After the first load pageNum is 1, so this
        // request sends from=2 and leaves pageNum at 2; a page that fails gives it back.
        map.put("from", ++pageNum);
        map.put("size", PAGE_SIZE);
        org.json.JSONObject jsonObject = new org.json.JSONObject(map);
        OkGo.<String>post(InterfaceConstants.GET_CHANYELIAN).headers("X-Access-Token", SpUtils.getString(this, "token")).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                searchListBean = JSON.parseObject(response.body(), SearchListBean.class);
                // On a non-200 code the page number steps back, the footer shows a failed load,
                // and the login screen opens.
                if (searchListBean.getCode() != 200) {
                    pageNum--;
                    adapter.loadMoreFail();
                    Toast.makeText(ChanYeLianActivity.this, searchListBean.getMessage(), Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(ChanYeLianActivity.this,LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // New rows are appended after the existing ones.
                adapter.addData(searchListBean.getData());
                // A short page marks the end: with PAGE_SIZE 10, a page of 7 rows stops paging,
                // while exactly 10 keeps it on and a following empty page ends it.
                if (searchListBean.getData().size() < PAGE_SIZE) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Stepping back makes the retry ask for the same page again.
                pageNum--;
                adapter.loadMoreFail();
                super.onError(response);
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.qingkong, R.id.dismiss, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.qingkong:
                // Clear resets only the fields and filter lists; the result list is not reloaded
                // until confirm.
                condition = name;
                fourStr = "";
                // An empty menuStr differs from any non-empty top item, so the next top tap also
                // resets the lower levels.
                menuStr = "";
                if (myAdapter != null) {
                    // Redraws the second level against the reset condition, so its highlight
                    // follows the industry name.
                    myAdapter.notifyDataSetChanged();
                }
                if (myAdapter1 != null) {
                    myAdapter1.setNewData(new ArrayList<String>());
                }
                break;
            case R.id.dismiss:
                // Dismiss hides the panel but keeps the picks, which a later confirm will use.
                llShaixuan.setVisibility(View.GONE);
                break;
            case R.id.confirm:
                llShaixuan.setVisibility(View.GONE);
                updateData();
                break;
        }
    }

    private void updateData() {
        // Until a first page has made the adapter, the search runs as the first load.
        if (adapter == null) {
            initData();
            return;
        }
        // A refresh restarts paging at page 1.
        pageNum = 1;
        dialogUtils.show();
        Map map = new HashMap();
        if ((fourStr != null) && (fourStr.length() > 0)) {
            map.put("kw", fourStr);
        } else {
            map.put("kw", condition);
        }
        map.put("from", pageNum);
        map.put("size", PAGE_SIZE);
        org.json.JSONObject jsonObject = new org.json.JSONObject(map);
        OkGo.<String>post(InterfaceConstants.GET_CHANYELIAN).headers("X-Access-Token", SpUtils.getString(this, "token")).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                searchListBean = JSON.parseObject(response.body(), SearchListBean.class);
                dialogUtils.dismiss();
                // A non-200 code keeps the list, shows the server message and opens login, as
                // initData does.
                if (searchListBean.getCode() != 200) {
                    Toast.makeText(ChanYeLianActivity.this, searchListBean.getMessage(), Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(ChanYeLianActivity.this,LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Replaces every row with the first page of the new search.
                adapter.setNewData(searchListBean.getData());
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(ChanYeLianActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                dialogUtils.dismiss();
                super.onError(response);
            }
        });
    }

    /**
     * 二级筛选
     */
    private void initShaiXuanData(final String type) {
        // Fetches the second level for the tapped top item; each response builds a new myAdapter,
        // so a later clear redraws the latest list.
        OkGo.<String>get(InterfaceConstants.GET_CHANYELIAN_SHAIXUAN).headers("X-Access-Token", SpUtils.getString(ChanYeLianActivity.this, "token"))
                .params("firstType", name)
                .params("secondType", type).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ChanYeLianShaiXuanBean chanYeLianShaiXuanBean = JSONObject.parseObject(response.body(), ChanYeLianShaiXuanBean.class);
                final List<String> data = chanYeLianShaiXuanBean.getData();
                myAdapter = new MyAdapter(R.layout.shuai_xuan, data);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChanYeLianActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                shaixuanRecyclerView.setLayoutManager(linearLayoutManager);
                shaixuanRecyclerView.setAdapter(myAdapter);
                myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Picking a second-level item drops any third-level pick, so kw falls back
                        // to this condition, and makes this list's top item menuStr again. The
                        // redraw moves the blue highlight, which convert bases on condition.
                        condition = data.get(position);
                        fourStr = "";
                        menuStr = type;
                        initThirdData(condition);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void initThirdData(final String type) {
        // Each response replaces myAdapter1, so clearing or a new top tap empties the list that is
        // on screen.
        OkGo.<String>get(InterfaceConstants.GET_CHANYELIAN_SHAIXUAN).headers("X-Access-Token", SpUtils.getString(ChanYeLianActivity.this, "token"))
                .params("firstType", name)
                .params("secondType", menuStr)
                .params("thirdType", type)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ChanYeLianShaiXuanBean chanYeLianShaiXuanBean = JSONObject.parseObject(response.body(), ChanYeLianShaiXuanBean.class);
                final List<String> data = chanYeLianShaiXuanBean.getData();
                myAdapter1 = new MyAdapter1(R.layout.shuai_xuan, data);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChanYeLianActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                shaixuanRecyclerView1.setLayoutManager(linearLayoutManager);
                shaixuanRecyclerView1.setAdapter(myAdapter1);
                myAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A third-level pick only sets fourStr and moves the highlight; the search
                        // waits for confirm, and condition is left as it is, so emptying fourStr
                        // falls back to the second-level pick.
                        fourStr = data.get(position);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * 顶部筛选
     */
    private class TopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public TopAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
        }
    }

    /**
     * 二级菜单
     */
    private class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_diqu, item);
            // The row whose text equals condition turns blue and every other row black; rows are
            // reused, so both colours must be set.
            if (condition.equals(item)) {
                helper.setTextColor(R.id.tv_diqu, Color.parseColor("#007AFF"));
            } else {
                helper.setTextColor(R.id.tv_diqu, Color.parseColor("#000000"));
            }
        }
    }

    /**
     * 三级菜单
     */
    private class MyAdapter1 extends BaseQuickAdapter<String, BaseViewHolder> {
        public MyAdapter1(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_diqu, item);
            // Same rule, checked against fourStr; an empty fourStr matches no non-empty row.
            if (fourStr.equals(item)) {
                helper.setTextColor(R.id.tv_diqu, Color.parseColor("#007AFF"));
            } else {
                helper.setTextColor(R.id.tv_diqu, Color.parseColor("#000000"));
            }
        }
    }
}
