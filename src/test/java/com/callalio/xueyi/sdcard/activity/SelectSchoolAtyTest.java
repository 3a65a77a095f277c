/*
 * Checks school selection with a user id stored. An empty search is refused with a toast, and a
 * keyword search is confirmed on its first result through R2ActivityTest.confirmSchool. After
 * that, the school's name and id must be saved locally, the screen must be closing, and the id
 * must be sent to the service for the first user.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J8, a school found by keyword through the service, saved and submitted. */
@RunWith(RobolectricTestRunner.class)
public class SelectSchoolAtyTest extends ServiceTest {

    @Test
    public void aSchoolFoundByKeywordIsSavedAndSubmitted() throws Exception {
        SettingsStore.saveString("UserID", "1001");
        SelectSchoolAty select = Robolectric.buildActivity(SelectSchoolAty.class).setup().get();
        // The dialog the screen shows as it opens is dismissed first, so the search button is
        // tapped with no dialog over it.
        ShadowDialog.getLatestDialog().dismiss();
        select.findViewById(R.id.btnSearchSSAty).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        type(select, R.id.etSearchSSAty, "济南");
        select.findViewById(R.id.btnSearchSSAty).performClick();
        R2ActivityTest.confirmSchool(select, 0);
        assertEquals("济南第一中学", SettingsStore.getString("schoolName"));
        assertEquals(9004, SettingsStore.getInt("schoolId"));
        assertTrue(select.isFinishing());
        // Locally the id is kept as the int 9004, while the service holds it as the string 9004
        // under schoolid; the upload ends after the screen finishes, hence the wait.
        assertTrue(waitFor(() -> "9004".equals(server.users.get(0).get("schoolid"))));
    }
}
