/*
 * Drives the main screen through Robolectric, with the Backend started before each test. logIn
 * walks the real login screen, reads the captcha answer from the Backend database and builds
 * MainActivity from the intent that login starts. Each test switches tabs by clicking their radio
 * buttons, runs posted work with frames(), finds views in the visible fragment with shownTab, and
 * checks launches through the shadow's started-activity queue. Some tests point a static
 * InterfaceConstants URL at an unreachable local port, or store an expired token, to force
 * failures. Two tests hold the Backend database's monitor across a click and destroy so that
 * answers reach a screen that is already gone.
 */
package com.briridex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.briridex.Backend.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briridex.Backend;
import com.briridex.R;
import com.briridex.customview.ChinaMapView;
import com.briridex.utils.InterfaceConstants;
import com.briridex.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The main screen, reached from login as a user reaches it: its tabs and their entries. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Called before every test; the later logIn, db() and login calls rely on it having run.
        Backend.start();
    }

    /** Logs in through the login screen and opens the main screen it starts. */
    private MainActivity logIn(String user) throws Exception {
        // setup() takes the login screen through create, start and resume before its fields are
        // filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The answer typed below comes from the Backend's captcha store, so the test first waits
        // until the captcha image has loaded as a BitmapDrawable.
        Backend.waitFor(() -> login.ivYanzhengma.getDrawable() instanceof BitmapDrawable);
        login.etZhanghao.setText(user);
        login.etMima.setText("123456");
        // Takes the first stored captcha answer, so this relies on the store holding only the
        // captcha issued to this screen.
        login.etYanzhengma.setText(Backend.db().captchas.values().iterator().next());
        click(login.denglu);
        // The wait ends only once the login screen finishes itself, which the test treats as a
        // successful login.
        Backend.waitFor(login::isFinishing);
        // getNextStartedActivity removes the intent from the queue, and MainActivity is built from
        // it so it gets whatever extras login passed.
        Intent main = shadowOf(login).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Processes the new screen's work that is due within the first 50 ms before callers look
        // at its views.
        frames();
        return activity;
    }

    private static void frames() {
        // Advances the main looper's clock by 50 ms and runs every task due by then, including
        // delayed posts that idle() alone would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }


    private static String next(Activity activity) {
        // Pops the next started intent; with no launch this throws a NullPointerException, so
        // tests that expect no launch read the queue directly instead.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void tap(View v, float x, float y) {
        // Both events share one down time so the view sees a single gesture, and the up event
        // comes 50 ms later.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The view of the tab shown now (the hidden tabs stay in the window). */
    private static View shownTab(MainActivity a) {
        // Only fragments held by the platform fragment manager are seen here, not those of a
        // support manager.
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
            // Hidden tabs stay attached, so visibility is what picks the shown one; the first
            // visible fragment wins.
            if (f.isVisible()) return f.getView();
        }
        // With no visible fragment this returns null, and a caller that chains findViewById then
        // fails with a NullPointerException.
        return null;
    }

    private static ImageView firstImage(View v) {
        // Depth-first in child order, so the first ImageView in layout order wins, and the view
        // itself counts if it is one.
        if (v instanceof ImageView) return (ImageView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ImageView found = firstImage(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void homeShowsTheServersCountsAndOpensItsEntries() throws Exception {
        MainActivity a = logIn("zhangsan");
        // Expected values come from the Backend database: every company, those with status "1" as
        // the followed ones, and every contact.
        int companies = Backend.db().table("companies").size();
        int following = Backend.db().where("companies", "status", "1").size();
        TextView qiye = a.findViewById(R.id.tv_qiye);
        // Only the company count is waited for, and the other two are asserted at once, so they
        // must be on screen by the time this one is.
        Backend.waitFor(() -> qiye.getText().toString().equals(String.valueOf(companies)));
        assertEquals(String.valueOf(following), ((TextView) a.findViewById(R.id.tv_yiguanzhu)).getText().toString());
        assertEquals(String.valueOf(Backend.db().table("contacts").size()), ((TextView) a.findViewById(R.id.tv_lianxiren)).getText().toString());

        click(a.findViewById(R.id.ll_guanzhu));
        Intent tab = shadowOf(a).getNextStartedActivity();
        assertEquals(CompanyActivity.class.getName(), tab.getComponent().getClassName());
        // The default 0 differs from the expected 1, so a missing extra fails instead of passing
        // by default.
        assertEquals(1, tab.getIntExtra("position", 0));
        // Each click is followed by next(), which consumes the launch, so every assertion sees
        // only its own intent.
        click(a.findViewById(R.id.iv_xiaoxi));
        assertEquals(XiaoXiListActivity.class.getName(), next(a));
        click(a.findViewById(R.id.tv_search));
        assertEquals(SearchActivity.class.getName(), next(a));
        click(a.findViewById(R.id.xiansuo));
        assertEquals(XianSuoActivity.class.getName(), next(a));
        click(a.findViewById(R.id.luodixiangmu));
        assertEquals(LuoDiXiangMuActivity.class.getName(), next(a));
        click(a.findViewById(R.id.lianxiren));
        assertEquals(TongXunLu1Activity.class.getName(), next(a));
    }

    @Test
    public void homeMapOpensTheProvincesCompaniesOfTheChosenIndustry() throws Exception {
        MainActivity a = logIn("zhangsan");
        ChinaMapView map = a.findViewById(R.id.mapView);
        // The tap point scales with the map's width: for a 1200 px wide map the cell is 100 and
        // the tap lands at (150, 250), which the later assertion expects to be inside the province
        // it names.
        float cell = map.getWidth() / 12f;
        tap(map, cell * 1.5f, cell * 2.5f);
        // Without a chosen industry the tap must show the prompt and start nothing; a null from
        // the queue proves that nothing was launched.
        assertTrue(Backend.shows(a, "请先选择产业分类"));
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        View spinner = a.findViewById(R.id.nice_spinner);
        // The condition clicks the spinner on every check, so the click is repeated until a dialog
        // has been shown.
        Backend.waitFor(() -> { spinner.performClick(); return ShadowDialog.getLatestDialog() != null; });
        Dialog pick = ShadowDialog.getLatestDialog();
        // The spinner's choices are taken from the first ListView found anywhere in the dialog's
        // decor view.
        ListView list = (ListView) firstList(pick.getWindow().getDecorView());
        shadowOf(list).performItemClick(1);
        // The chosen label is read from the adapter at the same position, so the test does not
        // depend on the order of the options.
        String industry = (String) list.getAdapter().getItem(1);
        tap(map, cell * 1.5f, cell * 2.5f);
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("新疆维吾尔自治区", search.getStringExtra("sheng"));
        ArrayList<String> chanye = search.getStringArrayListExtra("chanyeList");
        // The launched search carries the chosen industry as the first element of its chanyeList
        // extra.
        assertEquals(industry, chanye.get(0));
    }

    private static View firstList(View v) {
        // The same depth-first search as firstImage, stopping at the first ListView.
        if (v instanceof ListView) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = firstList(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void projectLibraryTabListsAndOpensAnEntry() throws Exception {
        MainActivity a = logIn("zhangsan");
        click(a.findViewById(R.id.rb_zhaoxiangmu));
        // Runs the tab switch's fragment transaction so that shownTab finds the new fragment.
        frames();
        RecyclerView rv = shownTab(a).findViewById(R.id.recyclerView);
        // The adapter may still be unset, or empty, until the answer arrives, so the wait covers
        // both cases.
        Backend.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        assertEquals(10, rv.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // rows are laid out before one is clicked.
        frames();
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(ZhaoXiangMuDetailsActivity.class.getName(), details.getComponent().getClassName());
        // An id of 0, the default, would mean no id was passed.
        assertTrue(details.getIntExtra("id", 0) > 0);
    }

    /** Scrolls the list back to its top and down to its last row again; with no view cache that row is bound anew. */
    private static boolean scrollAgain(RecyclerView rv, int last) {
        // With no cached views, scrolling away and back makes the list bind the last row again
        // instead of reusing it unchanged.
        rv.setItemViewCacheSize(0);
        rv.scrollToPosition(0);
        frames();
        rv.scrollToPosition(last);
        frames();
        // Always true, so it can lead an && in a waitFor condition: every check repeats the scroll
        // before the rest of the condition is tested.
        return true;
    }

    @Test
    public void projectLibraryOutlivesFailedAndRefusedAnswers() throws Exception {
        // The first entry's demand type ends in the separator.
        Backend.db().find("projectLibrary", "1").put("demandType", "招商，");
        // The real address is kept because the field is static; it is restored mid-test and again
        // in finally, even when an assertion fails.
        String url = InterfaceConstants.FIND_PROJECT_LIST;
        try {
            // The first load fails.
            InterfaceConstants.FIND_PROJECT_LIST = "http://127.0.0.1:1/x";
            MainActivity failed = logIn("zhangsan");
            click(failed.findViewById(R.id.rb_zhaoxiangmu));
            Backend.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
            // The loading dialog was shown, and after the failure it must be closed, not left on
            // screen.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Its search box still loads the list.
            InterfaceConstants.FIND_PROJECT_LIST = url;
            ((EditText) shownTab(failed).findViewById(R.id.editText)).setText("光伏");
            RecyclerView first = shownTab(failed).findViewById(R.id.recyclerView);
            Backend.waitFor(() -> first.getAdapter() != null && first.getAdapter().getItemCount() > 0);

            // A second login gives a fresh main screen whose first load uses the real address.
            MainActivity a = logIn("zhangsan");
            click(a.findViewById(R.id.rb_zhaoxiangmu));
            frames();
            RecyclerView rv = shownTab(a).findViewById(R.id.recyclerView);
            // Exactly 10 rows is the first page.
            Backend.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
            frames();
            // A known title must be on screen, so the page was bound despite the first entry's
            // trailing separator.
            assertTrue(Backend.shows(a, "年产5GW光伏组件生产基地"));

            // A page that fails, then one refused for an expired session, is asked for again.
            InterfaceConstants.FIND_PROJECT_LIST = "http://127.0.0.1:1/x";
            // Scrolling to the last row asks for the next page while the address is unreachable.
            rv.scrollToPosition(9);
            frames();
            InterfaceConstants.FIND_PROJECT_LIST = url;
            // With the address restored, the stored token is replaced so that the retried page
            // request is refused as expired.
            SpUtils.putString(a, "token", "expired");
            // Each check rebinds the last row so the page is asked for again, until the expiry
            // toast appears.
            Backend.waitFor(() -> scrollAgain(rv, 9) && "Token失效，请重新登录!".equals(ShadowToast.getTextOfLatestToast()));
            // Logging in again stores a valid token; the next retries append the following page,
            // taking the count from 10 to 12.
            Backend.login(a, "zhangsan");
            Backend.waitFor(() -> scrollAgain(rv, 9) && rv.getAdapter().getItemCount() == 12);

            // A search refused for an expired session keeps the list.
            SpUtils.putString(a, "token", "expired");
            ((EditText) shownTab(a).findViewById(R.id.editText)).setText("光伏");
            // Settling before the count is read gives the refused answer its chance to change the
            // list.
            Backend.settle();
            assertEquals(12, rv.getAdapter().getItemCount());
        } finally {
            InterfaceConstants.FIND_PROJECT_LIST = url;
        }
    }

    @Test
    public void projectLibraryLeftBeforeItsFirstAnswer() throws Exception {
        // Logs in on the application context, so MainActivity is built with no intent from the
        // login screen.
        Backend.login(RuntimeEnvironment.getApplication(), "zhangsan");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        TextView qiye = c.get().findViewById(R.id.tv_qiye);
        String companies = String.valueOf(Backend.db().table("companies").size());
        Backend.waitFor(() -> qiye.getText().toString().equals(companies));
        // The home tab's answers are settled first, so that only the project library's request is
        // outstanding when the lock is taken.
        Backend.settle();
        // The project library's answer comes once the main screen is gone.
        synchronized (Backend.db()) {
            // The tab is clicked and its transaction run at once, so the fragment sends its
            // request before the activity is destroyed.
            c.get().findViewById(R.id.rb_zhaoxiangmu).performClick();
            c.get().getFragmentManager().executePendingTransactions();
            c.pause().stop().destroy();
        }
        // The held answer is delivered here; with no assertions, the test passes as long as
        // handling it after destruction throws nothing.
        Backend.settle();
    }

    @Test
    public void appsTabOpensChainsH5AppsAndTheApprovalCentreByRole() throws Exception {
        MainActivity staff = logIn("zhangsan");
        click(staff.findViewById(R.id.rb_yingyong));
        frames();
        // Clicking the banner's first image opens the chain screen, with the label passed as a
        // string extra named position.
        click(firstImage(shownTab(staff).findViewById(R.id.banner)));
        Intent chain = shadowOf(staff).getNextStartedActivity();
        assertEquals(ChanYeLianActivity.class.getName(), chain.getComponent().getClassName());
        assertEquals("食品饮料产业", chain.getStringExtra("position"));
        click(staff.findViewById(R.id.ll_zhengcezhongxin));
        Intent h5 = shadowOf(staff).getNextStartedActivity();
        assertEquals("政策中心", h5.getStringExtra("form"));
        // Only the URL's ending is checked, so the server address in front of it does not matter.
        assertTrue(h5.getStringExtra("url").endsWith("html/policy.html"));
        click(staff.findViewById(R.id.ll_shenpi));
        assertEquals(ShenPiZhongXinZhiYuanActivity.class.getName(), next(staff));

        // admin logs in with the other role, and the same approval entry then opens a different
        // activity than it does for zhangsan.
        MainActivity leader = logIn("admin");
        click(leader.findViewById(R.id.rb_yingyong));
        frames();
        click(leader.findViewById(R.id.ll_shenpi));
        assertEquals(ShenPiZhongXinLingDaoActivity.class.getName(), next(leader));
    }

    @Test
    public void answersThatArriveAfterTheTabsAreGoneAreDropped() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "zhangsan");
        // Built without setup so that setup, which starts the home tab's requests, runs inside the
        // lock.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        // The server answers the home and me tabs only once the screen is gone.
        synchronized (Backend.db()) {
            // Switching to the me tab starts its request too, so both tabs' answers are held back
            // until after destroy.
            click(c.setup().get().findViewById(R.id.rb_wode));
            c.pause().stop().destroy();
        }
        // No assertions: settling delivers the held answers to the destroyed screen, and the test
        // fails only if that throws.
        Backend.settle();
    }

    @Test
    public void meTabShowsTheUserAndOpensAddressBookAndSettings() throws Exception {
        // The phone is changed in the users table before login, so the tab must show this value
        // and not a seeded one.
        Backend.db().where("users", "username", "zhangsan").get(0).put("phone", "13900009999");
        MainActivity a = logIn("zhangsan");
        click(a.findViewById(R.id.rb_wode));
        frames();
        TextView phone = a.findViewById(R.id.dianhua);
        // The phone is waited for as the sign the profile arrived; the other two fields are then
        // asserted directly.
        Backend.waitFor(() -> phone.getText().toString().equals("13900009999"));
        assertEquals("张三", ((TextView) a.findViewById(R.id.zhiwei)).getText().toString());
        assertEquals("招商一部", ((TextView) a.findViewById(R.id.gongsi)).getText().toString());
        click(a.findViewById(R.id.ll_tongxunlu));
        assertEquals(WoDeTongXunLuActivity.class.getName(), next(a));
        click(a.findViewById(R.id.ll_setting));
        assertEquals(SettingActivity.class.getName(), next(a));
    }
}
