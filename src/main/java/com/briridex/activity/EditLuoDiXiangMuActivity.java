/*
 * Loads one existing project by the id passed in the launching Intent, fills an edit form with it,
 * lets the user edit an investor list through pop-up dialogs, and sends the result back with a PUT
 * request. Control runs onCreate, then getData (network), then initData once the response arrives;
 * the confirm button later runs submitData. The two investor dialogs and onActivityResult share
 * tv_diqu, cityCode and the two dialog spinners through fields, so the region chosen in
 * ChooseShengShiActivity lands in whichever dialog was opened last. A config flag hides some
 * sections, and submitData then leaves their values out of the request.
 */
package com.briridex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.bean.LuoDiXiangDetailsBean;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;
import com.briridex.utils.YiShiConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Spinner selections are stored on the server as 1-based codes: a code n is shown by selecting
 * index n-1, and index i is sent back as i+1.
 */
public class EditLuoDiXiangMuActivity extends Activity {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_bianhao)
    EditText etBianhao;
    @BindView(R.id.nice_spinner1)
    NiceSpinner niceSpinner1;
    @BindView(R.id.et_touzizonge)
    EditText etTouzizonge;
    @BindView(R.id.et_yinjinfang)
    EditText etYinjinfang;
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup1;
    @BindView(R.id.et_lianxirenPhone)
    EditText etLianxirenPhone;
    @BindView(R.id.et_lianxirenName)
    EditText etLianxirenName;
    @BindView(R.id.et_jiuyegangwei)
    EditText etJiuyegangwei;
    @BindView(R.id.radioGroup2)
    RadioGroup radioGroup2;
    @BindView(R.id.et_neirong)
    EditText etNeirong;
    @BindView(R.id.rv_touzifang)
    RecyclerView rvTouzifang;
    @BindView(R.id.nice_spinner2)
    NiceSpinner niceSpinner2;
    @BindView(R.id.tv_lixiangshijian)
    TextView tvLixiangshijian;
    @BindView(R.id.add)
    LinearLayout add;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.shi)
    RadioButton shi;
    @BindView(R.id.fou)
    RadioButton fou;

    @BindView(R.id.shi1)
    RadioButton shi1;
    @BindView(R.id.fou1)
    RadioButton fou1;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Points at the region label of the investor dialog opened most recently; onActivityResult
     * writes the picked region name into it.
     */
    TextView tv_diqu;
    private String id;
    /**
     * Region code for the investor being edited or added: copied from the item when the edit
     * dialog opens, reset to null by the add dialog, and overwritten by onActivityResult.
     */
    private String cityCode;
    /**
     * Set only by the date picker, and sent as projectTime; the date loaded from the server is
     * shown in the view but is not copied here.
     */
    private String endTime;
    LuoDiXiangDetailsBean luoDiXiangDetailsBean;
    /**
     * Shared with adapter1 as its data list, so adding, replacing or removing here and then
     * calling notifyDataSetChanged updates the RecyclerView.
     */
    private List<Touzifang> list;
    private MyAdapter1 adapter1;
    private String industrialProject;
    private String njFarmAndPark;
    /**
     * Spinners of the current investor dialog, reassigned each time a dialog is built.
     */
    NiceSpinner ns_qiyeleixing, ns_lingyu;


    /**
     * Views must be bound before any field use, and the spinners get their entries before getData
     * runs, so that initData can later select indexes in them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_luodixiangmu);
        ButterKnife.bind(this);
        tvTitle.setText("编辑落地项目");

        // Project id used both in the load URL and as the id field of the update request.
        id = getIntent().getStringExtra("id");
        List<String> dataList0 = new ArrayList<>();
        dataList0.add("一、农业、林业、渔业、畜牧业和采集业");
        dataList0.add("二、采矿业，制造业，电力、燃气及水的生产和供应业，建筑业");
        dataList0.add("三、除第一、二产业以外的其它行业");
        // Three entries, so the loaded code for this spinner is expected to be 1 to 3.
        niceSpinner1.attachDataSource(dataList0);

        List<String> dataList2 = new ArrayList<>();
        dataList2.add("1石油化工");
        dataList2.add("2农林牧渔");
        dataList2.add("3能源、矿业开发及冶炼加工");
        dataList2.add("4轻工、农副产品加工");
        dataList2.add("5文化、旅游");
        dataList2.add("6纺织");
        dataList2.add("7机械电子");
        dataList2.add("8建材");
        dataList2.add("9基础设施");
        dataList2.add("10商贸、物流");
        dataList2.add("11房地产");
        dataList2.add("12环保、节能");
        dataList2.add("13其他");
        niceSpinner2.attachDataSource(dataList2);

        //判断是否隐藏
        if (YiShiConfig.getInstance().getShouleHide(EditLuoDiXiangMuActivity.this)) {
            (EditLuoDiXiangMuActivity.this.findViewById(R.id.LinearLayoutHide1)).setVisibility(View.GONE);
            (EditLuoDiXiangMuActivity.this.findViewById(R.id.LinearLayoutHide2)).setVisibility(View.GONE);
            (EditLuoDiXiangMuActivity.this.findViewById(R.id.LinearLayoutHide3)).setVisibility(View.GONE);
        }

        // The form stays empty until the asynchronous load returns.
        getData();
    }

    /**
     * Only onSuccess is overridden, so the form is filled only after a successful response; the id
     * is appended directly to the URL and the stored token goes in the X-Access-Token header.
     */
    private void getData() {
        OkGo.<String>post(InterfaceConstants.GET_XIANGMU_JIBEN + id)
                .headers("X-Access-Token", SpUtils.getString(EditLuoDiXiangMuActivity.this, "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {


                        // Parses the whole body into the bean; initData then reads everything
                        // through getResult().
                        luoDiXiangDetailsBean = JSON.parseObject(response.body(), LuoDiXiangDetailsBean.class);

                        initData();

                    }
                });
    }

    /**
     * Copies the loaded project into the views, picks radio buttons and spinner indexes from the
     * stored codes, then builds the investor list and its adapter.
     */
    private void initData() {

        etName.setText(luoDiXiangDetailsBean.getResult().getName());
        etBianhao.setText(luoDiXiangDetailsBean.getResult().getCode());

        // Concatenating with "" turns the numeric value into text for the EditText.
        etTouzizonge.setText(luoDiXiangDetailsBean.getResult().getInvestmentAmount() + "");
        etYinjinfang.setText(luoDiXiangDetailsBean.getResult().getIntroducingParty());
        etLianxirenName.setText(luoDiXiangDetailsBean.getResult().getContactName());
        etLianxirenPhone.setText(luoDiXiangDetailsBean.getResult().getContactNumber());
        etJiuyegangwei.setText(luoDiXiangDetailsBean.getResult().getEstimatedJobsOffered() + "");
        tvLixiangshijian.setText(luoDiXiangDetailsBean.getResult().getProjectTime());
        etNeirong.setText(luoDiXiangDetailsBean.getResult().getMainConstructionContent());

        //是否属于工业项目
        String gongye = luoDiXiangDetailsBean.getResult().getIndustrialProject();
        // A missing value selects "yes", the same as "1"; any other value selects "no".
        if (gongye == null) {
            shi.setChecked(true);
            fou.setChecked(false);
        } else if (gongye.equals("1")) {
            shi.setChecked(true);
            fou.setChecked(false);
        } else {
            shi.setChecked(false);
            fou.setChecked(true);
        }

        //是否属于南疆项目
        String nanjiang = luoDiXiangDetailsBean.getResult().getNjFarmAndPark();
        // Same rule as above: null or "1" checks shi1, anything else checks fou1.
        if (nanjiang == null) {
            shi1.setChecked(true);
            fou1.setChecked(false);
        } else if (nanjiang.equals("1")) {
            shi1.setChecked(true);
            fou1.setChecked(false);
        } else {
            shi1.setChecked(false);
            fou1.setChecked(true);
        }

        //获取产业分类的index
        String industryClassification = luoDiXiangDetailsBean.getResult().getIndustryClassification();
        // Null or empty selects the first entry; otherwise a code such as "3" is parsed and index
        // 2 is selected.
        if (industryClassification != null) {

            if (industryClassification.equals("")) {
                niceSpinner1.setSelectedIndex(0);
            } else {
                int feilei = Integer.parseInt(industryClassification);
                niceSpinner1.setSelectedIndex(feilei - 1);
            }
        } else {
            niceSpinner1.setSelectedIndex(0);
        }

        // When projectArea is null, the spinner is left on whatever it already shows.
        String projectArea = luoDiXiangDetailsBean.getResult().getProjectArea();
        if (projectArea != null) {
            if (projectArea.equals("")) {
                niceSpinner2.setSelectedIndex(0);
            } else {
                // A code such as "10" selects index 9; a value that does not parse shows a toast
                // and closes the screen.
                try {
                    int lingyu = Integer.parseInt(luoDiXiangDetailsBean.getResult().getProjectArea());
                    niceSpinner2.setSelectedIndex(lingyu - 1);
                } catch (Exception e) {
                    Toast.makeText(EditLuoDiXiangMuActivity.this, "新建项目时数据有误", Toast.LENGTH_SHORT).show();

                    // Returning here also skips the adapter setup below, so the investor list is
                    // never built in this case.
                    finish();
                    return;
                }

            }
        }


        // The investor list and its adapter are created in either case and filled when the server
        // returns investors.
        list = new ArrayList<>();
        // Each server investor becomes a Touzifang holding the name, type code, region code, field
        // code and region display text.
        if (luoDiXiangDetailsBean.getResult().getInvestorCompnays().size() > 0) {
            for (int i = 0; i < luoDiXiangDetailsBean.getResult().getInvestorCompnays().size(); i++) {
                Touzifang touzifang = new Touzifang();
                touzifang.setInvestorName(luoDiXiangDetailsBean.getResult().getInvestorCompnays().get(i).getName());
                touzifang.setInvestmentCompanyType(luoDiXiangDetailsBean.getResult().getInvestorCompnays().get(i).getType());
                touzifang.setTerritoryOfInvestor(luoDiXiangDetailsBean.getResult().getInvestorCompnays().get(i).getArea());
                touzifang.setInvestorField(luoDiXiangDetailsBean.getResult().getInvestorCompnays().get(i).getInvestorField());
                touzifang.setDiqu(luoDiXiangDetailsBean.getResult().getInvestorCompnays().get(i).getAreaText());
                list.add(touzifang);
            }
        }
            // A horizontal list; tapping an item opens the edit dialog, tapping its delete icon
            // removes it.
            adapter1 = new MyAdapter1(R.layout.editable_item, list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvTouzifang.setLayoutManager(linearLayoutManager);
            rvTouzifang.setAdapter(adapter1);
            adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The adapter's data is the same list as the field, so the item passed on is
                    // the one stored at that position.
                    List<Touzifang> data = adapter.getData();
                    changeTouZiFangDialog(data.get(position), position);

                }
            });

            adapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.iv_delete:
                            // Removes by adapter position; since list is the adapter's data, the
                            // item disappears once notifyDataSetChanged runs.
                            list.remove(position);
                            adapter.notifyDataSetChanged();
                            break;
                    }

                }
            });
    }


    /**
     * One handler for the toolbar back button, cancel, confirm, adding an investor and the
     * project-date picker; back and cancel both just close without saving.
     */
    @OnClick({R.id.tv_addtouzifang, R.id.confirm, R.id.cancel,
            R.id.tv_lixiangshijian, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_addtouzifang:

                showAddTouZiFangDialog();

                break;
            case R.id.confirm:
                submitData();
                break;
            case R.id.cancel:
                finish();
                break;
            // Shows a picker with only year, month and day columns; the chosen day is formatted as
            // year-month-day joined by dashes, shown in the label and kept in endTime for submit.
            case R.id.tv_lixiangshijian:
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String day = format.format(date);
                        tvLixiangshijian.setText(day);
                        endTime = day;
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).build();
                pvTime.show();


                break;
        }
    }

    /**
     * Opens the investor dialog filled from an existing item and, on confirm, replaces the item at
     * the same position with a new one built from the dialog.
     */
    private void changeTouZiFangDialog(Touzifang touzifang, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_touzifang_addmore, null, false);
        builder.setView(view);
        final Dialog dialog = builder.create();
        final EditText et_name = view.findViewById(R.id.et_name);
        // Assigned to the shared fields so onActivityResult can update this dialog's label after
        // the region screen returns.
        tv_diqu = view.findViewById(R.id.tv_dialog_diyu);
        ns_qiyeleixing = view.findViewById(R.id.ns_qiyeleixing);
        ns_lingyu = view.findViewById(R.id.ns_lingyu);
        Button confirm = view.findViewById(R.id.confirm);

        List<String> dataList3 = new ArrayList<>();
        dataList3.add("A 国有企业");
        dataList3.add("B股份有限公司");
        dataList3.add("C私营企业");
        dataList3.add("D港澳台商投资企业");
        dataList3.add("E外商投资企业");
        dataList3.add("F其它");

        List<String> dataList4 = new ArrayList<>();
        dataList4.add("1石油化工");
        dataList4.add("2农林牧渔");
        dataList4.add("3能源、矿业开发及冶炼加工");
        dataList4.add("4轻工、农副产品加工");
        dataList4.add("5文化、旅游");
        dataList4.add("6纺织");
        dataList4.add("7机械电子");
        dataList4.add("8建材");
        dataList4.add("9基础设施");
        dataList4.add("10商贸、物流");
        dataList4.add("11房地产");
        dataList4.add("12环保、节能");
        dataList4.add("13其他");
        ns_qiyeleixing.attachDataSource(dataList3);
        ns_lingyu.attachDataSource(dataList4);


        //给默认值
        et_name.setText(touzifang.getInvestorName());
        // Starts from the item's region code; picking a new region in ChooseShengShiActivity
        // overwrites it before confirm.
        cityCode = touzifang.getTerritoryOfInvestor();
        tv_diqu.setText(touzifang.getDiqu());
        String investmentCompanyType = touzifang.getInvestmentCompanyType();
        String investorField = touzifang.getInvestorField();
        // Null, empty or "0" select the first entry; otherwise a code such as "4" selects index 3.
        if (investmentCompanyType == null || investmentCompanyType.equals("0") || investmentCompanyType.equals("")) {
            ns_qiyeleixing.setSelectedIndex(0);
        } else {
            // The type spinner has six entries, so codes 1 to 6 map to indexes 0 to 5.
            int typeCode = Integer.parseInt(investmentCompanyType);
            ns_qiyeleixing.setSelectedIndex(typeCode - 1);
        }

        if (investorField == null || investorField.equals("0") || investorField.equals("")) {
            ns_lingyu.setSelectedIndex(0);
        } else {
            // The field spinner has thirteen entries, so codes 1 to 13 map to indexes 0 to 12.
            int fieldCode = Integer.parseInt(investorField);
            ns_lingyu.setSelectedIndex(fieldCode - 1);
        }

        tv_diqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditLuoDiXiangMuActivity.this, ChooseShengShiActivity.class);
                intent.putExtra("startName", "XiangMuActivity");
                // Request code 3 is matched in onActivityResult together with result code 4.
                startActivityForResult(intent, 3);
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The new item is built only from the dialog's name, cityCode and the two spinner
                // indexes turned back into 1-based codes.
                String investorName = et_name.getText() == null ? "" : et_name.getText().toString();

                final Touzifang touzifang = new Touzifang();
                touzifang.setInvestorName(investorName);
                touzifang.setTerritoryOfInvestor(cityCode);
                touzifang.setInvestorField((ns_lingyu.getSelectedIndex() + 1) + "");
                touzifang.setInvestmentCompanyType((ns_qiyeleixing.getSelectedIndex() + 1) + "");

                // Replaces the entry at the position captured when the dialog opened.
                list.set(position, touzifang);
                adapter1.notifyDataSetChanged();


                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Add dialog: builds a new investor from the form and appends it to the list. Spinners start
     * at their first entries and the region starts empty.
     */
    private void showAddTouZiFangDialog() {

        // Builds the same dialog layout as the edit dialog, but without preset values.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        View view = LayoutInflater.from(this).inflate(R.layout.dialog_touzifang_addmore, null, false);

        builder.setView(view);


        final Dialog dialog = builder.create();


        // With the hide flag set, the investor-field section of the dialog is hidden, and confirm
        // then leaves investorField unset.
        if (YiShiConfig.getInstance().getShouleHide(EditLuoDiXiangMuActivity.this)) {
            (view.findViewById(R.id.LinearLayoutHide4)).setVisibility(View.GONE);
        }


        //写属性的地方
        final EditText et_name = view.findViewById(R.id.et_name);
        tv_diqu = view.findViewById(R.id.tv_dialog_diyu);
        // Cleared so a region picked for an earlier investor is not carried into the new one.
        cityCode = null;
        ns_qiyeleixing = view.findViewById(R.id.ns_qiyeleixing);
        ns_lingyu = view.findViewById(R.id.ns_lingyu);
        Button confirm = view.findViewById(R.id.confirm);


        List<String> dataList3 = new ArrayList<>();
        dataList3.add("A 国有企业");
        dataList3.add("B股份有限公司");
        dataList3.add("C私营企业");
        dataList3.add("D港澳台商投资企业");
        dataList3.add("E外商投资企业");
        dataList3.add("F其它");

        List<String> dataList4 = new ArrayList<>();
        dataList4.add("1石油化工");
        dataList4.add("2农林牧渔");
        dataList4.add("3能源、矿业开发及冶炼加工");
        dataList4.add("4轻工、农副产品加工");
        dataList4.add("5文化、旅游");
        dataList4.add("6纺织");
        dataList4.add("7机械电子");
        dataList4.add("8建材");
        dataList4.add("9基础设施");
        dataList4.add("10商贸、物流");
        dataList4.add("11房地产");
        dataList4.add("12环保、节能");
        dataList4.add("13其他");
        ns_qiyeleixing.attachDataSource(dataList3);
        ns_lingyu.attachDataSource(dataList4);

        tv_diqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditLuoDiXiangMuActivity.this, ChooseShengShiActivity.class);
                intent.putExtra("startName", "XiangMuActivity");
                startActivityForResult(intent, 3);
            }
        });


        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // A new item gets the name, the region code picked in this dialog (or null), and
                // the 1-based spinner codes.
                String investorName = et_name.getText() == null ? "" : et_name.getText().toString();

                Touzifang touzifang = new Touzifang();
                touzifang.setInvestorName(investorName);
                touzifang.setTerritoryOfInvestor(cityCode);

                // Reads the same hide flag as above, but through the base context.
                if (!YiShiConfig.getInstance().getShouleHide(getBaseContext())) {
                    touzifang.setInvestorField((ns_lingyu.getSelectedIndex() + 1) + "");
                }
                // The type code is always set, for example index 0 gives "1".
                touzifang.setInvestmentCompanyType((ns_qiyeleixing.getSelectedIndex() + 1) + "");


                if (touzifang != null) {
                    list.add(touzifang);
                }

                // The item was appended to the shared list, so refreshing the adapter shows it at
                // the end.
                adapter1.notifyDataSetChanged();

                dialog.dismiss();
            }
        });

        dialog.show();


    }

    /**
     * Collects every form value into a map, turns it into JSON and sends it with PUT; the screen
     * closes only when the response code is 200.
     */
    private void submitData() {


        int checkedId1 = radioGroup1.getCheckedRadioButtonId();
        int checkedId2 = radioGroup2.getCheckedRadioButtonId();

        // The checked button is turned into a "1"/"0" flag, so an unchecked group is sent as "0".
        if (checkedId1 == R.id.shi) {
            industrialProject = "1";
        } else {
            industrialProject = "0";
        }

        if (checkedId2 == R.id.shi1) {
            njFarmAndPark = "1";
        } else {
            njFarmAndPark = "0";
        }

        //拼凑投资方的json
        Object investors = JSON.toJSON(list);


        String estimatedJobsOffered = etJiuyegangwei.getText().toString();
        String contactName = etLianxirenName.getText().toString();
        String contactNumber = etLianxirenPhone.getText().toString();
        String mainConstructionContent = etNeirong.getText().toString();
        String name = etName.getText().toString();
        String code = etBianhao.getText().toString();
        String investmentAmount = etTouzizonge.getText().toString();
        String introducingParty = etYinjinfang.getText().toString();
        // Converted back to the 1-based codes the loader reads, for example index 0 gives 1.
        int industryClassification = niceSpinner1.getSelectedIndex() + 1;
        int projectArea = niceSpinner2.getSelectedIndex() + 1;


        Map map = new HashMap<>();
        map.put("id", id);
        map.put("contactName", contactName);
        map.put("contactNumber", contactNumber);
        map.put("mainConstructionContent", mainConstructionContent);
        map.put("name", name);
        map.put("code", code);
        map.put("investmentAmount", investmentAmount);
        map.put("introducingParty", introducingParty);
        map.put("industryClassification", industryClassification);
        // endTime holds only a date chosen in the picker during this session.
        map.put("projectTime", endTime);
        map.put("industrialProject", industrialProject);
        map.put("investor", investors);
        // These three keys are sent only when the hide flag is off, which matches the sections
        // onCreate hides.
        if (!YiShiConfig.getInstance().getShouleHide(EditLuoDiXiangMuActivity.this)) {
            map.put("projectArea", projectArea);
            map.put("estimatedJobsOffered", estimatedJobsOffered);
            map.put("njFarmAndPark", njFarmAndPark);
        }


        // Builds the request body from the map, and the stored token goes in the header as in
        // getData.
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>put(InterfaceConstants.EDIT_XIANGMU)
                .headers("X-Access-Token", SpUtils.getString(EditLuoDiXiangMuActivity.this, "token"))
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The server message is shown whatever the code is; a body that is not
                        // JSON is only logged.
                        Log.e("编辑项目", response.body());
                        try {
                            JSONObject jsonObject1 = new JSONObject(response.body());
                            String message = jsonObject1.optString("message");
                            Toast.makeText(EditLuoDiXiangMuActivity.this, message, Toast.LENGTH_SHORT).show();
                            // Only code 200 closes the screen; on any other code the user stays
                            // with the form and can retry.
                            if (jsonObject1.optInt("code") == 200) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 投资方列表的适配器
     */

    private class MyAdapter1 extends BaseQuickAdapter<Touzifang, BaseViewHolder> {
        /**
         * Passes the shared list as the adapter's data, so changes to the list show up after a
         * notify call.
         */
        public MyAdapter1(int layoutResId, @Nullable List<Touzifang> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Touzifang item) {
            // Each card shows only the investor name.
            helper.setText(R.id.name, item.getInvestorName());
            // Registers the delete icon so that taps reach the OnItemChildClickListener set in
            // initData.
            helper.addOnClickListener(R.id.iv_delete);
        }
    }

    //自己写的投资方的数据结构
    private class Touzifang {
        /**
         * Region display text, filled only from loaded server data and shown in the edit dialog.
         */
        private String diqu;
        private String investorName;
        private String investmentCompanyType;
        /**
         * Region code, taken from ChooseShengShiActivity's "code" extra or from the loaded area.
         */
        private String territoryOfInvestor;
        private String investorField;

        public String getDiqu() {
            return diqu;
        }

        public void setDiqu(String diqu) {
            this.diqu = diqu;
        }

        public String getInvestorName() {
            return investorName;
        }

        public void setInvestorName(String investorName) {
            this.investorName = investorName;
        }

        public String getInvestmentCompanyType() {
            return investmentCompanyType;
        }

        public void setInvestmentCompanyType(String investmentCompanyType) {
            this.investmentCompanyType = investmentCompanyType;
        }

        public String getTerritoryOfInvestor() {
            return territoryOfInvestor;
        }

        public void setTerritoryOfInvestor(String territoryOfInvestor) {
            this.territoryOfInvestor = territoryOfInvestor;
        }

        public String getInvestorField() {
            return investorField;
        }

        public void setInvestorField(String investorField) {
            this.investorField = investorField;
        }

    }


    /**
     * Receives the region picked in ChooseShengShiActivity for the open investor dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with result code 4 is handled; the region name and code are read
        // only in that case.
        if (requestCode == 3 && resultCode == 4) {
            String name = data.getStringExtra("name");
            cityCode = data.getStringExtra("code");


            // Updates the label of the most recently built dialog; confirm then stores the code
            // kept in cityCode.
            tv_diqu.setText(name);

        }
    }
}
