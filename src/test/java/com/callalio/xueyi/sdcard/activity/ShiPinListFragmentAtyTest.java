package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertTrue;

import com.callalio.xueyi.ServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J25: the knowledge points of the subject's downloaded bank as the video tree. */
@RunWith(RobolectricTestRunner.class)
public class ShiPinListFragmentAtyTest extends ServiceTest {

    @Test
    public void theBanksPointsShowAsTheVideoTree() throws Exception {
        install("subjec_id", 11, "subjec_name", "数学", "province_id", 10, "grade_id", 6);
        DownloadManagerActivityTest.downloadMathematicsBank();
        assertTrue(waitFor(() -> DownloadManagerActivityTest.questions() == 2));
        settle();
        ShiPinListFragmentAty videos = Robolectric.buildActivity(ShiPinListFragmentAty.class).setup().get();
        assertTrue(waitFor(() -> textsIn(videos.getWindow().getDecorView()).contains("|函数  |函数的图象  |解析几何  |圆  |")));
    }
}
