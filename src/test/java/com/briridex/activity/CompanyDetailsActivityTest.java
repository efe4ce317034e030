/*
 * Exercises the company details screen and the screens it opens: edit, contact card, files, clue
 * form, archive page and report. Each test checks what the views show and what Backend.db() then
 * holds. The helpers chain together. details opens a company and waits for its name, and tab moves
 * the ViewPager and idles so that tab's fragment has a view. row and text read from that view, and
 * follow turns the next started Intent into a running activity. Some tests swap static
 * InterfaceConstants URLs, and those tests restore the URLs in finally. Others expire the saved
 * token, relying on setUp to log in again before the next test.
 */
package com.briridex.activity;

import static com.briridex.Backend.click;
import static com.briridex.activity.NewCompanyActivityTest.fillDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briridex.Backend;
import com.briridex.R;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompanyDetailsActivityTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "zhangsan");
    }

    private static ActivityController<CompanyDetailsActivity> details(String id) throws Exception {
        ActivityController<CompanyDetailsActivity> c = Robolectric.buildActivity(CompanyDetailsActivity.class,
                new Intent().putExtra("id", id)).setup();
        // A filled name is the sign that the record's answer has been shown, and callers rely on
        // it before reading any other field.
        Backend.waitFor(() -> c.get().tv_name.getText().length() > 0);
        return c;
    }

    private static View tab(CompanyDetailsActivity activity, int position) {
        activity.viewPager.setCurrentItem(position);
        // setCurrentItem only queues the fragment work, and idling the main looper runs it so that
        // getView is not null.
        shadowOf(Looper.getMainLooper()).idle();
        // activity.fragments is read by pager position, so it must be in tab order.
        return activity.fragments.get(position).getView();
    }

    private static View row(View tab, int position) {
        return ((RecyclerView) tab.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> expected) {
        // getNextStartedActivity takes the Intent off the queue, so a later call sees the next
        // one, and the activity is built from that Intent so its extras arrive.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static AlertDialog latestAlert() {
        // The cast holds only while the latest dialog is an AlertDialog, as the status, menu,
        // picker and choice dialogs used here are.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void showsTheCompanyAndItsStatusMovesItToThatTab() throws Exception {
        CompanyDetailsActivity activity = details("c1").get();
        assertEquals("天山新能源有限公司", activity.tv_name.getText().toString());
        assertEquals("安海涛:13900000101", activity.tvLianxiren.getText().toString());
        assertEquals(5, activity.tabLayout.getTabCount());
        assertEquals("关联线索项目", activity.tabLayout.getTabAt(1).getText().toString());
        // Before any change, the spinner shows the label of the stored status.
        assertEquals("已关注", activity.niceSpinner.getText().toString());

        click(activity.niceSpinner);
        // Item 3 of the status list stores status "3", which is checked on the server's record of
        // c1.
        shadowOf(latestAlert()).clickOnItem(3);
        Backend.waitFor(() -> "3".equals(Backend.db().find("companies", "c1").getString("status")));

        CompanyActivity list = Robolectric.buildActivity(CompanyActivity.class, new Intent().putExtra("position", 3)).setup().get();
        // Tab 3 of the list holds the status "3" companies, so its total must equal the count of
        // such records, whatever the seed holds.
        Backend.waitFor(() -> CompanyActivityTest.total(list, 3).getText().toString().equals("共有企业：" + Backend.db().where("companies", "status", "3").size() + "家"));
        // c1 now heads that tab and shows its new status label.
        assertEquals("天山新能源有限公司", CompanyActivityTest.rowName(CompanyActivityTest.rows(list, 3), 0));
        assertEquals("有意向", text(CompanyActivityTest.rows(list, 3).findViewHolderForAdapterPosition(0).itemView, R.id.zhuangtai));
    }

    @Test
    public void generatesAReport() throws Exception {
        CompanyDetailsActivity activity = details("c1").get();
        click(activity.more);
        // Item 0 of the more menu asks for a report, and the stored row names the company and u2,
        // the user the login belongs to.
        shadowOf(latestAlert()).clickOnItem(0);
        Backend.waitFor(() -> "企业报告生成成功，请到报表中查看".equals(ShadowToast.getTextOfLatestToast()));
        // The test reads row 0 and relies on this report being the first one stored.
        JSONObject report = Backend.db().table("reports").get(0);
        assertEquals("c1", report.getString("companyId"));
        assertEquals("天山新能源有限公司", report.getString("companyName"));
        assertEquals("u2", report.getString("userId"));
    }

    @Test
    public void editsTheCompanyKeepingTheCodesNotTouched() throws Exception {
        ActivityController<CompanyDetailsActivity> controller = details("c1");
        CompanyDetailsActivity activity = controller.get();
        View jiben = tab(activity, 0);
        assertEquals("制造业", text(jiben, R.id.hangye));
        assertEquals("5000万元", text(jiben, R.id.ziben));
        click(jiben.findViewById(R.id.btn_edit));
        EditCompanyActivity edit = follow(activity, EditCompanyActivity.class);
        // Waits for both the record and the company-type spinner's list before any field is
        // changed.
        Backend.waitFor(() -> edit.etQiyemingcheng.getText().length() > 0 && edit.niceSpinner3.getText().length() > 0);
        // Counted before saving, so the end can show that the edit changed c1 in place and added
        // no company.
        int companies = Backend.db().table("companies").size();
        edit.etQiyemingcheng.setText("天山新能源集团");
        edit.etZhuceziben.setText("8000");
        click(edit.tvChooseshengshi);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // The "startName" extra tells the region picker which screen opened it.
        assertEquals("EditCompanyActivity", pick.getStringExtra("startName"));
        // Hands back what a region picker would return: result code 3 with the area name and code.
        shadowOf(edit).receiveResult(pick, 3, new Intent().putExtra("name", "新疆维吾尔自治区克拉玛依市").putExtra("code", "650200"));
        click(edit.btnDefine);
        Backend.waitFor(edit::isFinishing);

        JSONObject c = Backend.db().find("companies", "c1");
        assertEquals("天山新能源集团", c.getString("name"));
        // industry, type and registeredCapitalType keep their seeded codes because the edit left
        // those spinners alone.
        assertEquals("6", c.getString("industry"));
        assertEquals("3", c.getString("type"));
        assertEquals("1", c.getString("registeredCapitalType"));
        assertEquals("新疆维吾尔自治区克拉玛依市", c.getString("areaText"));
        // Renaming the company also renames it on its contact c02.
        assertEquals("天山新能源集团", Backend.db().find("contacts", "c02").getString("crmInvestCompanyName"));
        assertEquals(companies, Backend.db().table("companies").size());

        // Pausing and resuming reloads the screen, and the fragment count staying at 5 shows that
        // the reload adds no tabs again.
        controller.pause().resume();
        Backend.waitFor(() -> activity.tv_name.getText().toString().equals("天山新能源集团"));
        assertEquals(5, activity.fragments.size());
        // The edited capital 8000 shows with the same unit suffix as the seeded 5000.
        assertEquals("8000万元", text(tab(activity, 0), R.id.ziben));
    }

    @Test
    public void editShowsTheLoadedTypesWhenTheListsComeAfterTheRecord() throws Exception {
        // The real list URLs are kept so they can be restored and used as redirect targets.
        String[] lists = {InterfaceConstants.REGISTEREDCAPITALTYPE, InterfaceConstants.INDUSTRY, InterfaceConstants.COMPANYTYPE};
        // The latch holds every list answer until the record is seen shown, which forces the lists
        // to arrive after it.
        CountDownLatch recordShown = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL.
        HttpServer later = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        later.createContext("/", ex -> {
            try {
                // Blocks this server thread until the latch opens, and an interrupt leaves the
                // exchange unanswered.
                recordShown.await();
            } catch (InterruptedException e) {
                return;
            }
            // The path number picks the real URL. A request to base + 1 has path /1, substring(1)
            // gives "1", and the request is sent on to lists[1]. 307 keeps the method, and -1
            // means no body.
            ex.getResponseHeaders().add("Location", lists[Integer.parseInt(ex.getRequestURI().getPath().substring(1))]);
            ex.sendResponseHeaders(307, -1);
            ex.close();
        });
        later.start();
        String base = "http://127.0.0.1:" + later.getAddress().getPort() + "/";
        InterfaceConstants.REGISTEREDCAPITALTYPE = base + 0;
        InterfaceConstants.INDUSTRY = base + 1;
        InterfaceConstants.COMPANYTYPE = base + 2;
        try {
            // Only the three list URLs are delayed, and the record itself comes at once from the
            // normal server.
            EditCompanyActivity edit = Robolectric.buildActivity(EditCompanyActivity.class, new Intent().putExtra("id", "c1")).setup().get();
            Backend.waitFor(() -> edit.etQiyemingcheng.getText().length() > 0);
            recordShown.countDown();
            Backend.waitFor(() -> edit.niceSpinner1.getText().length() > 0 && edit.niceSpinner2.getText().length() > 0
                    && edit.niceSpinner3.getText().length() > 0);
            // Once the lists finally arrive, the spinners must show the record's industry and
            // type.
            assertEquals("制造业", edit.niceSpinner2.getText().toString());
            assertEquals("私营企业", edit.niceSpinner3.getText().toString());
        } finally {
            // Opening the latch again releases any handler still waiting if the test failed early,
            // so stop(0) is not left with blocked threads.
            recordShown.countDown();
            // These URLs are static and shared, so without this every later test would be
            // redirected to a stopped server.
            InterfaceConstants.REGISTEREDCAPITALTYPE = lists[0];
            InterfaceConstants.INDUSTRY = lists[1];
            InterfaceConstants.COMPANYTYPE = lists[2];
            later.stop(0);
        }
    }

    @Test
    public void anExpiredSessionOpensTheLoginAndTheEditButtonsWaitForTheRecord() throws Exception {
        // With this token every request is refused, so the record never loads.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "token", "expired");
        EditCompanyActivity edit = Robolectric.buildActivity(EditCompanyActivity.class, new Intent().putExtra("id", "c1")).setup().get();
        Backend.waitFor(() -> "Token失效，请重新登录!".equals(ShadowToast.getTextOfLatestToast()));
        // Settles every pending answer first, so the clicks below act on a screen that never got
        // its record.
        Backend.settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        click(edit.ivNewbiaoqian);
        click(edit.ivLianxiren);
        click(edit.btnDefine);
        // No dialog appears at all, because the label, contact and save buttons do nothing until
        // the record has loaded.
        assertNull(ShadowDialog.getLatestDialog());

        // The reset makes the wait below see the details screen's own toast and not the edit
        // screen's.
        ShadowToast.reset();
        CompanyDetailsActivity details = Robolectric.buildActivity(CompanyDetailsActivity.class, new Intent().putExtra("id", "c1")).setup().get();
        Backend.waitFor(() -> "Token失效，请重新登录!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // The loading dialog the details screen opened is closed after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAnswerAfterTheScreenClosedIsDropped() throws Exception {
        ActivityController<CompanyDetailsActivity> closed;
        android.app.Dialog loading;
        // Holding the server's data keeps its answers back until the screen is gone.
        synchronized (Backend.db()) {
            closed = Robolectric.buildActivity(CompanyDetailsActivity.class, new Intent().putExtra("id", "c1")).setup();
            // The loading dialog opened during setup is captured so its state can be checked after
            // destroy.
            loading = ShadowDialog.getLatestDialog();
            closed.pause().stop().destroy();
        }
        Backend.settle();
        // A dropped answer still closes the loading dialog and never fills the name.
        assertFalse(loading.isShowing());
        assertEquals("", closed.get().tv_name.getText().toString());

        ActivityController<CompanyDetailsActivity> logging = details("c1");
        View goutong = tab(logging.get(), 2);
        click(goutong.findViewById(R.id.btn_addSchedule));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_neirong)).setText("洽谈用地需求");
        synchronized (Backend.db()) {
            // performClick, unlike click, sends the entry without letting its answer in, so the
            // answer waits until the screen has been destroyed.
            dialog.findViewById(R.id.confirm).performClick();
            logging.pause().stop().destroy();
        }
        Backend.settle();
        // The entry sent before destroy is still stored exactly once.
        assertEquals(1, Backend.db().where("companySchedules", "content", "洽谈用地需求").size());
    }

    @Test
    public void logsACommunicationThatComesFirst() throws Exception {
        View goutong = tab(details("c1").get(), 2);
        assertEquals("电话沟通光伏组件扩产计划", text(row(goutong, 0), R.id.tv_content));
        click(goutong.findViewById(R.id.btn_addSchedule));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_neirong)).setText("洽谈用地需求");
        click(dialog.findViewById(R.id.tv_time));
        // Cancelling the date picker must keep the entry dialog open with its typed text.
        click(latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(dialog.isShowing());
        assertEquals("洽谈用地需求", text(dialog.getWindow().getDecorView(), R.id.et_neirong));
        click(dialog.findViewById(R.id.tv_time));
        AlertDialog picker = latestAlert();
        // DatePicker months count from zero, so month 0 is shown as -01-.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2020, 0, 5);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(dialog.isShowing());
        // The field shows the picked date followed by a time.
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.tv_time).startsWith("2020-01-05 "));
        click(dialog.findViewById(R.id.confirm));
        // The new entry lands at row 0, ahead of the seeded one.
        Backend.waitFor(() -> text(row(goutong, 0), R.id.tv_content).equals("洽谈用地需求"));

        JSONObject s = Backend.db().where("companySchedules", "content", "洽谈用地需求").get(0);
        // createDate carries the picked date, while the row's time shows createTime.
        assertTrue(s.getString("createDate").startsWith("2020-01-05 "));
        assertEquals("张三", text(row(goutong, 0), R.id.tv_name));
        assertEquals("招商一部", text(row(goutong, 0), R.id.tv_realname));
        assertEquals(s.getString("createTime"), text(row(goutong, 0), R.id.tv_time));
        assertEquals("招商一部", text(row(goutong, 1), R.id.tv_realname));
        // Row 1 is the seeded entry with its stored time.
        assertEquals("2020-05-07 10:05:00", text(row(goutong, 1), R.id.tv_time));

        // Once the session expired, the reload after an entry keeps the list.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "token", "expired");
        click(goutong.findViewById(R.id.btn_addSchedule));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        Backend.waitFor(() -> "Token失效，请重新登录!".equals(ShadowToast.getTextOfLatestToast()));
        // The refused reload leaves the row that was shown before.
        assertEquals("洽谈用地需求", text(row(goutong, 0), R.id.tv_content));
    }

    private static <V extends View> V find(View v, Class<V> type) {
        // Depth-first search that tests v itself first and returns the first match in child order,
        // or null when there is none. It reaches the DatePicker inside an AlertDialog.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void addsAContactAndOpensItsCard() throws Exception {
        CompanyDetailsActivity activity = details("c1").get();
        View lianxiren = tab(activity, 3);
        assertEquals("白雪", text(row(lianxiren, 1), R.id.tv_name));
        click(lianxiren.findViewById(R.id.btn_addLianxiren));
        fillDialog(new int[]{R.id.et_name, R.id.et_phone, R.id.et_job}, "赵敏", "13600000006", "财务");
        // Two seeded contacts plus the new one make 3 rows.
        Backend.waitFor(() -> ((RecyclerView) lianxiren.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        JSONObject added = Backend.db().where("contacts", "name", "赵敏").get(0);
        // The new contact is linked to c1 and keeps the typed phone in the telphone field.
        assertEquals("c1", added.getString("crmInvestCompanyId"));
        assertEquals("13600000006", added.getString("telphone"));

        // Row 0 is the first seeded contact, and its card must show each of its fields and the
        // company name.
        click(row(lianxiren, 0));
        TongXunLuDetailsActivity card = follow(activity, TongXunLuDetailsActivity.class);
        for (String shown : new String[]{"安海涛", "13900000101", "0991-5810101", "总经理", "天山新能源有限公司"}) {
            assertTrue(shown, Backend.shows(card, shown));
        }
    }

    @Test
    public void opensThePngAndThePdfTheServerHolds() throws Exception {
        CompanyDetailsActivity activity = details("c1").get();
        View wenjian = tab(activity, 4);
        assertEquals("营业执照.png", text(row(wenjian, 0), R.id.name));
        click(row(wenjian, 0));
        // peek leaves the Intent queued, so follow below can still take it.
        Intent image = shadowOf(activity).peekNextStartedActivity();
        String url = image.getStringExtra("url");
        assertTrue(url.endsWith("app/base/crmAttachment/download/pid-c1-license"));
        byte[] png = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        // The first four bytes fetched without a token must be the PNG signature 0x89 'P' 'N' 'G'.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        follow(activity, ImageActivity.class);

        click(row(wenjian, 1));
        PDFActivity pdf = follow(activity, PDFActivity.class);
        assertTrue(pdf.getIntent().getStringExtra("pdf").endsWith("download/pid-c1-profile"));
        LinearLayout root = pdf.findViewById(R.id.remote_pdf_root);
        // Waits for the root to gain its one child before the pages are counted.
        Backend.waitFor(() -> root.getChildCount() == 1);
        // The seed document has two pages; the pager holds one page for each.
        assertEquals(2, pdf.adapter.getCount());
    }

    @Test
    public void aPdfThatCannotBeDownloadedSaysSoAndClosesTheDialog() throws Exception {
        // Nothing listens on port 1, so the download fails.
        Robolectric.buildActivity(PDFActivity.class, new Intent().putExtra("pdf", "http://127.0.0.1:1/profile.pdf")).setup();
        Backend.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must close after that failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void createsAClueForTheCompanyThatIsCounted() throws Exception {
        ActivityController<CompanyDetailsActivity> controller = details("c1");
        CompanyDetailsActivity activity = controller.get();
        View xiansuo = tab(activity, 1);
        // No clue is linked to c1 at the start.
        assertEquals("0条", text(xiansuo, R.id.tv_xiansuo_count));
        click(xiansuo.findViewById(R.id.btn_newXiansuo));
        NewXianSuoWithCompanyActivity form = follow(activity, NewXianSuoWithCompanyActivity.class);
        form.etName.setText("光伏组件扩产线索");
        click(form.tvRenyuan);
        AlertDialog choose = latestAlert();
        shadowOf(choose).clickOnItem(0);
        click(choose.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming item 0 writes that contact's name followed by a comma.
        assertEquals("安海涛,", form.tvRenyuan.getText().toString());
        // opening the picker again and cancelling keeps the choice
        click(form.tvRenyuan);
        click(latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE));
        form.shi.setChecked(true);
        click(form.findViewById(R.id.confirm));
        // The clue is looked up by name because its id comes from the server.
        Backend.waitFor(() -> Backend.db().where("clues", "name", "光伏组件扩产线索").size() == 1);

        JSONObject clue = Backend.db().where("clues", "name", "光伏组件扩产线索").get(0);
        assertEquals("1", clue.getString("industry"));
        assertEquals("c1", Backend.db().where("clueCompanies", "crmClueId", clue.getString("id")).get(0).getString("crmCompanyId"));
        // The chosen contact c01 becomes the clue's contact, and c1 its company.
        assertEquals("c01", Backend.db().where("clueContacts", "clueId", clue.getString("id")).get(0).getString("userId"));

        // Pausing and resuming reloads the tab, so the count moves to one.
        controller.pause().resume();
        Backend.waitFor(() -> text(tab(activity, 1), R.id.tv_xiansuo_count).equals("1条"));
        View again = tab(activity, 1);
        assertEquals("1条", text(again, R.id.tv_xiansuo_count));
        assertEquals("光伏组件扩产线索", text(again, R.id.tv_xiansuo));
    }

    @Test
    public void opensTheArchivePageOnlyForACompanyWithAnArchive() throws Exception {
        CompanyDetailsActivity activity = details("c1").get();
        click(activity.rlMore);
        CompanyArchivesWebViewActivity page = follow(activity, CompanyArchivesWebViewActivity.class);
        // The WebView's last URL carries the source, the session token and the archive's id.
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("html/companyArchives.html?source=ANDROID&token="));
        assertTrue(url, url.endsWith("&id=arc-tianshan"));

        CompanyDetailsActivity other = details("c2").get();
        // c2 has no archive, so its arrow is hidden and tapping the row starts nothing.
        assertEquals(View.INVISIBLE, other.ivMore.getVisibility());
        click(other.rlMore);
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
