/*
 * Makes record uploads fail, collects the shown exam question, answers and hands in a paper so the
 * failed posts are kept in RePostDbHelper. The server is then made available and
 * PostFailRecordService is bound as ExamModule binds it, and the kept posts must reach the server
 * and leave the queue.
 */
package com.callalio.xueyi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;

import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.db.RePostDbHelper;
import com.callalio.xueyi.sdcard.activity.ExamQuesTest;
import com.callalio.xueyi.sdcard.exam.SpecificExamQuesAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J34: answers and collected questions whose upload failed are kept, and the resend service sends them once the service answers. */
@RunWith(RobolectricTestRunner.class)
public class PostFailRecordServiceTest extends ServiceTest {

    @Test
    public void aFailedAnswerUploadIsSentAgainByTheService() throws Exception {
        install("UserID", "1001", "Username", "student1", "is_login", true, "subjec_id", 11, "subjec_name", "数学",
                "province_id", 10, "province_name", "山东", "grade_id", 6);
        // With the records server unavailable, both the collect and the answer uploads fail and
        // are kept.
        server.records.unavailable = true;
        // The shown question collected into the good-question book, then the paper answered and handed in.
        org.robolectric.android.controller.ActivityController<SpecificExamQuesAty> taking =
                Robolectric.buildActivity(SpecificExamQuesAty.class, ExamQuesTest.downloadFirstRealExam()).setup();
        ExamQuesTest.shown(taking.get());
        taking.get().findViewById(IdResources.exe_base_activity_top_add_goodbook_layout).performClick();
        ExamQuesTest.runUploads(2);
        // Sleeping over a second lets the first question's time count above zero, which the final
        // check needs.
        Thread.sleep(1100); // a second on the first question, counted as its page is left for the hand-in
        com.callalio.xueyi.activity.ExamQuesAty.viewPager.findViewById(IdResources.choiceBtnB).performClick();
        ExamQuesTest.handIn(taking.get());
        taking.pause().stop().destroy();
        settle();
        ExamQuesTest.runUploads(3);
        // After the uploads run, at least one post is kept and the server holds nothing.
        assertNotNull(RePostDbHelper.getInstance(app).getRandomPendingPost());
        assertTrue(server.records.operations.isEmpty() && server.records.collects.isEmpty());

        // The service answers again; bound as the main screen binds it, the resend service sends the kept answers.
        server.records.unavailable = false;
        PostFailRecordService resend = Robolectric.buildService(PostFailRecordService.class).create().get();
        // Robolectric hands this binder to whoever binds the component, so ExamModule's bind
        // reaches the service built here.
        Shadows.shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PostFailRecordService.class), resend.onBind(null));
        ExamModule.bindPostFailService();
        // Both must hold: the user's answers arrived and no post is left queued.
        assertTrue(waitFor(() -> server.records.operations.containsKey("1001")
                && RePostDbHelper.getInstance(app).getRandomPendingPost() == null));
        assertEquals("{1001={4695801#0=1}}", server.records.collects.toString());
        // Each answer with the seconds spent on its question.
        assertTrue(server.records.operations.get("1001").values().stream().anyMatch(r -> Integer.parseInt(r.get("timerecords")) > 0));
    }
}
