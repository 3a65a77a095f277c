/*
 * choose saves UserID 1001, builds ChoiceProvinceAndGrade, optionally clicks a grade button and
 * then clicks a province cell. With a grade, the settings take the province and grade, the stub's
 * first user entry gets grade and areaid, and the main screen starts while this one finishes.
 * Without a grade a toast asks for one. From registration the next screen is SelectSchoolAty, and
 * the fromRegisterActivity extra is passed on.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** J7, province and grade: the choice is stored, sent to the service, then main opens. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceProvinceAndGradeTest extends ServiceTest {

    /**
     * A null grade skips the grade click; province is the grid position to click.
     */
    private ChoiceProvinceAndGrade choose(Intent intent, Integer grade, int province) {
        com.callalio.xueyi.sdcard.tools.SettingsStore.saveString("UserID", "1001");
        ChoiceProvinceAndGrade choice = Robolectric.buildActivity(ChoiceProvinceAndGrade.class, intent).setup().get();
        if (grade != null) choice.findViewById(grade).performClick();
        GridView grid = choice.findViewById(R.id.province_gridview);
        // getView with a null convertView builds a fresh cell, and the click goes to its image
        // view.
        grid.getAdapter().getView(province, null, grid).findViewById(R.id.province_imv).performClick();
        return choice;
    }

    @Test
    public void theChosenProvinceAndGradeAreStoredAndSent() throws Exception {
        // Grid position 8 with the Gao_2 grade button is expected to store province 10 山东 and
        // grade id 5.
        ChoiceProvinceAndGrade choice = choose(new Intent(), R.id.rb_grade_Gao_2, 8);
        assertEquals(10, SettingsStore.getProvinceId(app));
        assertEquals("山东", SettingsStore.getProvinceName(app));
        assertEquals(5, SettingsStore.getGradeId(app));
        // getNextStartedActivity returns the intent the screen started after the province click.
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
        assertTrue(choice.isFinishing());
        // The stub records grade "11" and areaid "10" for its first user entry, so the grade sent
        // differs from the grade id stored.
        assertTrue(waitFor(() -> "11".equals(server.users.get(0).get("grade")) && "10".equals(server.users.get(0).get("areaid"))));
    }

    @Test
    public void aProvinceWithoutAGradeAsksForTheGrade() {
        ChoiceProvinceAndGrade choice = choose(new Intent(), null, 0);
        // Without a grade the province click only raises this toast, and the screen stays open.
        assertEquals("请选择年级", ShadowToast.getTextOfLatestToast());
        // The stored province id reads 2 after this attempt.
        assertEquals(2, SettingsStore.getProvinceId(app));
        assertTrue(!choice.isFinishing());
    }

    @Test
    public void fromRegistrationTheSchoolIsChosenNext() throws Exception {
        ChoiceProvinceAndGrade choice = choose(new Intent().putExtra("fromRegisterActivity", true), R.id.rb_grade_Gao_1, 0);
        assertTrue(choice.isFinishing());
        settle();
        // After settle, clicking the grade button again is what starts the school screen checked
        // below.
        choice.findViewById(R.id.rb_grade_Gao_1).performClick();
        Intent next = Shadows.shadowOf(choice).getNextStartedActivity();
        assertEquals(SelectSchoolAty.class.getName(), next.getComponent().getClassName());
        // The registration flag travels on to SelectSchoolAty.
        assertTrue(next.getBooleanExtra("fromRegisterActivity", false));
    }
}
