package com.callalio.xueyi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.sdcard.activity.ExamQuesTest;
import com.callalio.xueyi.sdcard.exam.SpecificExamQuesAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J21: the knowledge points of the wrongly answered questions, practice and browse on one of them. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeListAtyTest extends ServiceTest {

    @Test
    public void theWrongAnswersUploadedAndTheServicesRecordsAreListed() throws Exception {
        // Logged in as student1, whose wrong answer the exam screen's service uploads.
        install("subjec_id", 11, "subjec_name", "数学", "province_id", 10, "province_name", "山东", "grade_id", 6, "UserID", "1001");
        ExamQuesTest.answerAndHandIn(IdResources.choiceBtnA);
        ExamQuesTest.runUploads(3);
        assertTrue(waitFor(() -> server.records.operations.containsKey("1001")));
        java.util.Map<String, String> uploaded = server.records.operations.get("1001").get("4695801#0");
        assertEquals("true|1|A|1456$1460", uploaded.get("iswrong") + "|" + uploaded.get("wrongcount") + "|"
                + uploaded.get("easyWrongs") + "|" + uploaded.get("konwledgeIds"));

        // student2's same wrong answer, made on another phone, is only on the service; the book
        // fetches it when opened and lists its point.
        java.util.Map<String, String> theirs = new java.util.HashMap<>(uploaded);
        theirs.put("userid", "1002");
        server.records.operations.put("1002", new java.util.HashMap<>(java.util.Collections.singletonMap("4695801#0", theirs)));
        app.getSharedPreferences("SETTINGInfos", 0).edit().putString("UserID", "1002").commit();
        KnowledgeListAty wrong = Robolectric.buildActivity(KnowledgeListAty.class, new Intent().putExtra("mWhere", 32)).setup().get();
        assertTrue(waitFor(() -> wrong.listContainer.getChildCount() > 0
                && "函数".contentEquals(((TextView) wrong.listContainer.findViewById(IdResources.nodeContentTV)).getText())));
    }

    /**
     * The wrong-question book (as the main screen opens it) once a paper is handed in with a wrong
     * answer, A, to its first question (a function's graph).
     */
    private static KnowledgeListAty bookOfAWrongAnswer(ServiceTest test) throws Exception {
        test.install("subjec_id", 11, "subjec_name", "数学", "province_id", 10, "province_name", "山东", "grade_id", 6);
        ExamQuesTest.answerAndHandIn(IdResources.choiceBtnA);
        KnowledgeListAty wrong = Robolectric.buildActivity(KnowledgeListAty.class, new Intent().putExtra("mWhere", 32)).setup().get();
        assertTrue(waitFor(() -> wrong.listContainer.getChildCount() > 0));
        return wrong;
    }

    @Test
    public void theWrongQuestionsPointsListAndPracticeOrBrowseOpensTheirQuestions() throws Exception {
        KnowledgeListAty wrong = bookOfAWrongAnswer(this);
        String shown = textsIn(wrong.listContainer);
        TextView practise = wrong.listContainer.findViewById(IdResources.nodeOperationTV);
        // The wrongly answered question's point and its child, each with its count of wrong
        // questions: the question is on both. The child's id, 1460, holds 0, the id of 函数's
        // parent, which does not make 函数 a child of it.
        assertTrue(shown, shown.startsWith("函数|练习：1道|练习|函数的图象|练习：1道|"));
        assertEquals("1456,函数", practise.getTag());

        // Practice gathers the point's wrong question into the exam screen; browsing opens it to read.
        practise.performClick();
        Intent practice = nextScreen(wrong);
        assertEquals(SpecificExamQuesAty.class.getName(), practice.getComponent().getClassName());
        assertEquals(5, practice.getIntExtra("mWhere", 0));
        assertEquals(1, ExamQuesHelper.quesList.size());
        assertEquals("4695801", ExamQuesHelper.quesList.get(0).getQuesID());
        wrong.scanBtn.performClick();
        assertTrue(waitFor(() -> "浏览".equals(((TextView) wrong.listContainer.findViewById(IdResources.nodeOperationTV)).getText().toString())));
        wrong.listContainer.findViewById(IdResources.nodeOperationTV).performClick();
        assertEquals(50, nextScreen(wrong).getIntExtra("mWhere", 0));
    }

    @Test
    public void aWrongQuestionAnsweredRightInPracticeLeavesTheBook() throws Exception {
        KnowledgeListAty wrong = bookOfAWrongAnswer(this);
        wrong.listContainer.findViewById(IdResources.nodeOperationTV).performClick();

        // Practised again and answered right (B), the question leaves the book.
        ExamQuesTest.answerAndHandIn(nextScreen(wrong), IdResources.choiceBtnB);
        KnowledgeListAty after = Robolectric.buildActivity(KnowledgeListAty.class, new Intent().putExtra("mWhere", 32)).setup().get();
        settle();
        assertEquals("", textsIn(after.listContainer));
    }
}
