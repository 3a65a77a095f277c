/*
 * Builds the results screen from the intent that ExamQuesTest.answerAndHandIn returns after
 * answering A on the first question, then checks the counts and the wrong question's knowledge
 * points. It finds the play button whose tag starts with 1456 and follows it past the mobile-data
 * warning to the player. The player's intent must carry both parts of that video from the stub
 * service.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.exam.SpecificTranscriptsAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J20: the results of a handed-in paper, and the video of a knowledge point looked up through the service. */
@RunWith(RobolectricTestRunner.class)
public class TranscriptsTest extends ServiceTest {

    @Test
    public void theResultsShowTheCountsAndPlayTheVideoTheServiceNames() throws Exception {
        install("subjec_id", 11, "subjec_name", "数学", "province_id", 10, "province_name", "山东", "grade_id", 6);
        // A, a wrong answer, on the first question (a function's graph).
        SpecificTranscriptsAty results = Robolectric.buildActivity(SpecificTranscriptsAty.class,
                ExamQuesTest.answerAndHandIn(com.callalio.xueyi.IdResources.choiceBtnA)).setup().get();
        // None right of two, accuracy 0%, one answered; the points of the wrong question
        // listed, each that has a video with its play button.
        TextView[] play = new TextView[1];
        // Play buttons are found by their text and by a tag whose string form starts with "1456,".
        // If several match, the last one wins, and the wait covers the list filling in from the
        // service.
        assertTrue(waitFor(() -> {
            for (View view : descendants(results.getWindow().getDecorView())) {
                if (view instanceof TextView && "播放".equals(((TextView) view).getText().toString())
                        && String.valueOf(view.getTag()).startsWith("1456,")) play[0] = (TextView) view;
            }
            return play[0] != null;
        }));
        String shown = textsIn(results.getWindow().getDecorView());
        // The whole dump is the failure message, so a failed check shows every text on the screen.
        assertTrue(shown, shown.contains("|0|道/2道|0%|1|") && shown.contains("|函数的图象|"));

        // On mobile data playing asks first; continued, the service's parts of the point's
        // video go to the player.
        play[0].performClick();
        continueOnMobileData();
        Intent player = nextScreen(results);
        assertEquals(com.callalio.xueyi.sdcard.video.ActivityVideoOnline.class.getName(), player.getComponent().getClassName());
        List<com.callalio.xueyi.sdcard.bean.ShiPinBean> videos = player.getParcelableArrayListExtra("mShiPinBeans");
        // Two child videos, the second served as 2001_2.mp4, show that the whole part list was
        // passed and not only the first part.
        assertEquals(2, videos.get(0).getChildvideo().size());
        assertEquals("http://video.example/videos/2001_2.mp4", videos.get(0).getChildvideo().get(1).getUrl());
    }
}
