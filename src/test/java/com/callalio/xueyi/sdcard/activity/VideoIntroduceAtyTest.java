/*
 * Starts the video introduction screen through its own start helper from another screen. It checks
 * that the teacher and course tabs switch one text view between the two halves of the
 * introduction. Clicking the video area, past the mobile-data warning, must then play part 1 of
 * video 2001.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J26: a video's introduction, its teacher and course tabs, and its video played. */
@RunWith(RobolectricTestRunner.class)
public class VideoIntroduceAtyTest extends ServiceTest {

    @Test
    public void theTabsShowTheirPartsAndTheVideoPlays() throws Exception {
        install("subjec_id", 11, "subjec_name", "数学", "province_id", 10, "grade_id", 6);
        android.app.Activity from = Robolectric.buildActivity(AboutAty.class).setup().get();
        // The introduction is one string; the screen cuts it where the course part begins and
        // shows the teacher part first.
        VideoIntroduceAty.start(from, "2001", "讲师：王老师课程介绍：函数的图象与性质", "函数的图象");
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        // The screen is built from the intent start produced, so its extras are exactly those
        // start put in.
        VideoIntroduceAty intro = Robolectric.buildActivity(VideoIntroduceAty.class, started).setup().get();
        TextView info = intro.findViewById(R.id.tv_vedio_info);
        assertEquals("讲师：王老师", info.getText().toString());
        intro.courseButton.performClick();
        assertEquals("课程介绍：函数的图象与性质", info.getText().toString());
        intro.teacherButton.performClick();
        assertEquals("讲师：王老师", info.getText().toString());

        // The video, after the mobile-data warning, plays its first part from the service.
        intro.findViewById(R.id.video_layout).performClick();
        continueOnMobileData();
        String played = ShiPinListFoldAtyTest.play(nextScreen(intro));
        assertEquals("video 2001_1", ShiPinListFoldAtyTest.playedText(played));
    }
}
