/*
 * Checks the error-report screen, opened with a question's extras as the exam screen sends them. A
 * filled description is posted to the stub server's feedback list, and the screen finishes with a
 * thank-you toast. An empty one gets only a refusal toast and posts nothing. open() sets the
 * logged-in user and builds the screen, so both tests start from the same question.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.callalio.stubs.server.Feedback;
import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J29: an error in a question, described and posted; an empty description is refused. */
@RunWith(RobolectricTestRunner.class)
public class TopicErrorAddAtyTest extends ServiceTest {

    private TopicErrorAddAty open() throws Exception {
        install("UserID", "1001", "Username", "student1", "is_login", true);
        // As the exam screen opens it for a question.
        Intent question = new Intent().putExtra("bankid", 11).putExtra("quesid", "4695801").putExtra("title", "2016年山东省高考数学试题（理科）")
                .putExtra("quesBody", "<html><body>已知圆C的方程……</body></html>").putExtra("quesAnswer", "【解析】……").putExtra("answerRight", "B");
        // setup runs the screen through create, start and resume with the question intent, as it
        // is shown to a user.
        return Robolectric.buildActivity(TopicErrorAddAty.class, question).setup().get();
    }

    @Test
    public void aDescribedErrorReachesTheServer() throws Exception {
        TopicErrorAddAty report = open();
        EditText body = (EditText) report.findViewById(R.id.editTopicErrorBody);
        body.setText("选项B和C印反了");
        org.robolectric.Shadows.shadowOf(report).setCurrentFocus(body); // typing focuses the box
        report.findViewById(R.id.btnTopicErrorPost).performClick();
        assertTrue(waitFor(report::isFinishing));
        assertEquals("纠错提交成功，谢谢", ShadowToast.getTextOfLatestToast());
        Feedback.Item item = server.feedback.items.get(0);
        // The fields joined in order show the post: sort 2, the user, question 4695801, bank 11,
        // the title with the question's number put in front, and the typed text.
        assertEquals("2|1001|student1|4695801|11|(题号:4695801)2016年山东省高考数学试题（理科）|选项B和C印反了",
                String.join("|", item.sort, item.userId, item.userName, item.quesId, item.bankId, item.title, item.question));
    }

    @Test
    public void anEmptyDescriptionIsRefused() throws Exception {
        TopicErrorAddAty report = open();
        report.findViewById(R.id.btnTopicErrorPost).performClick();
        assertEquals("请输入报错内容", ShadowToast.getTextOfLatestToast());
        // settle lets pending work finish, so an upload sent despite the refusal would already
        // show in the list.
        settle();
        assertTrue(server.feedback.items.isEmpty());
    }
}
