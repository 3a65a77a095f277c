/*
 * Checks the my-questions list and the question detail screen with Robolectric against the test
 * server that ServiceTest provides. Each test asks a question through
 * IWantQuestionActivityTest.ask, puts an answer straight on server.questions, opens QuestionsAty,
 * finds its list with myQuestions and builds QuestionDetailActivity from the very intent the list
 * started. The first test drives a follow-up and the best-answer mark and reads both back from the
 * server's Answer. The second asks from exam extras and checks the unread count, its clearing on
 * opening, and the exam question in the web view.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.callalio.stubs.server.Questions;
import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J27, my questions: a question's answer from the teacher, taken as the best, followed up; deleting a question. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailActivityTest extends ServiceTest {

    /** My questions, once the list shows the given text: its list view. */
    public static ListView myQuestions(QuestionsAty mine, String text) throws InterruptedException {
        // The search below runs only once the window's texts include the question, so the ListView
        // it returns already holds that row; if waitFor gives false the test fails here.
        assertTrue(waitFor(() -> textsIn(mine.getWindow().getDecorView()).contains(text)));
        // The first ListView among the decor view's descendants is taken, in the order descendants
        // yields them.
        for (View view : descendants(mine.getWindow().getDecorView())) {
            if (view instanceof ListView) return (ListView) view;
        }
        // Reached only when the window holds no ListView; callers use the result at once and would
        // then fail on null.
        return null;
    }

    @Test
    public void theTeachersAnswerShowsAndIsTakenAsBestAndFollowedUp() throws Exception {
        // The image is read by a relative path, which resolves against the working directory, so
        // the test must run from the module folder.
        Questions.Question asked = IWantQuestionActivityTest.ask(this, "这道圆的方程题怎么做？",
                java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/choose_icon.png")), null);
        Questions.Answer answer = server.questions.answer(asked.id, "2001", "王老师", "先求圆心到直线的距离。");

        QuestionsAty mine = Robolectric.buildActivity(QuestionsAty.class).setup().get();
        ListView list = myQuestions(mine, "这道圆的方程题怎么做？");
        // Adapter positions count header views first, so getHeaderViewsCount() is the first data
        // row; a freshly built row view is passed as the clicked view.
        list.performItemClick(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), list.getHeaderViewsCount(), 0);
        Intent intent = nextScreen(mine);
        assertEquals(QuestionDetailActivity.class.getName(), intent.getComponent().getClassName());
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        ListView answers = (ListView) detail.findViewById(R.id.lv_answer);
        int first = answers.getHeaderViewsCount();
        // The adapter's count includes header and footer views, so a data row exists only when it
        // exceeds both; with one header and one footer it must reach 3.
        assertTrue(waitFor(() -> answers.getAdapter().getCount() > first + answers.getFooterViewsCount()));
        View row = answers.getAdapter().getView(first, null, answers);
        assertTrue(textsIn(row).contains("先求圆心到直线的距离。") && textsIn(row).contains("王老师"));

        // The asker follows the answer up; the server keeps it with the answer.
        EditText input = (EditText) detail.findViewById(R.id.ed_answercontent);
        row.findViewById(R.id.tv_zw).performClick();
        input.setText("距离公式是什么？");
        detail.findViewById(R.id.btn_send).performClick();
        // The server keeps each follow-up under the answer as one prefixed string, and the whole
        // entry is matched.
        assertTrue(waitFor(() -> answer.followUps.contains("1|距离公式是什么？")));

        // Shown under the answer once the answers reload; the asker takes the answer as the best.
        assertTrue(waitFor(() -> answers.getAdapter().getCount() > first + answers.getFooterViewsCount()
                && textsIn(answers.getAdapter().getView(first, null, answers)).contains("距离公式是什么？")));
        // A new row is built because the one taken before the reload no longer reflects the
        // adapter's data.
        answers.getAdapter().getView(first, null, answers).findViewById(R.id.iv_bestanswer).performClick();
        assertTrue(waitFor(() -> answer.best));
    }

    @Test
    public void aQuestionAboutAnExamQuestionShowsItAndItsNewAnswerIsReadOnOpening() throws Exception {
        // Asked from a handed-in paper's question, as the exam screen opens the ask screen.
        Intent fromExam = new Intent().putExtra("bankID", 11).putExtra("quesID", "4695801").putExtra("quesTitle", "第1题")
                .putExtra("quesBody", "单调递增区间").putExtra("quesAnswer", "B").putExtra("answerRight", "N");
        Questions.Question asked = IWantQuestionActivityTest.ask(this, "为什么选B？",
                java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/choose_icon.png")), fromExam);
        server.questions.answer(asked.id, "2001", "王老师", "看图象上升的部分。");

        // The new answer shows as one unread message in my questions; opening the question reads it.
        QuestionsAty mine = Robolectric.buildActivity(QuestionsAty.class).setup().get();
        ListView list = myQuestions(mine, "为什么选B？");
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // "1" counts the single answer put on the server just above.
        assertEquals("1", ((android.widget.TextView) row.findViewById(R.id.topic_answer_fragment_item_msgCount)).getText().toString());
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        // The click alone must clear the question's unread messages on the server, before the
        // detail screen is built.
        assertTrue(waitFor(asked.messages::isEmpty));

        // The detail shows the exam question the service holds under its id.
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, nextScreen(mine)).setup().get();
        assertTrue(waitFor(() -> org.robolectric.Shadows.shadowOf(detail.questionWebView).getLastLoadDataWithBaseURL() != null));
        // The text checked is longer than the quesBody extra, so that extra alone cannot meet it.
        assertTrue(org.robolectric.Shadows.shadowOf(detail.questionWebView).getLastLoadDataWithBaseURL().data.contains("f(x) 的单调递增区间是"));
        assertEquals(View.VISIBLE, detail.questionWebView.getVisibility());
    }
}
