/*
 * Loads the province tree once, lists the province titles on the left, and on a province tap fills
 * the right list with that province's children; a city tap returns the pick and closes the screen.
 * provinces, cities and provinceName are shared by the load callback and the two click handlers,
 * so a city can only be picked after its province has been tapped.
 */
package com.briridex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.briridex.R;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The province and city picker. A picked city goes back as "name" (province and city) and "code"
 * (the city's code), with result code 4 for the project screens ("XiangMuActivity") and 3 for the
 * company screens.
 */
public class ChooseShengShiActivity extends Activity {

    private ListView lvShengfen;
    private ListView lvChengshi;
    /**
     * Starts empty, so the province list has nothing to tap before the load succeeds; if the
     * response fails to parse, it stays empty.
     */
    private JSONArray provinces = new JSONArray();
    /**
     * Holds the children of the last tapped province. City list positions index straight into it,
     * which holds because titles() builds the rows in the same order.
     */
    private JSONArray cities = new JSONArray();
    private String provinceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_sheng_shi);
        ButterKnife.bind(this);
        lvShengfen = findViewById(R.id.lv_shengfen);
        lvChengshi = findViewById(R.id.lv_chengshi);
        lvShengfen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject province = provinces.optJSONObject(position);
                provinceName = province.optString("title");
                // A province without a children array gets an empty one, so the city list is
                // cleared instead of still showing the previous province's cities.
                cities = province.optJSONArray("children");
                if (cities == null) cities = new JSONArray();
                lvChengshi.setAdapter(titles(cities));
            }
        });
        lvChengshi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject city = cities.optJSONObject(position);
                Intent intent = new Intent();
                // Province and city titles are joined with no separator: titles "A" and "B" give
                // "AB".
                intent.putExtra("name", provinceName + city.optString("title"));
                intent.putExtra("code", city.optString("code"));
                // Any caller that does not pass startName "XiangMuActivity", including one that
                // passes none, gets result code 3.
                setResult("XiangMuActivity".equals(getIntent().getStringExtra("startName")) ? 4 : 3, intent);
                finish();
            }
        });
        OkGo.<String>get(InterfaceConstants.GET_PROVINCE_CITY)
                .headers("X-Access-Token", SpUtils.getString(this, "token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            provinces = new JSONObject(response.body()).getJSONArray("result");
                            lvShengfen.setAdapter(titles(provinces));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private ArrayAdapter<String> titles(JSONArray nodes) {
        List<String> list = new ArrayList<>();
        // One row per node, taken from its "title"; a node without a title shows an empty row,
        // since optString falls back to "".
        for (int i = 0; i < nodes.length(); i++) list.add(nodes.optJSONObject(i).optString("title"));
        return new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list);
    }

    public void onViewClicked() {
        finish();
    }
}
