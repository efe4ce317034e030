/*
 * Shows a project's stage log. A horizontal row holds seven fixed stage names the user can select,
 * and a vertical list holds log records fetched from the server. onCreateView reads the project id
 * and status from the arguments, builds the stage row, then calls initData. initData creates the
 * records adapter when the first successful response arrives. Adding a record posts the remark,
 * project id and a stage code derived from topClickPosition, and then refreshData reloads the
 * records into the existing adapter. topClickPosition is shared state: it drives the stage row
 * highlight and also sets the stage code that gets sent. In every request, a response code other
 * than 200 shows the server message and opens the login screen.
 */
package com.briridex.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.activity.LoginActivity;
import com.briridex.bean.LuoDiXiangDetailsBean;
import com.briridex.bean.XiangMuJieDuanListBean;
import com.briridex.utils.AlertUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;
import com.briridex.viewholder.XiangMuJieDuanViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class XiangMuJieDuanFragment extends Fragment {


    @BindView(R.id.btn_add_rizhi)
    Button btnAddRizhi;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    private String id;
    /**
     * The stage labels in order. Position i corresponds to stage code i + 2, which matches the
     * labels that MyAdapter.convert gives each code.
     */
    private List<String> topList;
    private MyAdapter adapter;
    private MyAdapter1 adapter1;
    private XiangMuJieDuanListBean xiangMuJieDuanListBean;

    /**
     * Starts outside the range 0 to 6, so no stage row is highlighted until the user taps one.
     */
    private int topClickPosition = 9;
    private String status;


    /**
     * Sends the saved "token" as the X-Access-Token header. The request is asynchronous, so the
     * list stays empty until onSuccess runs.
     */
    private void initData() {

        OkGo.<String>post(InterfaceConstants.GET_XIANGMU_JIEDUAN + id).headers("X-Access-Token",
                SpUtils.getString(getActivity(), "token")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Stops when the response arrives after the fragment's view has been destroyed, so
                // the list is never set up on a dead view.
                if (getView() == null) return;
                // The list adapter is created only here, on the first response. refreshData reuses
                // it, and has no list to refresh before this response has arrived.
                xiangMuJieDuanListBean = JSON.parseObject(response.body(), XiangMuJieDuanListBean.class);
                // On failure nothing is attached to recyclerView, and adapter stays null.
                if (xiangMuJieDuanListBean.getCode() != 200) {
                    Toast.makeText(getActivity(), xiangMuJieDuanListBean.getMessage(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                adapter = new MyAdapter(R.layout.xiangmu_jieduan_item, xiangMuJieDuanListBean.getResult().getRecords());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
            }
        });

    }

    /**
     * Repeats the same request as initData. It has no getView check, and it only swaps data into
     * an adapter that already exists.
     */
    private void refreshData() {
        OkGo.<String>post(InterfaceConstants.GET_XIANGMU_JIEDUAN +id).headers("X-Access-Token",
                SpUtils.getString(getActivity(), "token")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                xiangMuJieDuanListBean = JSON.parseObject(response.body(), XiangMuJieDuanListBean.class);
                if (xiangMuJieDuanListBean.getCode() != 200) {
                    Toast.makeText(getActivity(), xiangMuJieDuanListBean.getMessage(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // If the first load never succeeded, the new records are parsed but not shown.
                if (adapter != null) {
                    adapter.setNewData(xiangMuJieDuanListBean.getResult().getRecords());
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiangmu_jieduan, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        LuoDiXiangDetailsBean bean = (LuoDiXiangDetailsBean) bundle.getSerializable("bean");
        // The project id used in every request comes from the bean's result. Like the other
        // fragment, this assumes the arguments are present.
        id = bean.getResult().getId();
        status = bundle.getString("status");

        topList = new ArrayList<>();
        topList.add("线索");
        topList.add("立项");
        topList.add("初审会");
        topList.add("碰头会");
        topList.add("用地会");
        topList.add("促进小组领导会议");
        topList.add("完结");
        // Built from the fixed labels; unlike the records list, it does not wait for a response.
        adapter1 = new MyAdapter1(R.layout.xiangmu_jieduan_item_top, topList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(linearLayoutManager);
        recyclerView1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                topClickPosition = position;
                // Redraws every stage row, so each convert call compares its position against the
                // new selection and only one row is highlighted.
                adapter.notifyDataSetChanged();
            }
        });

        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick(R.id.btn_add_rizhi)
    public void onViewClicked(View view) {
        // Only btn_add_rizhi is bound here, so the default branch does nothing.
        switch (view.getId()) {
            default:
                break;
            case R.id.btn_add_rizhi:

                // Requires status to be non-null. A closed project gets an alert instead of the
                // dialog.
                if(status.equals("crm_project_status_close")){
                    AlertUtils.showAlert(getActivity(),"该项目已关闭，无法编辑");
                }else {
                    showAddRiZhiDialog();
                }
                break;
        }
    }

    private void showAddRiZhiDialog() {
        // a position above 8 means no stage has been chosen yet
        if(topClickPosition>8){
            Toast.makeText(getActivity(),"请先选择顶部项目阶段",Toast.LENGTH_SHORT).show();
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The layout is inflated without a parent because the dialog supplies its own
            // container.
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_newrizhi, null, false);
            builder.setView(view);
            final Dialog dialog = builder.create();
            final EditText et_name = view.findViewById(R.id.et_name);
            Button confirm = view.findViewById(R.id.confirm);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing text becomes an empty remark, and that empty remark is still sent.
                    String remark = et_name.getText() == null ? "" : et_name.getText().toString();
                    newRiZhi(remark);
                    // The dialog closes right away; the request finishes later, whatever its
                    // outcome.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void newRiZhi(String remark) {
        HttpParams params = new HttpParams();
        params.put("remark", remark);
        params.put("projectId", id);
        // For example, choosing 立项 at position 1 sends 3, which MyAdapter later labels 立项.
        params.put("stage", topClickPosition + 2);   // stage codes start at 2
        Log.e("上传项目日志状态",""+(topClickPosition + 2));
        OkGo.<String>post(InterfaceConstants.ADD_XIANGMU_JIEDUAN).headers("X-Access-Token",
                SpUtils.getString(getActivity(), "token")).params(params).isMultipart(true).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // optString gives an empty message when the key is absent. If the body is not
                    // JSON, the exception skips both the toast and the refresh. The refresh runs
                    // whatever status the message reports.
                    String message = new JSONObject(response.body()).optString("message");
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    refreshData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Draws one stage log record: creator, department, remark, time, avatar, stage label and the
     * first attachment's name.
     */
    private class MyAdapter extends BaseQuickAdapter<XiangMuJieDuanListBean.ResultEntity.RecordsEntity, XiangMuJieDuanViewHolder> {


        public MyAdapter(int layoutResId, @Nullable List<XiangMuJieDuanListBean.ResultEntity.RecordsEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(XiangMuJieDuanViewHolder helper, XiangMuJieDuanListBean.ResultEntity.RecordsEntity item) {

            helper.setText(R.id.tv_name, item.getCreatorInfo().getUsername());
            helper.setText(R.id.tv_realname, item.getCreatorInfo().getDptName());
            helper.setText(R.id.tv_content, item.getRemark());
            helper.setText(R.id.tv_time, item.getCreateTime());
            // Clearing the image when there is no avatar stops a recycled row from keeping a
            // previous creator's picture.
            if (item.getCreatorInfo().getAvatar() != null) {
                Glide.with(getActivity()).load(InterfaceConstants.DOWNLOAD_PICTURE + item.getCreatorInfo()
                        .getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(helper.imageView);
            } else {
                Glide.with(getActivity()).clear(helper.imageView);
            }

            // Codes 2 to 7 map to the first six labels. Any other code, including 8, shows 完结.
            if (item.getStage().equals("2")){
                helper.setText(R.id.biaoqian,"线索");
            }else if (item.getStage().equals("3")) {
                helper.setText(R.id.biaoqian, "立项");
            }else if (item.getStage().equals("4")) {
                helper.setText(R.id.biaoqian, "初审会");
            }else if (item.getStage().equals("5")) {
                helper.setText(R.id.biaoqian, "碰头会");
            }else if (item.getStage().equals("6")) {
                helper.setText(R.id.biaoqian, "用地会");
            }else if (item.getStage().equals("7")) {
                helper.setText(R.id.biaoqian, "促进小组领导会议");
            }else{
                helper.setText(R.id.biaoqian, "完结");
            }

            // Only the record at layout position 0 is drawn in blue. Both branches set every
            // colour because holders are recycled between rows.
            if(helper.getLayoutPosition()==0){
                TextView tv_time = helper.getView(R.id.tv_time);
                TextView biaoqian = helper.getView(R.id.biaoqian);
                tv_time.setTextColor(Color.parseColor("#007AFF"));
                biaoqian.setTextColor(Color.parseColor("#007AFF"));
                //view2
                View view2 = helper.getView(R.id.view2);
                view2.setBackgroundColor(Color.parseColor("#007AFF"));
            }else{
                TextView tv_time = helper.getView(R.id.tv_time);
                TextView biaoqian = helper.getView(R.id.biaoqian);
                tv_time.setTextColor(Color.parseColor("#D4D4D4"));
                biaoqian.setTextColor(Color.parseColor("#D4D4D4"));
                //view2
                View view2 = helper.getView(R.id.view2);
                view2.setBackgroundColor(Color.parseColor("#D4D4D4"));
            }
            // When the attachment list is null or empty, the exception hides the name but keeps
            // its space, because the view is made INVISIBLE rather than GONE.
            try {
                helper.setText(R.id.tv_wendang, item.getAttachments().get(0).getAttachment().getNamePrefix());
                helper.getView(R.id.tv_wendang).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                helper.getView(R.id.tv_wendang).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Draws one stage label, choosing the selected or unselected icon and colours.
     */
    private class MyAdapter1 extends BaseQuickAdapter<String, BaseViewHolder> {


        public MyAdapter1(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            helper.setText(R.id.tv_name, item);
            // Compares this row's adapter position with the last tapped position; only a match
            // gets the selected icon and blue.
            if (helper.getAdapterPosition() == topClickPosition) {
                helper.setImageResource(R.id.imageView, R.drawable.xuanzhong);
                helper.setBackgroundColor(R.id.view, Color.parseColor("#007AFF"));
                helper.setTextColor(R.id.tv_name, Color.parseColor("#007AFF"));
            } else {
                helper.setImageResource(R.id.imageView, R.drawable.weixuanzhong);
                helper.setBackgroundColor(R.id.view, Color.parseColor("#CCCCCC"));
                helper.setTextColor(R.id.tv_name, Color.parseColor("#CCCCCC"));
            }
        }
    }
}
