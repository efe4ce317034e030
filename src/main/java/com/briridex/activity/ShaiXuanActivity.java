/*
 * Shows a two-column picker. The left list holds seven fixed entries; tapping one refills the
 * right list with a set of generated labels whose count depends on the position. Tapping a
 * right-hand label toggles it in chooseData, and the shared adapter draws chosen labels grey and
 * others black. The button only reveals linearLayout.
 */
package com.briridex.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briridex.R;

import java.util.ArrayList;
import java.util.List;

public class ShaiXuanActivity extends Activity {

    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    /**
     * list1 is fixed after initData; list2 is cleared and refilled on every left tap and is the
     * list handed to myAdapter2.
     */
    List<String> list1 = new ArrayList<>();
    List<String> list2 = new ArrayList<>();
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    private MyAdapter1 myAdapter1;
    private MyAdapter1 myAdapter2;
    /**
     * Chosen labels, matched by text. Choices survive switching left entries, so a label still
     * shows grey when its group is opened again. Left labels are bare digits, so they never match
     * a right label and always stay black.
     */
    private List<String> chooseData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shai_xuan);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Creates the left entries "0" through "6".
        for (int i = 0; i < 7; i++) {
            list1.add(i + "");
        }
        myAdapter1 = new MyAdapter1(R.layout.shuai_xuan, list1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(linearLayoutManager);
        recyclerView1.setAdapter(myAdapter1);

        myAdapter2 = new MyAdapter1(R.layout.shuai_xuan, list2);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView2.setLayoutManager(linearLayoutManager1);
        recyclerView2.setAdapter(myAdapter2);
        myAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Right-list sizes by position: 0 gives 9, 1 gives 3, 2 gives 5, 3 gives 6, 4
                // gives 7, 5 gives 10, 6 gives 15. The default branch, 20 labels, is not reached
                // while the left list has seven entries.
                switch (position) {
                    case 0:
                        list2.clear();
                        for (int i = 0; i < 9; i++) {
                            list2.add("第一条" + i);
                        }
                        break;
                    case 1:
                        list2.clear();
                        for (int i = 0; i < 3; i++) {
                            list2.add("第二条" + i);
                        }
                        break;
                    case 2:
                        list2.clear();
                        for (int i = 0; i < 5; i++) {
                            list2.add("第三条" + i);
                        }
                        break;
                    case 3:
                        list2.clear();
                        for (int i = 0; i < 6; i++) {
                            list2.add("第四条" + i);
                        }
                        break;
                    case 4:
                        list2.clear();
                        for (int i = 0; i < 7; i++) {
                            list2.add("第五条" + i);
                        }
                        break;
                    case 5:
                        list2.clear();
                        for (int i = 0; i < 10; i++) {
                            list2.add("第六条" + i);
                        }
                        break;
                    case 6:
                        list2.clear();
                        for (int i = 0; i < 15; i++) {
                            list2.add("第七条" + i);
                        }
                        break;
                    default:
                        list2.clear();
                        for (int i = 0; i < 20; i++) {
                            list2.add("第八条" + i);
                        }
                        break;
                }
                // Hands the refilled list to the right adapter so the new group is drawn.
                myAdapter2.setNewData(list2);
            }
        });
        myAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
                // First tap adds the label, a second tap on it removes it again. Each group's
                // labels carry their own prefix, so a label belongs to only one group.
                List<String> data = myAdapter2.getData();
                if (chooseData.contains(data.get(position))) {
                    chooseData.remove(data.get(position));
                } else {
                    chooseData.add(data.get(position));
                }
                // The click already arrives on the UI thread, where runOnUiThread runs the task
                // immediately.
                ShaiXuanActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A full refresh re-runs convert, recoloring every visible label against
                        // chooseData.
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });
    }

    /**
     * Used for both lists: it puts the text in tv_diqu and colors it by membership in chooseData.
     */
    private class MyAdapter1 extends BaseQuickAdapter<String, BaseViewHolder> {
        public MyAdapter1(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_diqu, item);
            if (chooseData.contains(item)) {
                // Chosen labels are drawn light grey (#e5e5e5), all others black.
                helper.setTextColor(R.id.tv_diqu, Color.parseColor("#e5e5e5"));
            } else {
                helper.setTextColor(R.id.tv_diqu, Color.parseColor("#000000"));
            }
        }
    }

    /**
     * Shows linearLayout; nothing in this class hides it again.
     */
    @OnClick(R.id.btn)
    public void onViewClicked() {
        linearLayout.setVisibility(View.VISIBLE);
    }
}
