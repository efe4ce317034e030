package com.briridex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.briridex.Backend;
import com.briridex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChooseShengShiActivityTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private ShadowActivity pick(String startName, String province, String city) throws Exception {
        Backend.login(Robolectric.setupActivity(Activity.class), "zhangsan");
        Intent intent = new Intent().putExtra("startName", startName);
        ChooseShengShiActivity activity = Robolectric.buildActivity(ChooseShengShiActivity.class, intent).setup().get();
        ListView provinces = activity.findViewById(R.id.lv_shengfen);
        ListView cities = activity.findViewById(R.id.lv_chengshi);
        Backend.waitFor(() -> provinces.getAdapter() != null);
        shadowOf(provinces).performItemClick(position(provinces, province));
        shadowOf(cities).performItemClick(position(cities, city));
        return shadowOf(activity);
    }

    private static int position(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) return i;
        }
        throw new AssertionError(title + " not listed");
    }

    @Test
    public void picksACityForTheProjectAndTheCompanyScreens() throws Exception {
        ShadowActivity project = pick("XiangMuActivity", "新疆维吾尔自治区", "喀什地区");
        assertEquals(4, project.getResultCode());
        assertEquals("新疆维吾尔自治区喀什地区", project.getResultIntent().getStringExtra("name"));
        assertEquals("653100", project.getResultIntent().getStringExtra("code"));

        ShadowActivity company = pick("EditCompanyActivity", "广东省", "深圳市");
        assertEquals(3, company.getResultCode());
        assertEquals("440300", company.getResultIntent().getStringExtra("code"));
    }
}
