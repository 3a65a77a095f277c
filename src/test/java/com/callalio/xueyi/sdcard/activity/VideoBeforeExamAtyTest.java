/*
 * Opens the pre-exam video screen for subject 11 and grade 6, clicks its second subject cell and
 * answers the mobile-data question. It plays what the player intent names through
 * ShiPinListFoldAtyTest's helpers. It then checks that the part was stored on disk, and plays
 * again with the server's files and the played copy gone, so the stored part alone must serve.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J26: a subject's video before the exam, its parts from the service, played. */
@RunWith(RobolectricTestRunner.class)
public class VideoBeforeExamAtyTest extends ServiceTest {

    @Test
    public void theMathematicsVideoPlaysItsPartFromTheService() throws Exception {
        install("subjec_id", 11, "subjec_name", "数学", "province_id", 10, "grade_id", 6);
        VideoBeforeExamAty videos = Robolectric.buildActivity(VideoBeforeExamAty.class).setup().get();
        GridView grid = videos.findViewById(R.id.gvVBEAty);
        // Nine cells; the one clicked is at position 1, with id 1 passed as well.
        assertEquals(9, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        continueOnMobileData();
        Intent player = nextScreen(videos);
        assertEquals(com.callalio.xueyi.sdcard.video.ActivityVideoOnline.class.getName(), player.getComponent().getClassName());
        String played = ShiPinListFoldAtyTest.play(player);
        assertEquals("video 2252_4", ShiPinListFoldAtyTest.playedText(played));
        // Its part is stored in the grade's folder of the video's id, under the name the player looks for.
        assertEquals("[2252_4.mp4]", java.util.Arrays.toString(new java.io.File(com.callalio.xueyi.sdcard.constant.Paths.videoPathDir + "6/2252").list()));
        // Played again with the service's file gone and the plain copy deleted, the stored part plays.
        server.files.clear();
        // The file the first play used is found from its URI's path and removed.
        new java.io.File(android.net.Uri.parse(played).getPath()).delete();
        assertEquals("video 2252_4", ShiPinListFoldAtyTest.playedText(ShiPinListFoldAtyTest.play(player)));
    }
}
