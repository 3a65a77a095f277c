/*
 * Tests the score chart: after a paper is handed in with a score of 50, that score is the chart's
 * only point. Touching the point loads its paper and answer card, and a card cell opens the paper
 * detail at that question.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J22, the score chart: the subject's stored scores as points, a touched point's paper and its answer card. */
@RunWith(RobolectricTestRunner.class)
public class GradeTableAtyTest extends ServiceTest {

    @Test
    public void theChartDrawsTheStoredScoreAndATouchedPointOpensItsPaper() throws Exception {
        // Hands in paper 46958 with its worked question marked wrong, storing a score of 50, the
        // chart's single value.
        HandPagerPresentAtyTest.handInMarkedWrong(this);
        GradeTableAty chart = Robolectric.buildActivity(GradeTableAty.class).setup().get();
        assertEquals(java.util.Collections.singletonList(50f), chart.gradeTableView.values);
        assertEquals("2016年山东省高考数学试题（理科）", ((TextView) chart.findViewById(R.id.grade_tabal_title_tv)).getText().toString());

        // Touching the point shows its paper; its answer card has one right and one wrong question.
        chart.gradeTableView.layout(0, 0, 800, 400);
        // 60 dp converted to pixels, at half the 400-pixel height; the test expects the single
        // point to be hit there.
        float x = chart.gradeTableView.getResources().getDisplayMetrics().density * 60;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            chart.gradeTableView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 200, 0));
        }
        // The touch is confirmed by a statistics record whose text holds the view's label.
        assertTrue(waitFor(() -> server.statistics.stream().anyMatch(s -> String.valueOf(s).contains("成绩变化趋势view"))));
        android.widget.GridView card = (android.widget.GridView) chart.findViewById(R.id.grade_tabal_answerGridView);
        // Item 0 is 1 and item 1 is -1: the choice question right, the worked question wrong.
        assertEquals("1|-1", card.getAdapter().getItem(0) + "|" + card.getAdapter().getItem(1));

        // A question number opens the paper at that question.
        card.getAdapter().getView(1, null, card).findViewById(R.id.layout_answer_menu).performClick();
        // Read straight from the chart's shadow: the activity its card cell started.
        Intent paper = Shadows.shadowOf(chart).getNextStartedActivity();
        assertEquals(PaperDetailFragmentAty.class.getName(), paper.getComponent().getClassName());
        assertEquals("46958", paper.getStringExtra("paperID"));
        // The position sent is the tapped cell's index, 1, the second question.
        assertEquals(1, paper.getIntExtra("position", -1));
    }
}
