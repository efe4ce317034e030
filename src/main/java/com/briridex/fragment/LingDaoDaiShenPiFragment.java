/*
 * Shows the applications waiting for the current leader, ten per page. onCreateView binds the
 * views and calls getData. getData fetches page one behind a progress dialog, and only when that
 * answer arrives does it build the adapter and call initListener to wire the row buttons, the
 * load-more trigger and the search box. The buttons go through shenPi, directly for a pass or
 * after a reason dialog for a return. The last row reaching view calls getMoreData, and every edit
 * of the search text refetches page one filtered by clueDesc. adapter, listBean and pageNum are
 * shared by all these callbacks.
 */
package com.briridex.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.adapter.LingDaoDaiShenPiAdapter;
import com.briridex.bean.ShenPiListBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.DialogUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待审批: the applications waiting for the current leader, who passes or returns them.
 */
public class LingDaoDaiShenPiFragment extends Fragment {

    /**
     * Search box; initListener gives it a watcher that sends one filtered request per edit.
     */
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Kept so onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    /**
     * Null until the first page answers, and initListener attaches every listener to this
     * instance, so nothing reacts before that answer.
     */
    private LingDaoDaiShenPiAdapter adapter;
    /**
     * Holds whichever response was parsed last; every request overwrites it.
     */
    private ShenPiListBean listBean;

    /**
     * Page last requested: getData sets it to 1 and getMoreData increments it before sending, so
     * the first load-more asks for page 2, then 3.
     */
    private int pageNum;
    /**
     * A page shorter than this is taken as the last one (see getMoreData).
     */
    private final int PAGE_SIZE = 10;
    private DialogUtils dialogUtils;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain the editText and recyclerView ids, because ButterKnife
        // binds both on the next line.
        View view = inflater.inflate(R.layout.fragment_zhaoxiangmu, container, false);
        unbinder = ButterKnife.bind(this, view);
        dialogUtils = new DialogUtils(getActivity());

        // Called after binding, because its callback touches recyclerView.
        getData();

        return view;
    }

    private void getData() {
        dialogUtils.show();
        pageNum = 1;
        OkGo.<String>get(InterfaceConstants.LINGDAO_DAISHENPI)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("pageNo", pageNum)
                .params("pageSize", PAGE_SIZE)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        listBean = JSON.parseObject(response.body(), ShenPiListBean.class);

                        dialogUtils.dismiss();

                        // A new adapter is built over the first page's records, which is why
                        // initListener runs only after this line.
                        adapter = new LingDaoDaiShenPiAdapter(R.layout.lingdaodaishenpi_item, listBean.getResult().getRecords());
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);

                        initListener();
                    }
                });
    }

    private void initListener() {

        // BaseQuickAdapter reports only child views that the adapter registered for clicks, so
        // both button ids must be registered there.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // The id is read from the adapter's data at click time, so it matches the row the
                // user actually tapped.
                String id = ((ShenPiListBean.ResultEntity.RecordsEntity) adapter.getData().get(i)).getId();
                switch (view.getId()) {
                    case R.id.btn_tongguo:
                        // A pass is posted at once, with status "3" and an empty reason, without
                        // asking for confirmation.
                        shenPi(id, "3", "");
                        break;
                    case R.id.btn_tuihui:
                        // A return needs a reason, so it waits for the dialog's OK.
                        showTuiHuiDialog(id);
                        break;
                }
            }
        });

        // The listener is tied to recyclerView and fires when the last row is bound.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                getMoreData();
            }
        }, recyclerView);
        // If the first page does not fill the screen, no load-more is offered.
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

                // The request always asks for page 1 with the current text as clueDesc; clearing
                // the box sends an empty string and brings back the unfiltered first page.
                OkGo.<String>get(InterfaceConstants.LINGDAO_DAISHENPI)
                        .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                        .params("pageNo", 1)
                        .params("pageSize", PAGE_SIZE)
                        .params("clueDesc", editable.toString())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {

                                listBean = JSON.parseObject(response.body(), ShenPiListBean.class);
                                // The rows are replaced, not appended. Because each keystroke
                                // sends its own request, the answer that arrives last decides the
                                // list.
                                adapter.setNewData(listBean.getResult().getRecords());

                            }
                        });
            }
        });
    }

    private void showTuiHuiDialog(final String id) {
        // Each dialog gets a new input field, and its text is read only when OK is pressed.
        final EditText edt = new EditText(getActivity());
        edt.setHint("请输入退回原因");
        new AlertDialog.Builder(getActivity())
                .setTitle("退回原因")
                .setView(edt)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Returns with status "2"; the reason may be empty, since the text is sent
                        // as typed.
                        shenPi(id, "2", edt.getText().toString());
                    }
                })
                .show();
    }

    /**
     * Posts the decision ("3" 通过, "2" 退回 with its reason); the decided application leaves the list.
     */
    private void shenPi(final String id, String status, String approveInfo) {
        // The three string fields become the JSON body that upJson posts.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("status", status);
        map.put("approveInfo", approveInfo);
        OkGo.<String>post(InterfaceConstants.SHENPI)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .upJson(new JSONObject(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // The server's message is shown whatever the code is.
                            AlertUtils.showAlert(getActivity(), json.optString("message"));
                            // Only code 200 removes the row; any other code leaves the list
                            // unchanged.
                            if (json.optInt("code") == 200) {
                                List<ShenPiListBean.ResultEntity.RecordsEntity> data = adapter.getData();
                                // The row is found by id, not by the clicked position, because a
                                // search or load-more may have reordered or replaced the data
                                // while the post was in flight.
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).getId().equals(id)) {
                                        // Removing the row from the adapter's own list and then
                                        // calling notifyItemRemoved(i) animates just that row;
                                        // break stops at the first match.
                                        data.remove(i);
                                        adapter.notifyItemRemoved(i);
                                        break;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is only logged, and the list stays as it
                            // was.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getMoreData() {
        // The pre-increment happens before sending: after getData, pageNum is 1, so this call asks
        // for page 2 and the next for page 3.
        OkGo.<String>get(InterfaceConstants.LINGDAO_DAISHENPI)
                .headers("X-Access-Token", SpUtils.getString(getActivity(), "token"))
                .params("pageNo", ++pageNum)
                .params("pageSize", PAGE_SIZE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        listBean = JSON.parseObject(response.body(), ShenPiListBean.class);
                        // The new page is appended after the rows already shown.
                        adapter.addData(listBean.getResult().getRecords());

                        // Example: 7 records is fewer than 10, so loadMoreEnd stops further
                        // requests. Exactly 10 calls loadMoreComplete, so the next time the end is
                        // reached another page is asked for, and an empty answer ends it then.
                        if (listBean.getResult().getRecords().size() < PAGE_SIZE) {
                            adapter.loadMoreEnd();

                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
