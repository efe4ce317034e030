/*
 * Builds the form for creating a new landing project and posts it as one JSON body to the
 * project-creation endpoint. The form reads text fields, two spinners, two radio groups, a picked
 * approval date and a list of investors added through a dialog. The investor dialog writes
 * `Touzifang` entries into `list`, which `MyAdapter1` shows as a horizontal row of tags. A tap on
 * a tag removes it. `onActivityResult` fills in the investor's region after a separate picker
 * screen returns. `submitData` reads the current form state, converts the spinner indexes into
 * 1-based codes and sends the result. The shared hide flag from `YiShiConfig` both hides three
 * layout sections and leaves their keys out of the request.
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
 * Holds form state across callbacks in fields. These are the `endTime` date string, the radio
 * codes, the investor list and the dialog's region code, and `submitData` reads them all at once.
 */
public class NewLuoDiXiangMuActivity extends Activity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_bianhao)
    EditText etBianhao;
    @BindView(R.id.et_touzizonge)
    EditText etTouzizonge;
    @BindView(R.id.et_yinjinfang)
    EditText etYinjinfang;
    @BindView(R.id.tv_lixiangshijian)
    TextView tvLixiangshijian;
    @BindView(R.id.et_jiuyegangwei)
    EditText etJiuyegangwei;
    @BindView(R.id.add)
    LinearLayout add;
    @BindView(R.id.et_lianxirenName)
    EditText etLianxirenName;
    @BindView(R.id.et_lianxirenPhone)
    EditText etLianxirenPhone;
    @BindView(R.id.shi)
    RadioButton shi;
    @BindView(R.id.fou)
    RadioButton fou;
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup1;
    @BindView(R.id.shi1)
    RadioButton shi1;
    @BindView(R.id.fou1)
    RadioButton fou1;
    @BindView(R.id.radioGroup2)
    RadioGroup radioGroup2;
    @BindView(R.id.et_neirong)
    EditText etNeirong;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.rv_touzifang)
    RecyclerView rvTouzifang;
    /**
     * Investors added so far, in insertion order. The adapter displays this same list object, and
     * it is serialized under "investor" on submit.
     */
    private List<Touzifang> list;

    private MyAdapter1 adapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_luodixiangmu);
        ButterKnife.bind(this);
        tvTitle.setText("新建落地项目");

        // The adapter keeps this list by reference, so later `add` and `remove` calls on `list`
        // only need a `notifyDataSetChanged` to show up.
        list = new ArrayList<>();
        adapter1 = new MyAdapter1(R.layout.biaoqian_item, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTouzifang.setLayoutManager(linearLayoutManager);
        rvTouzifang.setAdapter(adapter1);

        // A tap on an investor tag deletes that investor, so tapping the second tag removes `list`
        // index 1 and the rest shift left.
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                list.remove(position);
                adapter.notifyDataSetChanged();
            }
        });

        // Prefills the introducing party and contact fields from stored login values. The user can
        // still edit them before submitting.
        etYinjinfang.setText(SpUtils.getString(this, "username"));
        etLianxirenName.setText(SpUtils.getString(this, "realname"));
        etLianxirenPhone.setText(SpUtils.getString(this, "phone"));

        // Order matters: `submitData` sends `getSelectedIndex() + 1`, so these three entries map
        // to the codes 1, 2 and 3.
        List<String> dataList0 = new ArrayList<>();
        dataList0.add("一、农业、林业、渔业、畜牧业和采集业");
        dataList0.add("二、采矿业，制造业，电力、燃气及水的生产和供应业，建筑业");
        dataList0.add("三、除第一、二产业以外的其它行业");
        niceSpinner1.attachDataSource(dataList0);

        // Position plus one must equal the number printed in each label, for example index 9
        // "10商贸、物流" is sent as 10.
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

        // When this flag is set, `submitData` also skips `projectArea`, `estimatedJobsOffered` and
        // `njFarmAndPark`, keeping the hidden sections out of the payload.
        if (YiShiConfig.getInstance().getShouleHide(this)) {
            findViewById(R.id.LinearLayoutHide1).setVisibility(View.GONE);
            findViewById(R.id.LinearLayoutHide2).setVisibility(View.GONE);
            findViewById(R.id.LinearLayoutHide3).setVisibility(View.GONE);
        }
    }

    /**
     * Handles the back and cancel buttons, which close the screen without saving. It also handles
     * the date picker, the add-investor dialog and submission.
     */
    @OnClick({R.id.ll_back, R.id.tv_lixiangshijian, R.id.tv_addtouzifang, R.id.confirm, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                //提交数据
                submitData();
                break;
            case R.id.cancel:
                //取消
                finish();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_lixiangshijian:
                // The boolean array shows only the year, month and day columns and hides hour,
                // minute and second. A pick of 5 March 2021 becomes "2021-03-05" both on screen
                // and in `endTime`.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String timetag = formatter.format(date);
                        tvLixiangshijian.setText(timetag); //只选择年月日，格式为 yyyy-MM-dd
                        // Kept separately from the TextView so `submitData` sends exactly the
                        // formatted string. It stays null if no date was picked.
                        endTime = timetag;
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .build();
                pvTime.show();
                break;
            case R.id.tv_addtouzifang:
                showAddTouZiFangDialog();

                break;
            default:
                break;
        }
    }

    /**
     * 增加投资方弹窗
     */
    TextView tv_diqu;
    /**
     * These are fields rather than locals so that `onActivityResult`, which runs after the region
     * picker returns, can reach the most recently opened dialog's region label.
     */
    NiceSpinner ns_qiyeleixing, ns_lingyu;

    //-------------地区码------
    private String cityCode;

    /**
     * Builds a fresh dialog on each call. A confirm appends one investor to `list` and refreshes
     * the tag row; closing the dialog any other way adds nothing.
     */
    private void showAddTouZiFangDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_touzifang_addmore, null, false);
        builder.setView(view);
        Dialog dialog = builder.create();

        EditText et_name = view.findViewById(R.id.et_name);
        tv_diqu = view.findViewById(R.id.tv_dialog_diyu);
        // Clears the region left from the previous investor so it cannot carry over into this one.
        cityCode = null;

        ns_qiyeleixing = view.findViewById(R.id.ns_qiyeleixing);
        ns_lingyu = view.findViewById(R.id.ns_lingyu);

        Button confirm = view.findViewById(R.id.confirm);

        // Applies the same hide flag as the main form to one section inside the dialog.
        if (YiShiConfig.getInstance().getShouleHide(this)) {
            view.findViewById(R.id.LinearLayoutHide4).setVisibility(View.GONE);
        }

        // These labels are sent as 1-based numbers rather than letters, so the order here fixes
        // the codes that `investmentCompanyType` receives.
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
                Intent intent = new Intent(NewLuoDiXiangMuActivity.this, ChooseShengShiActivity.class);
                intent.putExtra("startName", "XiangMuActivity");
                // Request code 3 is the value `onActivityResult` checks before it accepts a
                // region.
                startActivityForResult(intent, 3);
            }
        });


        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Falls back to an empty string so the stored name is never null. An empty name is
                // still accepted and added.
                String investorName = et_name.getText() == null ? "" : et_name.getText().toString();

                Touzifang touzifang = new Touzifang();
                touzifang.setInvestorName(investorName);
                // cityCode is cleared when the dialog opens, so an investor added without picking
                // a region gets null.
                touzifang.setTerritoryOfInvestor(cityCode);
                // The spinner index is shifted by one, so the first entry becomes "1"; the field
                // codes line up with their numbered labels, "1石油化工" being sent as "1".
                touzifang.setInvestorField(ns_lingyu.getSelectedIndex() + 1 + "");
                // Same 1-based shift for the company type: "A 国有企业" is sent as "1" and "F其它"
                // as "6".
                touzifang.setInvestmentCompanyType(ns_qiyeleixing.getSelectedIndex() + 1 + "");

                // The new investor is appended at the end, so its tag appears last in the
                // horizontal row.
                list.add(touzifang);
                adapter1.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Takes a region only when request code 3 comes back with result code 4. Any other
     * combination, such as a cancelled pick, leaves `cityCode` and the label unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == 4) {//请求码和结果码
            String name = data.getStringExtra("name");
            Log.e("name", name);
            // The code is stored and the readable name is only displayed. A confirm in the dialog
            // copies `cityCode` into the new investor.
            cityCode = data.getStringExtra("code");
            tv_diqu.setText(name);
        }
    }

    /**
     * 选择投资产业分类
     **/
    @BindView(R.id.nice_spinner1)
    NiceSpinner niceSpinner1;

    /**
     * 选择所属领域分类
     **/
    @BindView(R.id.nice_spinner2)
    NiceSpinner niceSpinner2;

    /**
     * 是否工业项目
     **/
    private String industrialProject;

    /**
     * 是否农林牧渔业和工业区园区
     **/
    private String njFarmAndPark;

    /**
     * 立项时间
     **/
    private String endTime;

    /**
     * Collects every form value into a map and posts it. The response's "message" field is then
     * shown as a toast, and the screen stays open afterwards.
     */
    private void submitData() {
        /**
         * 是否工业项目
         */
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the "shi" button to "1" and any other checked button to "0". The same rule
                // is applied directly just below.
                if (i == R.id.shi) {
                    industrialProject = "1";
                } else {
                    industrialProject = "0";
                }
            }
        });

        /**
         * 是否农林牧渔园区
         */
        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Same encoding for the second group: "shi1" becomes "1" and anything else becomes
                // "0".
                if (i == R.id.shi1) {
                    njFarmAndPark = "1";
                } else {
                    njFarmAndPark = "0";
                }
            }
        });

        //取当前已选中的项，选择发生在监听器注册之前
        if (radioGroup1.getCheckedRadioButtonId() != -1) {
            // A group with nothing checked returns -1 and is skipped. Its field then keeps its
            // earlier value, which is null if it was never set.
            industrialProject = radioGroup1.getCheckedRadioButtonId() == R.id.shi ? "1" : "0";
        }
        if (radioGroup2.getCheckedRadioButtonId() != -1) {
            njFarmAndPark = radioGroup2.getCheckedRadioButtonId() == R.id.shi1 ? "1" : "0";
        }


        // Converts the investor list with fastjson into a JSON structure. An empty list still
        // produces an empty array rather than leaving the key out.
        Object investors = JSON.toJSON(list);
        String estimatedJobsOffered = etJiuyegangwei.getText().toString(); //预计提供就业岗位数量
        String contactName = etLianxirenName.getText().toString();
        String contactNumber = etLianxirenPhone.getText().toString();
        String mainConstructionContent = etNeirong.getText().toString();
        String name = etName.getText().toString();
        String code = etBianhao.getText().toString();
        String investmentAmount = etTouzizonge.getText().toString();
        String introducingParty = etYinjinfang.getText().toString();


        // Spinner positions become 1-based codes, so picking the third industry entry sends 3.
        int industryClassification = niceSpinner1.getSelectedIndex() + 1;//投资产业分类
        int projectArea = niceSpinner2.getSelectedIndex() + 1;//所属领域分类
        // Text fields are sent as typed, including empty strings, and no field is checked here
        // before sending.
        Map map = new HashMap<String, Object>();
        map.put("contactName", contactName);
        map.put("contactNumber", contactNumber);
        map.put("mainConstructionContent", mainConstructionContent);
        map.put("name", name);
        map.put("code", code);
        map.put("investmentAmount", investmentAmount);
        map.put("introducingParty", introducingParty);
        map.put("industryClassification", industryClassification);
        // Only a visible form sends these three keys. When the sections are hidden, the keys are
        // left out entirely rather than sent empty.
        if (!YiShiConfig.getInstance().getShouleHide(this)) {
            map.put("projectArea", projectArea);
            map.put("estimatedJobsOffered", estimatedJobsOffered);
            map.put("njFarmAndPark", njFarmAndPark);
        }
        //立项时间
        map.put("projectTime", endTime);
        map.put("industrialProject", industrialProject);
        //投资方列表
        map.put("investor", investors);


        // Wraps the map in an `org.json` object so OkGo can upload it as the JSON request body.
        JSONObject jsonObject = new JSONObject(map);
        Log.e("wmz", jsonObject.toString());
        // Authenticates with the stored "token" value in the X-Access-Token header.
        OkGo.<String>post(InterfaceConstants.NEW_CRMPROJECT)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Log.e("新建项目", response.body());
                        try {
                            // If the body is not valid JSON, the exception is only printed and no
                            // toast appears.
                            JSONObject jsonObject = new JSONObject(response.body());
                            Log.e("wmz", jsonObject.toString());
                            // `optString` returns an empty string when "message" is missing, so
                            // the toast may show no text.
                            String message = jsonObject.optString("message");
                            Toast.makeText(NewLuoDiXiangMuActivity.this, message, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });


    }

    /**
     * Renders each investor tag from `biaoqian_item`, showing only the investor name. The other
     * fields exist only for the request.
     */
    private class MyAdapter1 extends BaseQuickAdapter<Touzifang, BaseViewHolder> {

        public MyAdapter1(int layoutResId, @Nullable List<Touzifang> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Touzifang item) {
            // Shows the investor name as stored. It is never null, because the dialog replaces a
            // null with "".
            helper.setText(R.id.name, item.getInvestorName());
        }
    }

    /**
     * Holds one investor entry. Its getters and setters define the property names that appear
     * inside the "investor" array of the request.
     */
    private class Touzifang {
        //投资方名称
        private String investorName;
        //投资方企业类型 投资方企业类型：A 国有企业 B股份有限公司 C私营企业 D港澳台商投资企业 E外商投资企业F其它
        private String investmentCompanyType;
        //投资方属地 地区码
        private String territoryOfInvestor;
        //投资方领域 投资领域：1石油化工 2农林牧渔 3能源、矿业开发及冶炼加工 4轻工、农副产品加工 5文化、旅游 6纺织 7机械电子 8建材 9基础设施 10商贸、物流 11房地产 12环保、节能 13其他
        private String investorField;

        /**
         * Read both by the adapter for the tag text and by the JSON conversion.
         */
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
}
