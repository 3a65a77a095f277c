/*
 * Tests the paged video list. For maths, the list must keep loading pages until four videos show,
 * and one row's play and download must reach the player and the video folder. For physics, whose
 * last page holds a single video, each of the three videos must show once. ShiPinListFoldAtyTest's
 * play and playedText start the player and read back what it played.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callalio.xueyi.ServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J25: the subject's videos from the service, page by page as the list reaches its end; a row plays and downloads its video. */
@RunWith(RobolectricTestRunner.class)
public class ShiPinListAtyTest extends ServiceTest {

    @Test
    public void theListLoadsTheNextPageAtItsEnd() throws Exception {
        install("subjec_id", 11, "subjec_name", "数学", "province_id", 10, "grade_id", 6);
        ShiPinListAty videos = Robolectric.buildActivity(ShiPinListAty.class).setup().get();
        // Two videos a page: the second page comes as the first one's rows all show.
        assertTrue(waitFor(() -> textsIn(videos.getWindow().getDecorView())
                .endsWith("|函数的图象|直线与圆的位置关系|函数的单调性|圆的方程|")));
        // videoList holds both pages, four entries, not only the last page loaded.
        assertEquals(4, videos.videoList.size());

        // A row's video, asked of the service by its id, plays after the mobile-data warning, and downloads.
        android.widget.ListView list = (android.widget.ListView) descendants(videos.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof android.widget.ListView).findFirst().get();
        // Adding getHeaderViewsCount skips any header rows, so index plus 1 is the second video,
        // whose part is 2002_3 as the next assertions show.
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(com.callalio.xueyi.sdcard.online.R.id.video_play_gaoyier).performClick();
        continueOnMobileData();
        android.content.Intent player = nextScreen(videos);
        assertEquals(com.callalio.xueyi.sdcard.video.ActivityVideoOnline.class.getName(), player.getComponent().getClassName());
        String played = ShiPinListFoldAtyTest.play(player);
        assertEquals("video 2002_3", ShiPinListFoldAtyTest.playedText(played));
        // The row's download stores the part where the player looks, which plays it with the service's file gone.
        java.io.File folder = new java.io.File(player.getStringExtra("videoPath"));
        // Emptying the folder and deleting the plain copy makes the later play depend only on what
        // the row's download stores.
        for (java.io.File stored : folder.listFiles()) stored.delete();
        new java.io.File(android.net.Uri.parse(played).getPath()).delete();
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(com.callalio.xueyi.sdcard.online.R.id.video_download_gaoyier).performClick();
        continueOnMobileData();
        assertTrue(waitFor(() -> "该视频已下载完，可直接播放 ^_^".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // Exactly one file is left in the folder: the downloaded part.
        assertEquals("[2002_3.mp4]", java.util.Arrays.toString(folder.list()));
        // With the service's files cleared, the play can only come from the stored part.
        server.files.clear();
        assertEquals("video 2002_3", ShiPinListFoldAtyTest.playedText(ShiPinListFoldAtyTest.play(player)));
    }

    @Test
    public void aLastPageOfOneVideoShowsEachVideoOnce() throws Exception {
        install("subjec_id", 13, "subjec_name", "物理", "province_id", 10, "grade_id", 6);
        ShiPinListAty videos = Robolectric.buildActivity(ShiPinListAty.class).setup().get();
        // Three videos at two a page leave one on the last page; the size must still be 3 after
        // settling, so that page is not added twice.
        assertTrue(waitFor(() -> videos.videoList.size() == 3));
        settle();
        assertTrue(textsIn(videos.getWindow().getDecorView()).endsWith("|牛顿第一定律|欧姆定律实验|摩擦力的方向|"));
        assertEquals(3, videos.videoList.size());
    }
}
