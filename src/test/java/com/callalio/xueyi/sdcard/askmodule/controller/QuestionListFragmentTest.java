/*
 * Checks deleting a question that has no answer yet from the my-questions list. The helper asks a
 * question with a photo through another test's helper, opens the list, clicks the delete control
 * on the first question row, can drop the network, then clicks the confirm button in the latest
 * dialog. The first test waits until the server marks the question deleted and its text leaves the
 * screen. The second expects the dialog closed, a toast, and the question still on the server.
 */
package com.callalio.xueyi.sdcard.askmodule.controller;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.callalio.stubs.server.Questions;
import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.askmodule.activity.IWantQuestionActivityTest;
import com.callalio.xueyi.sdcard.askmodule.activity.QuestionDetailActivityTest;
import com.callalio.xueyi.sdcard.askmodule.activity.QuestionsAty;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J27, my questions: a question not yet answered is deleted, from the list and from the server. */
@RunWith(RobolectricTestRunner.class)
public class QuestionListFragmentTest extends ServiceTest {

    /**
     * The server's record of the question, set by the helper; the tests read its deleted flag
     * after the helper returns.
     */
    private Questions.Question asked;

    /** Asks a question, then confirms its delete in my questions, the network lost first when told. */
    private QuestionsAty askAndConfirmDelete(boolean offline) throws Exception {
        asked = IWantQuestionActivityTest.ask(this, "三角函数的周期怎么求？",
                java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/choose_icon.png")), null);
        QuestionsAty mine = Robolectric.buildActivity(QuestionsAty.class).setup().get();
        ListView list = QuestionDetailActivityTest.myQuestions(mine, "三角函数的周期怎么求？");
        // The position equal to the header count is the first question row, below the list's
        // headers.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.rl_delete).performClick();
        if (offline) {
            // The network goes only after the dialog is open, so the confirm click is the step
            // that finds no network.
            org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        // The confirm button is found by its text anywhere in the dialog's view tree; if no button
        // has that text, nothing is clicked.
        for (View view : descendants(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (view instanceof android.widget.Button && "是的，删除!".equals(((android.widget.Button) view).getText().toString())) view.performClick();
        }
        return mine;
    }

    @Test
    public void anUnansweredQuestionIsDeletedFromTheListAndTheServer() throws Exception {
        QuestionsAty mine = askAndConfirmDelete(false);
        // Both checks poll, as the delete and the list's refresh can finish after the click
        // returns.
        assertTrue(waitFor(() -> asked.deleted));
        assertTrue(waitFor(() -> !textsIn(mine.getWindow().getDecorView()).contains("三角函数的周期怎么求？")));
    }

    @Test
    public void aDeleteConfirmedWithNoNetworkClosesItsDialogAndKeepsTheQuestion() throws Exception {
        askAndConfirmDelete(true);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertTrue("请连接网络！！！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) && !asked.deleted);
    }
}
