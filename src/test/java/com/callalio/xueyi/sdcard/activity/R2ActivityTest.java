/*
 * Walks registration step 2 as a user would: the grade chooser, the province grid, then the school
 * screen, where the area dialog is walked through province, city and area before a school is
 * confirmed. Each chooser is built from the intent R2Activity started. Choices are read back from
 * two stores: grade and province through the activation package's SettingsStore, and the school
 * name through the tools package's SettingsStore. pick and confirmSchool are package-visible so
 * other tests can use them.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J7-J8 from registration step 2: grade, region, then a school found by walking the areas. */
@RunWith(RobolectricTestRunner.class)
public class R2ActivityTest extends ServiceTest {

    static void pick(ListView list, int position) throws InterruptedException {
        // The test waits until the list has a row at that position, then clicks it without passing
        // a view.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position));
        list.performItemClick(null, position, position);
    }

    /** Confirms the school at the position of the screen's result list; the choice is saved. */
    static void confirmSchool(SelectSchoolAty select, int position) throws InterruptedException {
        pick(select.findViewById(R.id.lvSchoolSSAty), position);
        // Picking a school asks for confirmation. The positive button saves it, and idling the
        // looper lets the save run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void gradeRegionAndAWalkedSchoolAreSavedAndSubmitted() throws Exception {
        // A user ID is stored first because the chosen school is submitted to the service for this
        // user.
        com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("UserID", "1001");
        ActivityController<R2Activity> controller = Robolectric.buildActivity(R2Activity.class,
                new Intent().putExtra("fromRegisterActivity", true)).setup();
        R2Activity r2 = controller.get();

        r2.findViewById(R.id.RL_R2_NianJi).performClick();
        ChoiceGradeAty grade = Robolectric.buildActivity(ChoiceGradeAty.class, nextScreen(r2)).setup().get();
        pick((ListView) grade.findViewById(R.id.lv_choice_grade), 2);
        // Position 2 of the grade list saves grade ID 6.
        assertEquals(6, SettingsStore.getGradeId(app));

        r2.findViewById(R.id.RL_R2_DiYu).performClick();
        ChoiceProvinceAty region = Robolectric.buildActivity(ChoiceProvinceAty.class, nextScreen(r2)).setup().get();
        GridView grid = (GridView) region.findViewById(R.id.province_gridview);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.province_imv).performClick();
        assertTrue(region.isFinishing());
        // The grid's first province saves ID 2, and choosing it finishes the screen.
        assertEquals(2, SettingsStore.getProvinceId(app));

        r2.findViewById(R.id.RL_R2_School).performClick();
        SelectSchoolAty select = Robolectric.buildActivity(SelectSchoolAty.class, nextScreen(r2)).setup().get();
        // The school screen opens its area dialog at once. Each list in it fills after the
        // previous pick.
        Dialog areas = ShadowDialog.getLatestDialog();
        pick(areas.findViewById(R.id.lvProvince), 0);
        pick(areas.findViewById(R.id.lvCity), 0);
        pick(areas.findViewById(R.id.lvArea), 0);
        confirmSchool(select, 1);
        assertEquals("海淀实验中学", com.callalio.xueyi.sdcard.tools.SettingsStore.getString("schoolName"));
        // The stub records the submitted user, and school 9002 is the one at position 1 in the
        // walked area.
        assertTrue(waitFor(() -> "9002".equals(server.users.get(0).get("schoolid"))));

        // Pausing and resuming makes the step read the saved choices again, so the grade label
        // shows the chosen grade.
        controller.pause().resume();
        assertEquals("高三", ((TextView) r2.findViewById(R.id.tv_R2_NianJi)).getText().toString());
        r2.findViewById(R.id.btnNextR2).performClick();
        Intent next = nextScreen(r2);
        // Next leads to the activation guide and passes fromRegisterActivity on to it.
        assertEquals(ActiveGuideAty.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromRegisterActivity", false));
    }
}
