package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callalio.xueyi.ServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J25: the subject's videos from the service, page by page as the list reaches its end. */
@RunWith(RobolectricTestRunner.class)
public class ShiPinListAtyTest extends ServiceTest {

    @Test
    public void theListLoadsTheNextPageAtItsEnd() throws Exception {
        install("subjec_id", 11, "subjec_name", "数学", "province_id", 10, "grade_id", 6);
        ShiPinListAty videos = Robolectric.buildActivity(ShiPinListAty.class).setup().get();
        // Two videos a page: the second page comes as the first one's rows all show.
        assertTrue(waitFor(() -> textsIn(videos.getWindow().getDecorView())
                .endsWith("|函数的图象|直线与圆的位置关系|函数的单调性|圆的方程|")));
        assertEquals(4, videos.videoList.size());
    }
}
