/*
 * Shows the contact directory. It fetches the full list from the server with the saved token in an
 * X-Access-Token header, turns each entry into a ContactsBean with a pinyin first letter, and
 * shows the result in a RecyclerView with sticky letter headers and a letter index bar. Each
 * change to the search box sends a search request and refills the same list with the results, and
 * coming back to the screen reloads the full list. All three requests write into the one
 * contactLists field and notify whatever adapter contactAdapter holds at that moment. A row click
 * opens the detail screen, and the add button opens the new-contact screen.
 */
package com.briridex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.promeg.pinyinhelper.Pinyin;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.adapter.PhoneContactAdapter;
import com.briridex.bean.ContactsBean;
import com.briridex.customview.QuickIndexBar;
import com.briridex.customview.StickyHeaderDecoration;
import com.briridex.utils.DialogUtils;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TongXunLu1Activity extends Activity {

    @BindView(R.id.iv_search)
    ImageView ivSearch;
    /**
     * Starts as the plain adapter that initView builds. The first successful full load swaps in a
     * new one that carries the row click and headers, and later refreshes and searches only notify
     * it.
     */
    private PhoneContactAdapter contactAdapter;
    /**
     * Kept so the index bar can scroll a chosen row to the top of the list.
     */
    private LinearLayoutManager manager;
    private EditText mEtSearch;
    private QuickIndexBar quickIndexBar;
    private RecyclerView rvContacts;
    /**
     * The one backing list for every adapter here. Each successful response clears and refills it
     * in place, so every adapter keeps the same list reference.
     */
    ArrayList<ContactsBean> contactLists = new ArrayList<>();
    /**
     * Built from the adapter of the first full load and added only once, because getTongXunLuData
     * runs only from initView.
     */
    private StickyHeaderDecoration decoration;
    private DialogUtils dialogUtils;
    private TextView tv_title;
    private LinearLayout add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_xun_lu1);
        ButterKnife.bind(this);
        dialogUtils = new DialogUtils(this);
        initView();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        updateData();
    }

    /**
     * Refills contactLists and notifies the existing adapter, the empty one initView made if
     * getTongXunLuData has not created its own.
     */
    private void updateData() {
        dialogUtils.show();
        OkGo.<String>get(InterfaceConstants.GET_TONGXUNLU).headers("X-Access-Token", SpUtils.getString(this, "token")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only code 200 counts as success. Any other code opens the login screen
                    // without closing this one, and the list stays as it was.
                    if (jsonObject.optInt("code") == 200) {
                        contactLists.clear();
                        // The full list is read from a result array, while search reads
                        // result.records.
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ContactsBean contactsBean = new ContactsBean();
                            // The cast expects each entry to be an object. Fields absent from an
                            // entry come back from optString as empty strings.
                            JSONObject optJSONObject = (JSONObject) jsonArray.get(i);
                            String name = optJSONObject.optString("name");
                            String number = optJSONObject.optString("telphone");
                            String job = optJSONObject.optString("job");
                            String company = optJSONObject.optString("crmInvestCompanyName");
                            String address = optJSONObject.optString("address");
                            String phone = optJSONObject.optString("phone");
                            String email = optJSONObject.optString("email");
                            try {
                                // Pinyin.toPinyin keeps non-Chinese characters as they are, so a
                                // name "Tom" gives "Tom" and the letter "T". An empty name gives
                                // an empty string, so charAt(0) throws and the contact goes under
                                // "#".
                                String pinyin = Pinyin.toPinyin(name, "");
                                contactsBean.setPinyinFirst(String.valueOf(pinyin.charAt(0)));
                            } catch (Exception e) {
                                contactsBean.setPinyinFirst("#");
                            }
                            contactsBean.setName(name);
                            contactsBean.setNumber(number);
                            contactsBean.setJob(job);
                            contactsBean.setCompany(company);
                            contactsBean.setAddress(address);
                            contactsBean.setPhone(phone);
                            contactsBean.setEmail(email);
                            contactLists.add(contactsBean);

                        }
                        // Any search text stays in the box, but the list now holds the full
                        // directory again.
                        contactAdapter.notifyDataSetChanged();
                    } else {
                        Intent intent = new Intent(TongXunLu1Activity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON, or that lacks the result array, is only
                    // logged, and the dialog still closes in onFinish.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog whether the request succeeded or failed.
                dialogUtils.dismiss();
                super.onFinish();
            }
        });
    }

    /**
     * 通讯录
     */
    private void getTongXunLuData() {
        // Initial load. Unlike updateData, it also builds the adapter, the header decoration and
        // the index bar and touch listeners. Until it succeeds, updateData and the search watcher
        // use the empty adapter initView made.
        dialogUtils.show();
        OkGo.<String>get(InterfaceConstants.GET_TONGXUNLU).headers("X-Access-Token", SpUtils.getString(this, "token")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.optInt("code") == 200) {
                        contactLists.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ContactsBean contactsBean = new ContactsBean();
                            JSONObject optJSONObject = (JSONObject) jsonArray.get(i);
                            String name = optJSONObject.optString("name");
                            String number = optJSONObject.optString("telphone");
                            String job = optJSONObject.optString("job");
                            String company = optJSONObject.optString("crmInvestCompanyName");
                            String address = optJSONObject.optString("address");
                            String phone = optJSONObject.optString("phone");
                            String email = optJSONObject.optString("email");
                            try {
                                String pinyin = Pinyin.toPinyin(name, "");
                                contactsBean.setPinyinFirst(String.valueOf(pinyin.charAt(0)));
                            } catch (Exception e) {
                                contactsBean.setPinyinFirst("#");
                            }
                            contactsBean.setName(name);
                            contactsBean.setNumber(number);
                            contactsBean.setJob(job);
                            contactsBean.setCompany(company);
                            contactsBean.setAddress(address);
                            contactsBean.setPhone(phone);
                            contactsBean.setEmail(email);
                            contactLists.add(contactsBean);

                        }


                        // Replaces the empty adapter initView made with one that has the row
                        // click, the headers and the index bar.
                        contactAdapter = new PhoneContactAdapter(TongXunLu1Activity.this, contactLists);
                        contactAdapter.notifyDataSetChanged();

                        // The click reads contactLists at the clicked position, so it shows
                        // whatever the list holds at that time, including search results. Each
                        // field goes out as an extra under the key that TongXunLuDetailsActivity
                        // reads.
                        contactAdapter.setOnItemClickListener(new PhoneContactAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Log.e("position", "" + position);
                                String name = contactLists.get(position).getName();
                                String number = contactLists.get(position).getNumber();
                                String job = contactLists.get(position).getJob();
                                String address = contactLists.get(position).getAddress();
                                String email = contactLists.get(position).getEmail();
                                String phone = contactLists.get(position).getPhone();
                                String company = contactLists.get(position).getCompany();
                                Intent intent = new Intent(TongXunLu1Activity.this, TongXunLuDetailsActivity.class);
                                intent.putExtra("name", name);
                                intent.putExtra("number", number);
                                intent.putExtra("job", job);
                                intent.putExtra("address", address);
                                intent.putExtra("email", email);
                                intent.putExtra("phone", phone);
                                intent.putExtra("company", company);
                                startActivity(intent);
                            }
                        });
                        decoration = new StickyHeaderDecoration(contactAdapter);
                        // Replaces the adapter set in initView. The decoration is built from this
                        // same adapter, so the headers follow its rows.
                        rvContacts.setAdapter(contactAdapter);//设置adapter
                        rvContacts.addItemDecoration(decoration);

                        // The index bar listener is set only here, so touching letters does
                        // nothing until the first full load succeeds.
                        quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {
                            @Override
                            public void onLetterChange(String letter) {
//                关闭输入法
                                InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                systemService.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                // Scans for the first contact whose first letter equals the
                                // touched letter, then asks the adapter for where that letter's
                                // section starts. A letter with no contact leaves the list where
                                // it is. A match scrolls that row to the top with zero offset, and
                                // -1 from the adapter means no scroll.
                                for (int i = 0; i < contactLists.size(); i++) {
                                    if (letter.equals(contactLists.get(i).getPinyinFirst())) {//先检测有没有字母匹配
                                        int position = contactAdapter.getPositionForSection(contactLists.get(i).getPinyinFirst().charAt(0));
                                        if (position != -1) {
                                            manager.scrollToPositionWithOffset(position, 0);
                                        }
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void onReset() {

                            }
                        });

                        rvContacts.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Only hides the keyboard. Returning false leaves the touch to the
                                // RecyclerView, so scrolling and row clicks still work.
                                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                return false;
                            }
                        });
                    } else {
                        Intent intent = new Intent(TongXunLu1Activity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                dialogUtils.dismiss();
                super.onFinish();
            }
        });
    }

    private void initView() {

        // The request runs in the background, so the views below are looked up and the layout
        // manager is set before its success path, which uses them, runs.
        getTongXunLuData();
        mEtSearch = findViewById(R.id.mEtSearch);
        quickIndexBar = findViewById(R.id.qiBar);
        rvContacts = findViewById(R.id.rvContacts);
        tv_title = findViewById(R.id.tv_title);
        add = findViewById(R.id.add);
        add.setVisibility(View.VISIBLE);
        // The clear button stays hidden until the search box has text, and afterTextChanged
        // toggles it.
        ivSearch.setVisibility(View.GONE);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which sends a search with an empty
                // name.
                mEtSearch.setText("");
            }
        });
        tv_title.setText("联系人");
        //给RecyclerView设置一个布局管理器
        manager = new LinearLayoutManager(this);
        rvContacts.setLayoutManager(manager);
        rvContacts.setHasFixedSize(true);//如果item高度是固定的，设置这个能高效能
        // A placeholder adapter over the shared list, so the RecyclerView has one at once. Search
        // results and restarts notify it until the first full load replaces it.
        contactAdapter = new PhoneContactAdapter(this, contactLists);
        rvContacts.setAdapter(contactAdapter);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TongXunLu1Activity.this, AddLianXiRenActivity.class);
                startActivity(intent);
            }
        });

//设置文本监听
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    ivSearch.setVisibility(View.GONE);
                } else {
                    ivSearch.setVisibility(View.VISIBLE);

                }
                // Every edit, whether a typed or a deleted character, shows the dialog and sends
                // its own search request. The whole box text goes out as the name parameter,
                // including an empty string once the box is cleared.
                dialogUtils.show();
                // 当文本改变时，改变联系人列表
                String name = mEtSearch.getText().toString();
                OkGo.<String>get(InterfaceConstants.SEARCH_TONGXUNLU).headers("X-Access-Token", SpUtils.getString(TongXunLu1Activity.this, "token")).params("name", name).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Search responses are read from result.records, a different shape
                            // from the full list. Any code other than 200 opens the login screen,
                            // as the full list does, and leaves the list as it is.
                            if (jsonObject.optInt("code") != 200) {
                                Intent intent = new Intent(TongXunLu1Activity.this, LoginActivity.class);
                                startActivity(intent);
                                return;
                            }
                            contactLists.clear();
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("records");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject optJSONObject = (JSONObject) jsonArray.get(i);
                                String name = optJSONObject.optString("name");
                                String number = optJSONObject.optString("telphone");
                                String job = optJSONObject.optString("job");
                                String pinyin = Pinyin.toPinyin(name, "");
                                // Uses the same first-letter rule as the full list, but checks for
                                // an empty pinyin instead of catching the exception, so an empty
                                // name goes under "#".
                                String pinyinFirst = pinyin.isEmpty() ? "#" : String.valueOf(pinyin.charAt(0));
                                String address = optJSONObject.optString("address");
                                String phone = optJSONObject.optString("phone");
                                String email = optJSONObject.optString("email");
                                ContactsBean contactsBean = new ContactsBean();
                                contactsBean.setName(name);
                                contactsBean.setNumber(number);
                                contactsBean.setJob(job);
                                contactsBean.setCompany(optJSONObject.optString("crmInvestCompanyName"));
                                contactsBean.setPinyinFirst(pinyinFirst);
                                contactsBean.setAddress(address);
                                contactsBean.setPhone(phone);
                                contactsBean.setEmail(email);
                                contactLists.add(contactsBean);
                            }
                            // The list now holds only the matches, so the index bar and headers
                            // work on the filtered rows until a restart reloads the full list.
                            contactAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("e", e.getLocalizedMessage());
                        }


                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialogUtils.dismiss();
                    }
                });
            }
        });


    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
