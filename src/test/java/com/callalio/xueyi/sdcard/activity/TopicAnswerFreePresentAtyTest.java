package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.callalio.stubs.server.Questions;
import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** J28, asking a free question: its text and subject go to the service. */
@RunWith(RobolectricTestRunner.class)
public class TopicAnswerFreePresentAtyTest extends ServiceTest {

    /** Asks, as the logged-in student1, a free maths question: the question the server holds. */
    public static Questions.Question askFree(ServiceTest test, String text) throws Exception {
        test.install("UserID", "1001", "Username", "student1", "is_login", true);
        TopicAnswerFreePresentAty ask = Robolectric.buildActivity(TopicAnswerFreePresentAty.class).setup().get();
        type(ask, R.id.topic_answer_free_edit_userques, text);
        // Without a subject the subject screen opens; the subject chosen there is asked with.
        ask.findViewById(R.id.topic_answer_free_btn_present).performClick();
        Intent subjects = Shadows.shadowOf(ask).getNextStartedActivity();
        assertEquals(SubjectChoiceAty.class.getName(), subjects.getComponent().getClassName());
        Shadows.shadowOf(ask).receiveResult(subjects, Activity.RESULT_OK, new Intent().putExtra("subjectID", 11));
        assertTrue(waitFor(ask::isFinishing));
        return test.server.questions.questions.get(test.server.questions.questions.size() - 1);
    }

    @Test
    public void aFreeQuestionReachesTheServer() throws Exception {
        Questions.Question asked = askFree(this, "等差数列的前n项和公式怎么推导？");
        assertEquals("1001|student1|11|等差数列的前n项和公式怎么推导？", asked.userId + "|" + asked.userName + "|" + asked.bankId + "|" + asked.content);
    }

    @Test
    public void anEmptyQuestionIsRefused() throws Exception {
        install("UserID", "1001", "Username", "student1", "is_login", true);
        TopicAnswerFreePresentAty ask = Robolectric.buildActivity(TopicAnswerFreePresentAty.class).setup().get();
        ask.findViewById(R.id.topic_answer_free_btn_present).performClick();
        assertEquals("请添加拍照图片或问题内容", ShadowToast.getTextOfLatestToast());
    }
}
