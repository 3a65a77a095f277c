package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J16, the question banks of the grade from the service, and a subject's question file downloaded. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest extends ServiceTest {

    @Test
    public void theSubjectsComeFromTheServiceAndMathematicsQuestionFileDownloads() throws Exception {
        install("subjec_id", 11, "province_id", 10, "grade_id", 6);
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        ListView subjects = manager.findViewById(R.id.subject_item);
        assertTrue(waitFor(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 9));
        subjects.getAdapter().getView(1, null, subjects).performClick();
        // Robolectric's network is mobile data, so the download asks first.
        dialogSaying("您现在的网络环境为2G/3G/4G，下载会产生一定的流量费用，是否继续？")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> new java.io.File(DownloadManagerActivity.questionDir + "6/11.xy").length()
                == server.files.get("/banks/11.xy").length));
    }
}
