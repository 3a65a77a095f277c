/*
 * Downloads the maths bank through DownloadManagerActivityTest, waits for its 201 questions, then
 * opens the knowledge point screen and reads its tree row by row. The test unfolds one top point
 * and checks the rows. It then starts practice on a child point and checks the exam screen's
 * intent and the static question list.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.global.ExamQuesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J21: the knowledge points of the downloaded questions as a folding tree, and practice on one point. */
@RunWith(RobolectricTestRunner.class)
public class ZhiShiGongGuListAtyTest extends ServiceTest {

    private static List<String> rows(ListView tree) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter and its itemvalue text trimmed, so the list
            // gives the adapter's rows in order, not the views on screen.
            shown.add(((TextView) tree.getAdapter().getView(i, null, tree).findViewById(R.id.itemvalue)).getText().toString().trim());
        }
        return shown;
    }

    @Test
    public void thePointsOfTheBankFoldAndAPointsPracticeHoldsItsQuestionsOnly() throws Exception {
        install("subjec_id", 11, "subjec_name", "数学", "province_id", 10, "grade_id", 6);
        DownloadManagerActivityTest.downloadMathematicsBank();
        // The count reaching 201 marks the download as stored; settle then lets the remaining work
        // run.
        assertTrue(waitFor(() -> DownloadManagerActivityTest.questions() == 201));
        settle();

        ZhiShiGongGuListAty points = Robolectric.buildActivity(ZhiShiGongGuListAty.class).setup().get();
        // The tree is created once the points load, so the test waits for loadingView before
        // reading it.
        assertTrue(waitFor(() -> points.loadingView != null));
        ListView tree = points.loadingView;
        // The bank's points, with the function points the paper's questions name, in their levels.
        assertEquals("[函数, 函数的图象, 解析几何, 圆, 直线与圆的位置关系, 统计与概率, 概率, 古典概型]", rows(tree).toString());

        // Unfolding a top point shows its children only, the other points folded.
        tree.getAdapter().getView(2, null, tree).findViewById(R.id.unfold_btn).performClick();
        assertEquals("[函数, 解析几何, 圆, 统计与概率]", rows(tree).toString());

        // Practice on the circle gathers that point's question alone into the exam screen.
        allowNextClick(); // a second tap within one second is taken as a double tap
        // In the folded list 圆 is row 2; its answer area is clicked, not the row itself.
        tree.getAdapter().getView(rows(tree).indexOf("圆"), null, tree).findViewById(R.id.answer_layout).performClick();
        Intent practice = nextScreen(points);
        assertEquals(com.callalio.xueyi.sdcard.exam.SpecificExamQuesAty.class.getName(), practice.getComponent().getClassName());
        assertEquals(1501, practice.getIntExtra("sourceId", 0));
        // The practice's questions are read from the static ExamQuesHelper.quesList: one question,
        // 2193360.
        assertEquals(1, ExamQuesHelper.quesList.size());
        assertEquals("2193360", ExamQuesHelper.quesList.get(0).getQuesID());
        assertTrue(ExamQuesHelper.quesList.get(0).getQuesBody().contains("截得的弦长"));
    }
}
