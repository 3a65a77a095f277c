/*
 * Checks that choosing physics finishes the subject choice with result code 4 and a subjectID that
 * depends on the class set: 13 in the set shown first, 4 after layou_choice_class switches the
 * set.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J7, the subject choice: the subject id of the chosen class set goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class SubjectChoiceAtyTest extends ServiceTest {

    @Test
    public void physicsOfEachClassSetHasItsOwnId() throws InterruptedException {
        SubjectChoiceAty choice = Robolectric.buildActivity(SubjectChoiceAty.class).setup().get();
        choice.findViewById(R.id.subject_choice_layout_physics).performClick();
        assertTrue(choice.isFinishing());
        // The result code is 4, not RESULT_OK, so the caller has to match that value.
        assertEquals(4, Shadows.shadowOf(choice).getResultCode());
        assertEquals(13, Shadows.shadowOf(choice).getResultIntent().getIntExtra("subjectID", 0));

        settle(); // the tap's statistic is stored and sent before the next screen's
        SubjectChoiceAty again = Robolectric.buildActivity(SubjectChoiceAty.class).setup().get();
        again.findViewById(R.id.layou_choice_class).performClick();
        again.findViewById(R.id.subject_choice_layout_physics).performClick();
        assertEquals(4, Shadows.shadowOf(again).getResultIntent().getIntExtra("subjectID", 0));
    }
}
