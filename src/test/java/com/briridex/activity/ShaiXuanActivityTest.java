/*
 * Checks the filter screen, which makes no server call, using SearchActivityTest's click and tap.
 * The button reveals the hidden panel. Tapping an entry in the first list fills list2 with five
 * entries. Tapping an entry in the second list twice toggles its text color between #e5e5e5 and
 * black.
 */
package com.briridex.activity;

import static com.briridex.activity.SearchActivityTest.click;
import static com.briridex.activity.SearchActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.briridex.Backend;
import com.briridex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShaiXuanActivityTest {

    /** No server call here; this gives the test fresh clicks like every other. */
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void opensAndItsTwoListsWork() throws Exception {
        ShaiXuanActivity a = Robolectric.buildActivity(ShaiXuanActivity.class).setup().get();
        assertEquals(View.GONE, a.linearLayout.getVisibility());
        click(a.btn);
        assertEquals(View.VISIBLE, a.linearLayout.getVisibility());

        // tap matches the row's whole text, so "2" picks only the row that reads exactly that.
        tap(a.recyclerView1, "2");
        assertEquals(Arrays.asList("第三条0", "第三条1", "第三条2", "第三条3", "第三条4"), a.list2);
        tap(a.recyclerView2, "第三条1");
        // Idling lets the adapter rebind the tapped row before its holder is read, so the new
        // color is seen.
        shadowOf(Looper.getMainLooper()).idle();
        TextView row = a.recyclerView2.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_diqu);
        assertEquals(Color.parseColor("#e5e5e5"), row.getCurrentTextColor());
        tap(a.recyclerView2, "第三条1");
        shadowOf(Looper.getMainLooper()).idle();
        row = a.recyclerView2.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_diqu);
        assertEquals(Color.BLACK, row.getCurrentTextColor());
    }
}
