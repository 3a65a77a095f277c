/*
 * Opens DailyAty as logged-in user 1001 and waits for the first page of daily items, which are
 * held in dailyItems. Selecting the last row loads the next page. A click on the twelfth row
 * starts DailyInfoAty with that item's dailyid, and the item's text is shown there.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J31: the daily items, newest first ten a page, the next page once scrolled to the end; one opens. */
@RunWith(RobolectricTestRunner.class)
public class DailyAtyTest extends ServiceTest {

    @Test
    public void theDailyItemsPageAndOneOpens() throws Exception {
        // The user id, name and is_login flag are set before the screen is built.
        install("UserID", "1001", "Username", "student1", "is_login", true);
        DailyAty daily = Robolectric.buildActivity(DailyAty.class).setup().get();
        ListView list = (ListView) daily.findViewById(R.id.daily_list);
        // At least ten, the first page; the first item must be 立体几何.
        assertTrue(waitFor(() -> daily.dailyItems.size() >= 10));
        assertEquals("立体几何", daily.dailyItems.get(0).getTitle());

        // Scrolled to its end, the list loads the last two.
        list.setSelection(9);
        assertTrue(waitFor(() -> daily.dailyItems.size() == 12));
        assertEquals("函数的单调性", daily.dailyItems.get(11).getTitle());

        // Clicks position 11, the last item, with id 0.
        list.performItemClick(list.getAdapter().getView(11, null, list), 11, 0);
        Intent item = Shadows.shadowOf(daily).getNextStartedActivity();
        // The started intent carries the item's dailyid, 3001, which DailyInfoAty is built with.
        assertEquals(3001, item.getIntExtra("dailyid", 0));
        DailyInfoAty info = Robolectric.buildActivity(DailyInfoAty.class, item).setup().get();
        // The detail screen fills in after setup, so its texts are polled until the item's
        // sentence appears.
        assertTrue(waitFor(() -> textsIn(info.getWindow().getDecorView()).contains("单调性是函数在区间上的增减性质。")));
    }
}
