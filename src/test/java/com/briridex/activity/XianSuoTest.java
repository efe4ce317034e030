package com.briridex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.briridex.Backend.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briridex.Backend;
import com.briridex.R;
import com.briridex.bean.XianSuoRenYuan;
import com.briridex.fragment.XianSuoGouTongFragment;
import com.briridex.fragment.XianSuoJiBenFragment;
import com.briridex.fragment.XianSuoLianxirenFragment;
import com.briridex.fragment.XianSuoWenjianFragment;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The clue screens against the backend replacement, driven as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class XianSuoTest {

    @Before
    public void setUp() throws Exception {
        // The tests insert and change rows such as xs-clue-1 and expect their seeded values, so
        // Backend.start() runs before every test.
        Backend.start();
    }

    /** Lets the answers still under way land in this test rather than the next. */
    @After
    public void tearDown() throws Exception {
        Backend.settle();
    }


    /** Picks the entry with this text in the latest list dialog (action sheet, spinner drop-down). */
    private static void sheet(String text) {
        // Only the most recent AlertDialog is searched, so the caller must have just opened the
        // list; matching is on the exact item text and the first match wins.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(d).getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(text)) {
                shadowOf(d).clickOnItem(i);
                // Idling the main looper runs whatever the item click posted, such as a request or
                // a follow-up dialog, before the caller goes on.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing entry fails the test here rather than leaving the caller to act on the wrong
        // dialog.
        throw new AssertionError("no entry " + text);
    }

    /** Ticks the named entries of the latest multi-choice dialog and confirms it. */
    private static void pick(String... names) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        for (String name : names) {
            // Items are read again for each name, and a click toggles an item, so a name passed
            // twice ends up unticked; unlike sheet, a name that is not found is skipped without
            // failing.
            CharSequence[] items = shadowOf(d).getItems();
            for (int i = 0; i < items.length; i++) if (items[i].toString().equals(name)) shadowOf(d).clickOnItem(i);
        }
        // The positive button is pressed even when no name matched, so the screen receives an
        // empty choice.
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Collects the text of the view with this id from each row currently laid out, not from the
     * whole adapter, so a list longer than the screen gives only its attached rows; a row without
     * that id fails with a NullPointerException.
     */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Reads the row again on every call, so waits that call it see changes the screens make later.
     */
    private static JSONObject clue(String id) {
        return Backend.db().find("clues", id);
    }

    /** The controller of the latest details() screen. */
    private ActivityController<XianSuoDetailsActivity> detailsController;

    private XianSuoDetailsActivity details(String user, String clueId) throws Exception {
        // Logs in through a plain Activity first so the session is stored before the details
        // screen sends its first request.
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(start, user);
        Intent intent = new Intent(start, XianSuoDetailsActivity.class).putExtra("xiansuoid", clueId);
        // Both detail answers (onCreate and onResume) land before the window shows, as on a device
        // where they come back within one frame, so the tabs are made once.
        ActivityController<XianSuoDetailsActivity> c = Robolectric.buildActivity(XianSuoDetailsActivity.class, intent);
        detailsController = c;
        // The lifecycle is stepped by hand rather than with setup() so that visible() can be held
        // back until the detail answers are in.
        XianSuoDetailsActivity a = c.create().start().postCreate(null).resume().get();
        // A non-empty title shows that the first detail answer has been applied.
        Backend.waitFor(() -> ((TextView) a.findViewById(R.id.tv_title)).getText().length() > 0);
        Backend.settle();
        c.visible();
        // With the ViewPager's default of one page kept on each side, at least two fragments means
        // the first tab and its neighbour exist.
        Backend.waitFor(() -> a.getSupportFragmentManager().getFragments().size() >= 2);
        return a;
    }

    private static <T extends Fragment> T tab(XianSuoDetailsActivity a, int index, Class<T> type) throws Exception {
        // Settling first lets answers for the current tabs land before the page changes under
        // them.
        Backend.settle();
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first attached fragment of the class; index and class must agree with the
        // pager order the tests use: 0 basic, 1 communication, 2 contacts, 3 files.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The people picker's answer: contact c12 of company c8. */
    private static Intent pickedContact() {
        // Builds the same "renyuan" extra the people picker returns; userType "1" is the value the
        // contact assertions count.
        XianSuoRenYuan r = new XianSuoRenYuan();
        r.setUserId("c12");
        r.setCompanyId("c8");
        r.setUserType("1");
        r.setLeaderType("0");
        ArrayList<XianSuoRenYuan> picked = new ArrayList<>();
        picked.add(r);
        return new Intent().putExtra("renyuan", picked);
    }

    @Test
    public void browsesTabsPinnedFirstAndSearchesAfterComingBack() throws Exception {
        // The eight copies of xs-clue-3 plus the seeded clues give 12 rows on the first tab: 10 on
        // page one and 2 more once the list reaches its end.
        for (int i = 1; i <= 8; i++) {   // 12 clues: two pages
            JSONObject more = new JSONObject();
            more.putAll(clue("xs-clue-3"));
            more.put("id", "xs-more-" + i);
            more.put("name", "旧线索" + i);
            // Small createTime values put the copies after the seeded clues in newest-first order,
            // so 旧线索1, with the smallest value, is the last row and appears only on page two.
            more.put("createTime", 1500000000000L + i);
            Backend.db().insert("clues", more);
        }
        ActivityController<XianSuoActivity> c = Robolectric.buildActivity(XianSuoActivity.class);
        // Logging in on the controller's activity before setup() means the first list request
        // already carries the session.
        Backend.login(c.get(), "zhangsan");
        XianSuoActivity a = c.setup().get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        Backend.waitFor(() -> Backend.shows(a, "光伏电站扩建线索"));
        // Fragment 0 is the first tab, whose list every later step reads.
        RecyclerView all = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        assertEquals("冷链物流园线索", rows(all, R.id.name).get(0));   // pinned first, then newest
        assertEquals("光伏组件配套线索", rows(all, R.id.name).get(1));

        // Scrolling to row 9, the last of the first page, makes the list ask for page two; the
        // count then goes from 10 to 12, and row 11 is scrolled into view so shows can find 旧线索1.
        all.scrollToPosition(9);
        Backend.waitFor(() -> all.getAdapter().getItemCount() == 12);
        all.scrollToPosition(11);
        Backend.waitFor(() -> Backend.shows(a, "旧线索1"));

        // Jumping to tab 4 makes the pager create and drop tabs, and the wait below keeps answers
        // from landing on lists the pager already dropped.
        pager.setCurrentItem(4);
        Backend.waitFor(() -> Backend.shows(a, "仓储中心线索"));
        // Each kept tab's list must have its answer before the pager drops it again.
        Backend.waitFor(() -> a.getSupportFragmentManager().getFragments().stream().allMatch(f -> f.getView() == null
                || ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter() != null));

        // a row opens the clue; after coming back the search box still reaches the lists
        pager.setCurrentItem(0);
        // Scrolling to the top and idling lays out row 0 before it is clicked.
        all.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        click(all.getChildAt(0));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(XianSuoDetailsActivity.class.getName(), open.getComponent().getClassName());
        // Row 0 is the pinned clue 冷链物流园线索, whose id is xs-clue-2.
        assertEquals("xs-clue-2", open.getStringExtra("xiansuoid"));
        // Leaving and coming back without destroying the screen runs its resume path again, after
        // which the search must still filter the first tab's list.
        c.pause().stop().restart().start().resume();
        Backend.settle();
        click(a.findViewById(R.id.ll_search));
        ((EditText) a.findViewById(R.id.et_search)).setText("冷链");
        // Only one seeded or copied clue contains 冷链, so exactly one row is expected.
        Backend.waitFor(() -> rows(all, R.id.name).size() == 1);
        assertEquals("冷链物流园线索", rows(all, R.id.name).get(0));
    }

    @Test
    public void createsAClueAfterTheFormChecks() throws Exception {
        ActivityController<NewXianSuoActivity> c = Robolectric.buildActivity(NewXianSuoActivity.class);
        Backend.login(c.get(), "zhangsan");
        NewXianSuoActivity a = c.setup().get();
        // Each confirm click reports only the first missing field, in the order company, people,
        // name, total investment, content, so the test fills them one at a time.
        click(a.findViewById(R.id.confirm));
        assertTrue(Backend.shows(a, "请选择关联企业"));

        click(a.findViewById(R.id.tv_qiye));
        Intent companies = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseCompanyActivity.class.getName(), companies.getComponent().getClassName());
        ArrayList<String> ids = new ArrayList<>();
        ids.add("c4");
        // The result is delivered with result code 2 and a companyList of ids; the form accepts
        // this code, not only RESULT_OK.
        shadowOf(a).receiveResult(companies, 2, new Intent().putStringArrayListExtra("companyList", ids));
        click(a.findViewById(R.id.confirm));
        assertTrue(Backend.shows(a, "请选择关联人员"));

        click(a.findViewById(R.id.tv_renyuan));
        Intent people = shadowOf(a).getNextStartedActivity();
        assertEquals(XianSuoChooseCompanyActivity.class.getName(), people.getComponent().getClassName());
        XianSuoRenYuan r = new XianSuoRenYuan();
        r.setUserId("c03");
        r.setCompanyId("c4");
        r.setUserType("1");
        r.setLeaderType("0");
        ArrayList<XianSuoRenYuan> picked = new ArrayList<>();
        picked.add(r);
        shadowOf(a).receiveResult(people, 2, new Intent().putExtra("renyuan", picked));
        // The label counts the picked people, so one XianSuoRenYuan gives 1.
        assertTrue(Backend.shows(a, "已选择人数:1"));
        click(a.findViewById(R.id.confirm));
        assertTrue(Backend.shows(a, "请填写线索名称"));
        ((EditText) a.findViewById(R.id.et_name)).setText("风电装备线索");
        click(a.findViewById(R.id.confirm));
        assertTrue(Backend.shows(a, "请填写投资总额"));
        ((EditText) a.findViewById(R.id.et_touzizonge)).setText("3000");
        click(a.findViewById(R.id.confirm));
        assertTrue(Backend.shows(a, "请填写线索内容"));
        ((EditText) a.findViewById(R.id.et_neirong)).setText("风电整机厂落地意向");
        // Clicking shi sets the choice that is later stored as industry "1".
        click(a.findViewById(R.id.shi));
        click(a.findViewById(R.id.confirm));

        // Saving is asynchronous, so the test waits for the row before reading it.
        Backend.waitFor(() -> !Backend.db().where("clues", "name", "风电装备线索").isEmpty());
        JSONObject made = Backend.db().where("clues", "name", "风电装备线索").get(0);
        assertEquals("1", made.getString("industry"));
        assertEquals("0", made.getString("status"));
        // Exactly one clueCompanies link, to c4, shows the chosen company was stored once.
        assertEquals(1, Backend.db().where("clueCompanies", "crmClueId", made.getString("id")).size());
        assertEquals("c4", Backend.db().where("clueCompanies", "crmClueId", made.getString("id")).get(0).getString("crmCompanyId"));

        ActivityController<XianSuoActivity> list = Robolectric.buildActivity(XianSuoActivity.class);
        // No second login is needed; the session stored earlier in this test is reused.
        XianSuoActivity l = list.setup().get();
        ((ViewPager) l.findViewById(R.id.viewPager)).setCurrentItem(1);
        Backend.waitFor(() -> Backend.shows(l, "风电装备线索"));
    }

    @Test
    public void showsDetailsAndPinsTheClue() throws Exception {
        XianSuoDetailsActivity a = details("zhangsan", "xs-clue-1");
        Backend.waitFor(() -> Backend.shows(a, "光伏电站扩建线索"));
        assertTrue(Backend.shows(a, "等级：一"));
        assertTrue(Backend.shows(a, "添加人：张三"));
        XianSuoJiBenFragment jiben = tab(a, 0, XianSuoJiBenFragment.class);
        // The company list is shown with a trailing comma, so the expected text includes it.
        Backend.waitFor(() -> Backend.shows(a, "昌吉光伏科技有限公司,"));
        assertTrue(Backend.shows(a, "陈立明-13900000103"));
        assertEquals("是", ((TextView) jiben.getView().findViewById(R.id.gongye)).getText().toString());

        NiceSpinner spinner = a.findViewById(R.id.nice_spinner);
        click(spinner);
        // Choosing 置顶 from the spinner's drop-down stores sticky "1" on the clue before the
        // message shows.
        sheet("置顶");
        Backend.waitFor(() -> "1".equals(clue("xs-clue-1").getString("sticky")));
        Backend.waitFor(() -> Backend.shows(a, "置顶成功"));

        // the edit button opens the editor, prefilled; saving changes the clue
        click(jiben.getView().findViewById(R.id.btn_edit));
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditXianSuoActivity.class.getName(), edit.getComponent().getClassName());
        // The editor is built from the very intent the details screen started, so it gets the same
        // extras.
        EditXianSuoActivity e = Robolectric.buildActivity(EditXianSuoActivity.class, edit).setup().get();
        EditText name = e.findViewById(R.id.et_name);
        Backend.waitFor(() -> name.getText().toString().equals("光伏电站扩建线索"));
        RecyclerView labels = e.findViewById(R.id.recyclerView1);
        // The labels load asynchronously into recyclerView1, in this order.
        Backend.waitFor(() -> rows(labels, R.id.name).equals(Arrays.asList("光伏", "新能源")));
        assertEquals("天山光伏拟投资建设二期光伏电站", ((EditText) e.findViewById(R.id.et_neirong)).getText().toString());
        name.setText("光伏电站三期线索");
        click(e.findViewById(R.id.confirm));
        // The editor finishes only after its save, so the database can be read right after.
        Backend.waitFor(e::isFinishing);
        assertEquals("光伏电站三期线索", clue("xs-clue-1").getString("name"));
        assertEquals("1", clue("xs-clue-1").getString("industry"));
        // Industry and the single company link stay as they were, so saving does not duplicate the
        // clue's companies.
        assertEquals(1, Backend.db().where("clueCompanies", "crmClueId", "xs-clue-1").size());
    }

    @Test
    public void submitsForApprovalOrIsRefused() throws Exception {
        // xs-clue-3 is closed and xs-clue-4 is refused for not being Admin; both refusals show
        // right after the sheet tap, without waiting.
        XianSuoDetailsActivity closed = details("zhangsan", "xs-clue-3");
        Backend.waitFor(() -> Backend.shows(closed, "仓储中心线索"));
        click(closed.findViewById(R.id.more));
        sheet("线索转化项目");
        assertTrue(Backend.shows(closed, "该线索为关闭状态"));

        XianSuoDetailsActivity notAdmin = details("zhangsan", "xs-clue-4");
        Backend.waitFor(() -> Backend.shows(notAdmin, "光伏组件配套线索"));
        click(notAdmin.findViewById(R.id.more));
        sheet("线索转化项目");
        assertTrue(Backend.shows(notAdmin, "该线索Admin为false,无权提交"));

        XianSuoDetailsActivity a = details("zhangsan", "xs-clue-1");
        Backend.waitFor(() -> Backend.shows(a, "光伏电站扩建线索"));
        // All detail answers must be in before the sheet is used, or the screen may still ignore
        // the tap.
        Backend.settle();
        click(a.findViewById(R.id.more));
        sheet("线索转化项目");
        // The submit form is a plain Dialog, so it is read through ShadowDialog rather than
        // ShadowAlertDialog.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_bianhao)).setText("XM-2020-07");
        click(form.findViewById(R.id.tv_choose_renyuan));
        pick("王建国", "李四");
        // Two ticked approvers give the label 已选择2人.
        assertEquals("已选择2人", ((TextView) form.findViewById(R.id.tv_choose_renyuan)).getText().toString());
        click(form.findViewById(R.id.confirm));
        // Submitting sets the clue's status to "2" and creates an approval with status "1", the
        // entered project code, and createBy u2.
        Backend.waitFor(() -> "2".equals(clue("xs-clue-1").getString("status")));
        JSONObject approval = Backend.db().where("approvals", "clueId", "xs-clue-1").get(0);
        assertEquals("1", approval.getString("status"));
        assertEquals("XM-2020-07", approval.getString("projectCode"));
        assertEquals("u2", approval.getString("createBy"));
        // u1 and u3 are the ids expected for the two picked approvers; each must get exactly one
        // announcement naming the clue.
        for (String approver : new String[]{"u1", "u3"}) {
            assertEquals(1, Backend.db().where("announcements", "userId", approver).stream()
                    .filter(m -> m.getString("msgContent").contains("光伏电站扩建线索")).count());
        }
        Backend.waitFor(() -> Backend.shows(a, "提交成功"));
    }

    @Test
    public void closesTheClue() throws Exception {
        XianSuoDetailsActivity a = details("zhangsan", "xs-clue-1");
        Backend.waitFor(() -> Backend.shows(a, "光伏电站扩建线索"));
        click(a.findViewById(R.id.more));
        sheet("关闭");
        // Closing stores status "4" on the clue.
        Backend.waitFor(() -> "4".equals(clue("xs-clue-1").getString("status")));
        Backend.waitFor(() -> Backend.shows(a, "线索已关闭"));

        // The open screen still offers a new log; the server refuses it for the closed clue.
        int logs = Backend.db().where("clueSchedules", "clueId", "xs-clue-1").size();
        XianSuoGouTongFragment f = tab(a, 1, XianSuoGouTongFragment.class);
        click(f.getView().findViewById(R.id.btn_add_rizhi));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_neirong)).setText("关闭后的日志");
        click(d.findViewById(R.id.confirm));
        Backend.waitFor(() -> Backend.shows(a, "线索日志：该线索已关闭,不可编辑"));
        assertEquals(logs, Backend.db().where("clueSchedules", "clueId", "xs-clue-1").size());
    }

    @Test
    public void logsACommunicationAndAddsLeaders() throws Exception {
        XianSuoDetailsActivity a = details("zhangsan", "xs-clue-1");
        XianSuoGouTongFragment f = tab(a, 1, XianSuoGouTongFragment.class);
        RecyclerView log = f.getView().findViewById(R.id.recyclerView);
        RecyclerView people = f.getView().findViewById(R.id.recyclerView1);
        // The seeded clue has one log entry and one leader, so both lists start with one row.
        Backend.waitFor(() -> log.getChildCount() == 1 && people.getChildCount() == 1);
        assertEquals("王建国", rows(people, R.id.name).get(0));

        click(f.getView().findViewById(R.id.btn_add_rizhi));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_neirong)).setText("陪同企业考察园区");
        click(d.findViewById(R.id.confirm));
        Backend.waitFor(() -> log.getAdapter().getItemCount() == 2);
        // The new entry is row 0, newest first, and carries the logged-in user's name.
        assertEquals("陪同企业考察园区", rows(log, R.id.tv_content).get(0));
        assertEquals("张三", rows(log, R.id.tv_name).get(0));

        click(f.getView().findViewById(R.id.iv_add_lianxiren));
        sheet("领导人");
        // The leader list opens only after its answer arrives, so the test waits for a showing
        // dialog before picking.
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        pick("赵六");
        Backend.waitFor(() -> people.getChildCount() == 2);
        assertEquals("赵六", rows(people, R.id.name).get(1));
        // 赵六 is stored as u4 with leaderType "1" and userType "0".
        JSONObject link = Backend.db().where("clueContacts", "userId", "u4").get(0);
        assertEquals("1", link.getString("leaderType"));
        assertEquals("0", link.getString("userType"));
    }

    @Test
    public void setsContactsAndOpensFiles() throws Exception {
        XianSuoDetailsActivity a = details("zhangsan", "xs-clue-1");
        XianSuoLianxirenFragment f = tab(a, 2, XianSuoLianxirenFragment.class);
        Backend.waitFor(() -> Backend.shows(a, "陈立明"));
        click(f.getView().findViewById(R.id.btn_addLianxiren));
        Intent people = shadowOf(a).getNextStartedActivity();
        assertEquals(XianSuoChooseCompanyActivity.class.getName(), people.getComponent().getClassName());
        // The picker's result goes straight to the fragment with request code 1 and result code 2.
        f.onActivityResult(1, 2, pickedContact());
        Backend.waitFor(() -> Backend.shows(a, "孙静"));
        assertTrue(Backend.shows(a, "陈立明"));
        // The existing contact 陈立明 plus c12 give two userType "1" links.
        assertEquals(2, Backend.db().where("clueContacts", "clueId", "xs-clue-1").stream().filter(l -> "1".equals(l.getString("userType"))).count());

        XianSuoWenjianFragment w = tab(a, 3, XianSuoWenjianFragment.class);
        RecyclerView files = w.getView().findViewById(R.id.recyclerView);
        Backend.waitFor(() -> files.getChildCount() == 2);
        // The first file opens ImageActivity and the second PDFActivity, each with a URL ending in
        // /download/ and the file id; no unsupported-type message may show.
        click(files.getChildAt(0));
        Intent image = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertTrue(image.getStringExtra("url").endsWith("/download/xs-file-1"));
        click(files.getChildAt(1));
        Intent pdf = shadowOf(a).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertTrue(pdf.getStringExtra("pdf").endsWith("/download/xs-file-2"));
        assertFalse(Backend.shows(a, "仅支持PDF和PNG预览"));
    }

    @Test
    public void listLoadsAfterAFailedFirstPageAndKeepsTheSearch() throws Exception {
        // The same 12 rows as in the first test, but without createTime, since this test only
        // counts rows.
        for (int i = 1; i <= 8; i++) {   // 12 clues: two pages
            JSONObject more = new JSONObject();
            more.putAll(clue("xs-clue-3"));
            more.put("id", "xs-more-" + i);
            more.put("name", "旧线索" + i);
            Backend.db().insert("clues", more);
        }
        ActivityController<XianSuoActivity> c = Robolectric.buildActivity(XianSuoActivity.class);
        Backend.login(c.get(), "zhangsan");
        String url = InterfaceConstants.GET_XIANSUO_LIST;
        XianSuoActivity a;
        try {
            // The first page request fails here, and the URL is restored before the search so that
            // later requests reach Backend.
            InterfaceConstants.GET_XIANSUO_LIST = "http://127.0.0.1:1/x";
            a = c.setup().get();
            Backend.settle();
        } finally {
            InterfaceConstants.GET_XIANSUO_LIST = url;
        }
        // a search after the first page failed shows the filtered list
        RecyclerView all = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        click(a.findViewById(R.id.ll_search));
        EditText search = a.findViewById(R.id.et_search);
        search.setText("光伏");
        // Two clues contain 光伏, so the filtered list has two rows and no 冷链 row.
        Backend.waitFor(() -> rows(all, R.id.name).size() == 2);
        assertFalse(rows(all, R.id.name).contains("冷链物流园线索"));

        // coming back, the first page keeps the search that later pages use
        RecyclerView.Adapter<?> before = all.getAdapter();
        c.pause().stop().restart().start().resume();
        // Coming back replaces the adapter; still showing 2 rows means the reloaded first page
        // used the search text.
        Backend.waitFor(() -> all.getAdapter() != before);
        assertEquals(2, all.getAdapter().getItemCount());

        // a failed search closes its loading dialog
        try {
            InterfaceConstants.GET_XIANSUO_LIST = "http://127.0.0.1:1/x";
            search.setText("冷链");
            // A dialog's context is a wrapper around the activity, so its base context identifies
            // the dialogs this screen showed.
            Backend.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> ((ContextWrapper) d.getContext()).getBaseContext() == a && d.isShowing()));
        } finally {
            InterfaceConstants.GET_XIANSUO_LIST = url;
        }

        // a second page refused for the session opens the login
        search.setText("");
        // Clearing the search brings back the full first page of 10 rows.
        Backend.waitFor(() -> all.getAdapter().getItemCount() == 10);
        // The stored token is replaced, so the page-two request from scrolling to row 9 is refused
        // for the session and the login screen must open.
        SpUtils.putString(a, "token", "expired");
        all.scrollToPosition(9);
        Backend.opensLogin(a, 1);
        // Logging in again restores a working session before the screen is torn down.
        Backend.login(a, "zhangsan");

        // answers that come after the screen is gone change nothing
        c.pause().resume().pause().stop().destroy();
        Backend.settle();
    }

    @Test
    public void detailsIgnoreTapsBeforeTheirAnswers() throws Exception {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(start, "zhangsan");
        Intent intent = new Intent(start, XianSuoDetailsActivity.class).putExtra("xiansuoid", "xs-clue-1");
        String detail = InterfaceConstants.GET_XIANSUO_DETAIL;
        try {
            InterfaceConstants.GET_XIANSUO_DETAIL = "http://127.0.0.1:1/x";
            // The details screen is set up while its detail request fails.
            XianSuoDetailsActivity failed = Robolectric.buildActivity(XianSuoDetailsActivity.class, intent).setup().get();
            Backend.settle();
            click(failed.findViewById(R.id.more));
            // No AlertDialog has been shown in this test yet, so null means the tap on more opened
            // nothing.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            InterfaceConstants.GET_XIANSUO_DETAIL = detail;
        }

        String approvers = InterfaceConstants.CHOOSE_XIANSUO_SHENPI_RENYUAN;
        try {
            InterfaceConstants.CHOOSE_XIANSUO_SHENPI_RENYUAN = "http://127.0.0.1:1/x";
            // Here only the approver list request fails, so the details load normally.
            XianSuoDetailsActivity a = details("zhangsan", "xs-clue-1");
            click(a.findViewById(R.id.more));
            sheet("线索转化项目");
            AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_renyuan));
            // The latest AlertDialog is still the action sheet, so no approver picker opened.
            assertSame(sheet, ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            InterfaceConstants.CHOOSE_XIANSUO_SHENPI_RENYUAN = approvers;
        }
    }

    @Test
    public void tabsLoadWhenMadeAgainAndIgnoreAnswersAfterTheirViewsAreGone() throws Exception {
        XianSuoDetailsActivity a = details("zhangsan", "xs-clue-1");
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Jumping straight to tab 3 without scrolling; the files tab shows its two seeded files.
        pager.setCurrentItem(3, false);
        XianSuoWenjianFragment w = tab(a, 3, XianSuoWenjianFragment.class);
        Backend.waitFor(() -> ((RecyclerView) w.getView().findViewById(R.id.recyclerView)).getChildCount() == 2);

        // the first two tabs are made again and dropped before their answers
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(3, false);
        Backend.settle();
        // the files tab, dropped and made again, shows its files again
        pager.setCurrentItem(0, false);
        Backend.settle();
        pager.setCurrentItem(3, false);
        Backend.waitFor(() -> w.getView() != null && ((RecyclerView) w.getView().findViewById(R.id.recyclerView)).getChildCount() == 2);

        // a new log entry and new contacts are saved after the screen was left
        XianSuoLianxirenFragment f = tab(a, 2, XianSuoLianxirenFragment.class);
        Fragment g = a.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof XianSuoGouTongFragment).findFirst().get();
        click(g.getView().findViewById(R.id.btn_add_rizhi));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_neirong)).setText("陪同企业考察园区");
        click(d.findViewById(R.id.confirm));
        // The log and the contact are started, then the screen is destroyed before their answers;
        // both rows must still be saved.
        f.onActivityResult(1, 2, pickedContact());
        detailsController.pause().stop().destroy();
        Backend.settle();
        assertEquals(2, Backend.db().where("clueContacts", "clueId", "xs-clue-1").stream().filter(l -> "1".equals(l.getString("userType"))).count());
        assertEquals(1, Backend.db().where("clueSchedules", "eventDesc", "陪同企业考察园区").size());
    }

    @Test
    public void tabsAndEditorOpenTheLoginScreenForAnExpiredSession() throws Exception {
        XianSuoDetailsActivity a = details("zhangsan", "xs-clue-1");
        XianSuoGouTongFragment g = tab(a, 1, XianSuoGouTongFragment.class);
        // Waits for the single seeded leader so the tab has finished loading.
        Backend.waitFor(() -> ((RecyclerView) g.getView().findViewById(R.id.recyclerView1)).getChildCount() == 1);

        // the session expires while the leader picker is open; then the picker is asked for again
        click(g.getView().findViewById(R.id.iv_add_lianxiren));
        sheet("领导人");
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The session expires after the leader list opened, so confirming the pick is refused and
        // the login opens; asking for the list again is refused as well.
        SpUtils.putString(a, "token", "expired");
        pick("赵六");
        Backend.opensLogin(a, 1);
        click(g.getView().findViewById(R.id.iv_add_lianxiren));
        sheet("领导人");
        Backend.opensLogin(a, 1);

        // tabs made again, or shown again, load again
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Going to tab 3 and then 0 recreates the basic tab, whose reload is refused once.
        pager.setCurrentItem(3, false);
        Backend.settle();
        pager.setCurrentItem(0, false);
        Backend.opensLogin(a, 1);
        // Going to tab 1 makes the communication and contacts tabs load again, giving two
        // refusals.
        pager.setCurrentItem(1, false);
        Backend.opensLogin(a, 2);   // communication and contacts
        XianSuoJiBenFragment jiben = tab(a, 0, XianSuoJiBenFragment.class);

        click(jiben.getView().findViewById(R.id.btn_edit));
        // The editor is built from the intent the edit button started; its prefill request is
        // refused once.
        EditXianSuoActivity e = Robolectric.buildActivity(EditXianSuoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        Backend.opensLogin(e, 1);
    }
}
