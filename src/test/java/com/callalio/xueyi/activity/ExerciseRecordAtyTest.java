/*
 * Tests the exercise-record screen against the stub service from ServiceTest. Each test seeds
 * settings with install, hands in a paper through ExamQuesTest's helpers, then builds the record
 * list with Robolectric and checks its rows, the intents its clicks start and the screens those
 * intents open. rows and firstRow reach the plain ListView inside the pull-to-refresh view and
 * read its row only after the records have loaded. The sync test reuses a record uploaded under
 * user 1001 as the template for twelve records the stub holds for user 1002. It then switches the
 * UserID preference so that a newly built screen reads that user's records.
 */
package com.callalio.xueyi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.activity.ExamQuesTest;
import com.callalio.xueyi.sdcard.exam.SpecificExamQuesAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J22: the record of a handed-in paper, listed with its result, opened, kept by the service, and paged. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseRecordAtyTest extends ServiceTest {

    /** The first record's row, once the records are loaded. */
    private static View firstRow(ExerciseRecordAty records) throws InterruptedException {
        // Fails the test unless listItems fills, so the adapter is only read after the records are
        // in.
        assertTrue(waitFor(() -> records.listItems.size() > 0));
        // Position 2 is the same position the tests pass to performItemClick, so the row checked
        // and the row clicked are one entry.
        return rows(records).getAdapter().getView(2, null, rows(records));
    }

    /** The records list inside the screen's pull-to-refresh view. */
    private static ListView rows(ExerciseRecordAty records) {
        // The screen's view is a PullToRefreshListView; getRefreshableView gives the ListView
        // whose adapter and item clicks the tests drive.
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) records.findViewById(IdResources.exeHistoryAtyPTRLV)).getRefreshableView();
    }

    @Test
    public void aHandedInPaperIsListedWithItsResultAndOpens() throws Exception {
        // install takes alternating keys and values, here the subject, province and grade settings
        // the exam screen reads.
        install("subjec_id", 11, "subjec_name", "数学", "province_id", 10, "province_name", "山东", "grade_id", 6);
        ExamQuesTest.answerAndHandIn(IdResources.choiceBtnB);

        ExerciseRecordAty records = Robolectric.buildActivity(ExerciseRecordAty.class).setup().get();
        ListView rows = rows(records);
        View row = firstRow(records);
        // The paper's record with its result (the accuracy is of the answered questions).
        assertEquals("2016年山东省高考数学试题（理科）第1题", ((TextView) row.findViewById(IdResources.exeRecordItemTitleTV)).getText().toString());
        // Two questions with one right still give 100.00%, so only the one answered question is
        // counted: 1 right of 1 answered.
        assertTrue(((TextView) row.findViewById(IdResources.exeRecordItemContentTV)).getText().toString()
                .endsWith("，共2道题，作对1道题，正确率100.00%。"));

        // Opened, the record shows its results and answer card; redo reopens the paper.
        rows.performItemClick(row, 2, 2);
        // nextScreen returns the intent the records screen started for the clicked row.
        Intent results = nextScreen(records);
        assertEquals(com.callalio.xueyi.sdcard.exam.SpecificTranscriptsAty.class.getName(), results.getComponent().getClassName());
        // The paper's sourceId 46958 is carried from the record to the results screen, and from
        // there unchanged into the redo intent.
        assertEquals(46958, results.getIntExtra("sourceId", 0));
        android.app.Activity shown = Robolectric.buildActivity(com.callalio.xueyi.sdcard.exam.SpecificTranscriptsAty.class, results).setup().get();
        shown.findViewById(IdResources.transcriptsBtnReDo).performClick();
        Intent redo = nextScreen(shown);
        assertEquals(SpecificExamQuesAty.class.getName(), redo.getComponent().getClassName());
        assertEquals(46958, redo.getIntExtra("sourceId", 0));
        // getIntExtra defaults to 0, so a redo intent without the reDo extra would fail here.
        assertEquals(1, redo.getIntExtra("reDo", 0));
    }

    /** Student1's paper handed in with B right, and the record the exam screen's service uploads. */
    private java.util.Map<String, String> handInAndUpload() throws Exception {
        // The extra UserID pair files the upload under user 1001 in the stub's exercises map.
        install("subjec_id", 11, "subjec_name", "数学", "province_id", 10, "province_name", "山东", "grade_id", 6, "UserID", "1001");
        ExamQuesTest.answerAndHandIn(IdResources.choiceBtnB);
        // After the pending upload runs, the stub's exercises map, keyed by user id, holds the
        // record; its first entry is returned as a template.
        ExamQuesTest.runUploads(1);
        assertTrue(waitFor(() -> server.records.exercises.containsKey("1001")));
        return server.records.exercises.get("1001").get(0);
    }

    @Test
    public void aRecordIsUploadedAndTheServicesRecordsComeInOnSync() throws Exception {
        java.util.Map<String, String> uploaded = handInAndUpload();
        // The three fields are joined into one string so a failure shows source id, total and
        // right count together.
        assertEquals("46958|2|1", uploaded.get("questionsourceid") + "|" + uploaded.get("totalnum") + "|" + uploaded.get("rightcount"));

        // student2's twelve records, made on another phone, are only on the service; the sync
        // button brings them into the list, ten at a time, newest first.
        java.util.List<java.util.Map<String, String>> theirs = new java.util.ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Each copy starts from the uploaded map so every field the screen reads is present;
            // only user, source, title and time are changed.
            java.util.Map<String, String> record = new java.util.HashMap<>(uploaded);
            record.put("userid", "1002");
            record.put("questionsourceid", String.valueOf(50000 + i));
            record.put("title", "第" + i + "份");
            // Keeps the first 17 characters of the uploaded recordtime and appends i as two
            // digits, so i=1 gives a time ending "01" and i=12 one ending "12". The twelve times
            // then sort by i, and 第12份 is the newest.
            record.put("recordtime", uploaded.get("recordtime").substring(0, 17) + String.format("%02d", i));
            theirs.add(record);
        }
        server.records.exercises.put("1002", theirs);
        // The records screen reads the user from this preference, so it now asks for 1002's
        // records while the uploaded one stays under 1001.
        app.getSharedPreferences("SETTINGInfos", 0).edit().putString("UserID", "1002").commit();
        ExerciseRecordAty records = Robolectric.buildActivity(ExerciseRecordAty.class).setup().get();
        // The top-right button starts the sync that brings the stub's records into the list.
        records.findViewById(IdResources.exe_base_activity_common_top_right_btn).performClick();
        View row = firstRow(records);
        assertTrue(((TextView) row.findViewById(IdResources.exeRecordItemContentTV)).getText().toString()
                .endsWith("，共2道题，作对1道题，正确率100.00%。"));
        // Twelve records, ten a page: the first page holds 第12份 down to 第3份, leaving 第2份 and 第1份
        // for the next.
        assertTrue(waitFor(() -> records.listItems.size() == 10));
        assertEquals("第12份|第3份", records.listItems.get(0).getTitle() + "|" + records.listItems.get(9).getTitle());

        // Dragged up at its end and let go, the list loads the next page.
        ListView list = records.pullListView.getRefreshableView();
        // Selects the last data row, skipping footer views, so the list sits at its end before the
        // drag starts.
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        // Runs the queued main-thread work so the selection is laid out before any touch arrives.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        long time = android.os.SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The y of each event: down at 350, moves up to 320, 318 and 0, then up at 0, making a
        // drag toward the top of the screen.
        float[] heights = {350, 320, 318, 0, 0};
        for (int i = 0; i < actions.length; i++) {
            // Every event shares one down time and event time, with x fixed at 100.
            records.pullListView.dispatchTouchEvent(MotionEvent.obtain(time, time, actions[i], 100, heights[i], 0));
        }
        // Page two replaces the list rather than adding to it: listItems holds just the remaining
        // two, 第2份 first.
        assertTrue(waitFor(() -> records.listItems.size() == 2 && "第2份".equals(records.listItems.get(0).getTitle())));
    }

    @Test
    public void aPaperDoneTwiceOpensItsAttempts() throws Exception {
        install("subjec_id", 11, "subjec_name", "数学", "province_id", 10, "province_name", "山东", "grade_id", 6);
        ExamQuesTest.answerAndHandIn(IdResources.choiceBtnB);
        Thread.sleep(1100); // the attempts are a second apart
        // The second attempt answers A, which is wrong, so the paper's row averages 100% and 0%
        // into 50.00%.
        ExamQuesTest.answerAndHandIn(IdResources.choiceBtnA);
        ExerciseRecordAty records = Robolectric.buildActivity(ExerciseRecordAty.class).setup().get();
        ListView list = rows(records);
        View row = firstRow(records);
        // One row for the paper, with the count and average of its attempts.
        assertEquals("共练习2次，平均正确率50.00%。", ((TextView) row.findViewById(IdResources.exeRecordItemContentTV)).getText().toString());
        // With two attempts the click opens the attempts screen, ExerciseRecordInfoAty, not the
        // results screen.
        list.performItemClick(row, 2, 2);
        Intent open = nextScreen(records);
        assertEquals(ExerciseRecordInfoAty.class.getName(), open.getComponent().getClassName());
        ExerciseRecordInfoAty info = Robolectric.buildActivity(ExerciseRecordInfoAty.class, open).setup().get();
        // Opened, it lists each attempt, newest first: A (none right), then B (one right).
        assertTrue(waitFor(() -> textsIn(info.getWindow().getDecorView()).matches(".*\\|[-0-9: ]+，共2道题，作对0道题，正确率0.00%。\\|.*\\|[-0-9: ]+，共2道题，作对1道题，正确率100.00%。\\|.*")));
    }
}
