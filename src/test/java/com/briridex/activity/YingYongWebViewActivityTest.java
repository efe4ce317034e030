/*
 * Robolectric tests for YingYongWebViewActivity, run against Backend after logging in as zhangsan.
 * open() starts the activity the way the apps tab does, with a base-relative url and a title, and
 * loaded() reads what its WebView last loaded. One test checks the query each page gets, the
 * title, and the add button that only the enterprise page shows. The other calls the page-bridge
 * methods directly and checks the activities, messages and dialogs they cause, then the back
 * button.
 */
package com.briridex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.briridex.Backend;
import com.briridex.R;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class YingYongWebViewActivityTest {
    /**
     * Read in setUp after the login, which stores it; every expected URL embeds it.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "zhangsan");
        token = SpUtils.getString(RuntimeEnvironment.getApplication(), "token");
    }

    /** The page as the apps tab opens it. */
    private YingYongWebViewActivity open(String page, String form) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YingYongWebViewActivity.class);
        intent.putExtra("url", InterfaceConstants.WEBBASEURL + page);
        intent.putExtra("form", form);
        // setup() runs create, start and resume, so the page is already loaded when the activity
        // is returned.
        return Robolectric.buildActivity(YingYongWebViewActivity.class, intent).setup().get();
    }

    private static String loaded(YingYongWebViewActivity a) {
        return shadowOf(a.webView).getLastLoadedUrl();
    }

    @Test
    public void loadsEachPageWithTheSession() {
        YingYongWebViewActivity a = open("html/statistics.html?roleCodes=STAFF,", "统计");
        // A url that already has a query gets source and token appended after &, so the trailing
        // comma of roleCodes stays as given.
        assertEquals(InterfaceConstants.WEBBASEURL + "html/statistics.html?roleCodes=STAFF,&source=ANDROID&token=" + token, loaded(a));
        assertEquals("统计", a.tvTitle.getText().toString());
        assertEquals(View.INVISIBLE, a.add.getVisibility());

        a = open("html/report.html", "报表");
        // With no query in the url, ? starts it, and hide=0 follows the token.
        assertEquals(InterfaceConstants.WEBBASEURL + "html/report.html?source=ANDROID&token=" + token + "&hide=0", loaded(a));

        a = open("html/EnterpriseExploration.html", "企业探查");
        assertEquals(InterfaceConstants.WEBBASEURL + "html/EnterpriseExploration.html?source=ANDROID&token=" + token + "&userId=u2", loaded(a));
        assertEquals(View.VISIBLE, a.add.getVisibility());
        SearchActivityTest.click(a.add);
        // The add button calls the page's addEnterpriseReport through a javascript: URL, which
        // then becomes the last one loaded.
        assertEquals("javascript:addEnterpriseReport()", loaded(a));
    }

    @Test
    public void thePageBridgePreviewsFilesAlertsAndLogsOut() {
        YingYongWebViewActivity a = open("html/file.html", "文件中心");
        assertEquals(InterfaceConstants.WEBBASEURL + "html/file.html?source=ANDROID&token=" + token, loaded(a));
        String file = InterfaceConstants.DOWNLOAD_PICTURE + "a1";

        a.appPreviewFile(file, "png");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(file, next.getStringExtra("url"));
        a.appPreviewFile(file, "pdf");
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(file, next.getStringExtra("pdf"));
        a.appPreviewFile(file, "docx");
        a.appAlert("报告已生成");
        // Run the work queued on the main looper so the docx message and the alert show before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Backend.shows(a, "不支持此格式docx"));
        assertTrue(Backend.shows(a, "报告已生成"));

        // The page's own alert() comes through the chrome client as a dialog.
        shadowOf(a.webView).getWebChromeClient().onJsAlert(a.webView, loaded(a), "请先选择企业", null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("请先选择企业", message.getText().toString());

        a.appLogout();
        // appLogout starts LoginActivity; a click on the ll_back view then finishes the page.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        SearchActivityTest.click(a.findViewById(R.id.ll_back));
        assertTrue(a.isFinishing());
    }
}
