/*
 * Builds the video tree from a downloaded question bank rather than from the video catalogue. Once
 * the maths bank is downloaded and holds 201 questions, the tree must list its knowledge points.
 * Tapping the circle row must then start ActivityVideoOnlineYanQi with the URL the service gave
 * for that point, and that player's video view plays the URL directly.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callalio.xueyi.ServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J25: the knowledge points of the subject's downloaded bank as the video tree; a point's video plays. */
@RunWith(RobolectricTestRunner.class)
public class ShiPinListFragmentAtyTest extends ServiceTest {

    @Test
    public void theBanksPointsShowAsTheVideoTree() throws Exception {
        install("subjec_id", 11, "subjec_name", "数学", "province_id", 10, "grade_id", 6);
        DownloadManagerActivityTest.downloadMathematicsBank();
        assertTrue(waitFor(() -> DownloadManagerActivityTest.questions() == 201));
        // Settling after the count reaches 201 lets the bank finish storing before the tree reads
        // it.
        settle();
        ShiPinListFragmentAty videos = Robolectric.buildActivity(ShiPinListFragmentAty.class).setup().get();
        assertTrue(waitFor(() -> textsIn(videos.getWindow().getDecorView()).contains("|函数  |函数的图象  |解析几何  |圆  |")));

        // The circle's video (its point's, 直线与圆的位置关系), asked of the service by the point, plays
        // after the mobile-data warning.
        android.widget.ListView tree = (android.widget.ListView) descendants(videos.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof android.widget.ListView).findFirst().get();
        allowNextClick();
        // Adapter position 3 is the fourth listed point, 圆, after 函数, 函数的图象 and 解析几何.
        tree.getAdapter().getView(3, null, tree).findViewById(com.callalio.xueyi.sdcard.online.R.id.answer_layout).performClick();
        // The positive button here accepts the mobile-data warning.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        android.content.Intent player = nextScreen(videos);
        assertEquals(com.callalio.xueyi.sdcard.video.ActivityVideoOnlineYanQi.class.getName(), player.getComponent().getClassName());
        assertEquals("http://video.example/videos/2002_3.mp4", player.getStringExtra("videoUrl"));
        android.widget.VideoView view = Robolectric.buildActivity(com.callalio.xueyi.sdcard.video.ActivityVideoOnlineYanQi.class, player)
                .setup().get().findViewById(com.callalio.xueyi.sdcard.online.R.id.videoview);
        // This player plays the URL as given, with no local copy in between.
        assertEquals("http://video.example/videos/2002_3.mp4", org.robolectric.Shadows.shadowOf(view).getVideoURIString());
    }
}
