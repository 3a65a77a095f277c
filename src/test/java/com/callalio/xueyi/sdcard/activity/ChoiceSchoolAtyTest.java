/*
 * Builds ChoiceSchoolAty and checks its list of 34 entries, sorted by the pinyin of each first
 * character. letterIndexMap maps a pinyin key to the list position of its first entry.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;

import com.callalio.xueyi.ServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J8, the school list by province with its index. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceSchoolAtyTest extends ServiceTest {

    @Test
    public void theProvincesAreListedUnderTheirLetters() {
        ChoiceSchoolAty choice = Robolectric.buildActivity(ChoiceSchoolAty.class).setup().get();
        assertEquals(34, choice.schools.size());
        // Sorted by the pinyin of the first character, each pinyin indexed at its first entry.
        assertEquals("安徽", choice.schools.get(0).getCityName());
        // letterIndexMap gives the position of the first entry under "bei", which must be 北京.
        assertEquals("北京", choice.schools.get(choice.letterIndexMap.get("bei")).getCityName());
    }
}
