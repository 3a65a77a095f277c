/*
 * Builds five questions by hand, hands them to HandPaperClickListener through
 * SessionCache.provinceList, runs gradeAnswers and checks each question's mark, the wrong count,
 * the wrong-question book and the stored score.
 */
package com.callalio.xueyi.sdcard.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.state.SessionCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The scoring rules of a handed-in paper: how each kind of question is judged, and the score. */
@RunWith(RobolectricTestRunner.class)
public class HandPaperClickListenerTest extends ServiceTest {

    /**
     * CourseBean's fields carry other data here: cover URL holds the id, author the question kind,
     * update time the right answer and grade the given one; the mark comes back through
     * getEnrolledCount.
     */
    private static CourseBean question(String id, String type, String right, String given) {
        CourseBean question = new CourseBean();
        question.setCoverUrl(id);
        question.setAuthor(type);
        question.setUpdateTime(right);
        question.setGrade(given);
        return question;
    }

    @Test
    public void eachKindIsJudgedByItsRuleAndTheScoreIsTheShareRight() throws Exception {
        install();
        List<CourseBean> questions = new ArrayList<>();
        questions.add(question("q1", "判断题", "正确", "对"));   // a judgement given in another spelling
        questions.add(question("q2", "单选题", "B", "A"));       // a wrong choice
        questions.add(question("q3", "多选题", "AC", "AC"));     // a right multiple choice
        questions.add(question("q4", "解答题", "Y", "N"));       // a worked answer marked not done
        questions.add(question("q5", "解答题", "Y", null));      // not answered
        // The marks are read back from these same objects, so gradeAnswers must grade the list set
        // here.
        SessionCache.provinceList = questions;
        ExerciseBean paper = new ExerciseBean();
        paper.setPaperId("46958");
        paper.setPaperTitle("2016年山东省高考数学试题（理科）");
        HandPaperClickListener handIn = new HandPaperClickListener(app, "2016年山东省高考数学试题（理科）", 1, paper, 0, false, "");

        handIn.gradeAnswers();

        int[] results = new int[questions.size()];
        for (int i = 0; i < results.length; i++) results[i] = questions.get(i).getEnrolledCount();
        // Marks are 1 right, -1 wrong, 0 unanswered: q1's "对" counts as "正确", q2's A is not B, q3
        // matches, q4's N is not Y, and q5 has no answer.
        assertEquals("[1, -1, 1, -1, 0]", java.util.Arrays.toString(results));
        // Only q2 and q4 count as wrong; the unanswered q5 does not.
        assertEquals(2, handIn.wrongCount);
        assertTrue(handIn.hasWrong);
        // The wrong ones go to the wrong-question book; the score, 2 of 5, is 40 and is stored.
        XueYiAssetsDbHelper database = XueYiAssetsDbHelper.getInstance(app);
        assertTrue(database.questionExists("q2", "QuesAnswerWrong") && database.questionExists("q4", "QuesAnswerWrong"));
        assertTrue(!database.questionExists("q1", "QuesAnswerWrong"));
        List<ExerciseBean> scores = database.getPaperScores("46958");
        // Two right of five gives 2 × 100 / 5 = 40; the last row returned is taken as the score
        // just stored.
        assertEquals(40, scores.get(scores.size() - 1).getRank());
    }
}
