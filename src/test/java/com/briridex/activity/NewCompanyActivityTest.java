/*
 * Creates a company end to end: from the company list's add button, through the new-company form,
 * into the Backend database and back to the list. setUp starts the Backend and logs zhangsan in on
 * the application context, so screens are built without the login screen. fillDialog fills the
 * latest form dialog by field id and confirms it, for both the label dialog and the contact
 * dialog. The test first submits an empty form, then fills every part, submits it, checks the
 * stored rows and resumes the list to find the new entry first.
 */
package com.briridex.activity;

import static com.briridex.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.briridex.Backend;
import com.briridex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewCompanyActivityTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "zhangsan");
    }

    /** Types into the fields of the form dialog just opened and confirms it. */
    static void fillDialog(int[] ids, String... texts) {
        // Works on the most recently shown dialog, so it must be called right after the click that
        // opens one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ids and texts pair by index; texts needs at least as many values as ids, or this throws.
        for (int i = 0; i < ids.length; i++) ((EditText) dialog.findViewById(ids[i])).setText(texts[i]);
        click(dialog.findViewById(R.id.confirm));
    }

    @Test
    public void createsACompanyThatComesFirstInTheList() throws Exception {
        int companies = Backend.db().table("companies").size();
        ActivityController<CompanyActivity> list = Robolectric.buildActivity(CompanyActivity.class).setup();
        click(list.get().findViewById(R.id.add));
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        NewCompanyActivity activity = Robolectric.buildActivity(NewCompanyActivity.class, intent).setup().get();
        // Both spinners are filled from server answers, so the form is used only once both show
        // text.
        Backend.waitFor(() -> activity.niceSpinner2.getText().length() > 0 && activity.niceSpinner3.getText().length() > 0);

        click(activity.btnDefine);
        // Submitting with the required fields empty must show the prompt, keep the screen open and
        // add no company.
        Backend.waitFor(() -> Backend.shows(activity, "请填写必要信息"));
        assertFalse(activity.isFinishing());
        assertEquals(companies, Backend.db().table("companies").size());

        activity.etQiyemingcheng.setText("天池新能源有限公司");
        activity.etZhuceziben.setText("2000");
        activity.etQiyedizhi.setText("阜康市天池路1号");
        click(activity.niceSpinner2);
        // Picks the item at index 2 of the spinner's dialog; the company is later stored with
        // industry "3".
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        assertEquals("文化艺术与传媒", activity.niceSpinner2.getText().toString());
        click(activity.ivNewbiaoqian);
        fillDialog(new int[]{R.id.edt}, "新能源");
        click(activity.ivLianxiren);
        fillDialog(new int[]{R.id.et_name, R.id.et_phone, R.id.et_job}, "王五", "13700000005", "总监");
        click(activity.tvChooseshengshi);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseShengShiActivity.class.getName(), pick.getComponent().getClassName());
        // Answers the province-city picker's request with a name and a code, as the picker would
        // return them.
        shadowOf(activity).receiveResult(pick, 3, new Intent().putExtra("name", "新疆维吾尔自治区喀什地区").putExtra("code", "653100"));
        assertEquals("新疆维吾尔自治区喀什地区", activity.tvChooseshengshi.getText().toString());
        click(activity.btnDefine);
        // Finishing is the sign that the save succeeded.
        Backend.waitFor(activity::isFinishing);

        JSONObject c = Backend.db().where("companies", "name", "天池新能源有限公司").get(0);
        assertEquals("3", c.getString("industry"));
        assertEquals("1", c.getString("type"));
        assertEquals("新能源", c.getString("labelListText"));
        assertEquals("新疆维吾尔自治区喀什地区", c.getString("areaText"));
        // A new company gets no status, so it does not count as followed.
        assertEquals(null, c.getString("status"));
        JSONObject contact = Backend.db().where("contacts", "name", "王五").get(0);
        // The contact added through the dialog is linked to the new company by its id.
        assertEquals(c.getString("id"), contact.getString("crmInvestCompanyId"));

        // Pausing and resuming makes the list load again; it must then count one more company and
        // show the new one in row 0.
        list.pause().resume();
        Backend.waitFor(() -> CompanyActivityTest.total(list.get(), 0).getText().toString().equals("共有企业：" + (companies + 1) + "家"));
        assertEquals("天池新能源有限公司", CompanyActivityTest.rowName(CompanyActivityTest.rows(list.get(), 0), 0));
    }
}
