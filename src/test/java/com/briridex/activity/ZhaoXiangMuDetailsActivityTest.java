package com.briridex.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.briridex.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZhaoXiangMuDetailsActivityTest {

    @Test
    public void showsTheLibraryEntryOfTheIntId() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "zhangsan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhaoXiangMuDetailsActivity.class);
        intent.putExtra("id", 2);
        ZhaoXiangMuDetailsActivity activity = Robolectric.buildActivity(ZhaoXiangMuDetailsActivity.class, intent).setup().get();
        Backend.waitFor(() -> Backend.shows(activity, "锂电池正极材料项目"));
        assertTrue(Backend.shows(activity, "80000.0(万元)"));
        assertTrue(Backend.shows(activity, "2026-01-01~2027-12-31"));
        assertTrue(Backend.shows(activity, "新能源电池产业"));
    }
}
