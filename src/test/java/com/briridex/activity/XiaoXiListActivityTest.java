/*
 * Shows the logged-in user's messages in XiaoXiListActivity against Backend, then marks one read
 * by tapping its row and marks the rest read with the all-read button, checking readFlag in the
 * announcements table after each step.
 */
package com.briridex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.briridex.Backend;
import com.briridex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XiaoXiListActivityTest {

    @Test
    public void listsMyMessagesAndMarksOneThenAllRead() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "zhangsan");
        XiaoXiListActivity activity = Robolectric.setupActivity(XiaoXiListActivity.class);
        // Only the user's own messages are listed; the approval message, addressed to others, must
        // not appear.
        Backend.waitFor(() -> Backend.shows(activity, "您已被添加为线索协作人"));
        assertTrue(Backend.shows(activity, "请尽快补充光伏项目的投资方资料"));
        assertTrue(Backend.shows(activity, "2026-12-12 14:05:00"));
        assertTrue(Backend.shows(activity, "李四"));
        assertTrue(!Backend.shows(activity, "线索转化项目申请待审批"));

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Idling lays out the rows before the click.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        Backend.waitFor(() -> Backend.shows(activity, "提示：\n已读"));
        // Row 0 is m2; only it is marked, so m1 stays "0".
        assertEquals("1", Backend.db().find("announcements", "m2").getString("readFlag"));
        assertEquals("0", Backend.db().find("announcements", "m1").getString("readFlag"));

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_yidu).performClick();
        Backend.waitFor(() -> "全部已读".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", Backend.db().find("announcements", "m1").getString("readFlag"));
        // All-read sets m1 to "1" but leaves m6 at "0", so it only marks this user's messages.
        assertEquals("0", Backend.db().find("announcements", "m6").getString("readFlag"));
    }
}
