/*
 * Robolectric tests for ZhaoXiangMuDetailsActivity, which takes an int "id" extra, fetches that
 * entry from Backend and shows it behind a loading dialog. The first test logs in and waits for
 * the fields of entry 2 to appear. The second checks that a failed connection and a refused token
 * both end with the dialog closed, and that the refused one also starts LoginActivity.
 */
package com.briridex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.briridex.Backend;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZhaoXiangMuDetailsActivityTest {

    @Test
    public void showsTheLibraryEntryOfTheIntId() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "zhangsan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhaoXiangMuDetailsActivity.class);
        intent.putExtra("id", 2);
        ZhaoXiangMuDetailsActivity activity = Robolectric.buildActivity(ZhaoXiangMuDetailsActivity.class, intent).setup().get();
        // The answer arrives asynchronously, so poll until the name is on screen before checking
        // the other fields.
        Backend.waitFor(() -> Backend.shows(activity, "锂电池正极材料项目"));
        assertTrue(Backend.shows(activity, "80000.0(万元)"));
        assertTrue(Backend.shows(activity, "2026-01-01~2027-12-31"));
        assertTrue(Backend.shows(activity, "新能源电池产业"));
    }

    @Test
    public void aFailedOrRefusedAnswerClosesTheLoadingDialog() throws Exception {
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhaoXiangMuDetailsActivity.class).putExtra("id", 2);
        String url = InterfaceConstants.GET_ZHAOXIANGMU_DETAILS;
        try {
            // The shared static URL is pointed at a port nothing listens on, so the request fails;
            // finally puts it back because other tests read the same field.
            InterfaceConstants.GET_ZHAOXIANGMU_DETAILS = "http://127.0.0.1:1/x";
            Robolectric.buildActivity(ZhaoXiangMuDetailsActivity.class, intent).setup();
            Backend.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            InterfaceConstants.GET_ZHAOXIANGMU_DETAILS = url;
        }

        // A token the backend does not accept makes it refuse the request, which must also send
        // the user to LoginActivity.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "token", "expired");
        ZhaoXiangMuDetailsActivity refused = Robolectric.buildActivity(ZhaoXiangMuDetailsActivity.class, intent).setup().get();
        Backend.waitFor(() -> "Token失效，请重新登录!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
    }
}
