/*
 * Asks a free question through TopicAnswerFreePresentAtyTest.askFree, opens
 * TopicAnswerFreeListFragAty and follows the question's first row from waiting, with no state
 * mark, to answered, with the mark shown after a refresh, to the detail screen it opens.
 */
package com.callalio.xueyi.sdcard.topicanswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.callalio.stubs.server.Questions;
import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.activity.TopicAnswerFreeInfoFragmentAty;
import com.callalio.xueyi.sdcard.activity.TopicAnswerFreeListFragAty;
import com.callalio.xueyi.sdcard.activity.TopicAnswerFreePresentAtyTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J28, the free questions' list: a question waits for its answer, is answered, and opens. */
@RunWith(RobolectricTestRunner.class)
public class TopicAnswerListFragmentTest extends ServiceTest {

    /** The list's first row, once it shows the given text. */
    static View row(TopicAnswerFreeListFragAty list, String text) throws InterruptedException {
        // A one-element array lets the lambda hand out the row it built, since a lambda cannot
        // assign a local variable.
        View[] row = new View[1];
        assertTrue(waitFor(() -> {
            ListView rows = (ListView) list.findViewById(R.id.topic_answer_frag_listview);
            // The list view, its adapter and a data row must all exist before the row is built, so
            // a list not yet filled just keeps the wait going.
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount()
                    && textsIn(row[0] = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows)).contains(text);
        }));
        return row[0];
    }

    @Test
    public void aQuestionWaitsThenIsAnsweredAndOpens() throws Exception {
        Questions.Question asked = TopicAnswerFreePresentAtyTest.askFree(this, "等差数列的前n项和公式怎么推导？");
        TopicAnswerFreeListFragAty list = Robolectric.buildActivity(TopicAnswerFreeListFragAty.class).setup().get();
        // Waiting: no state mark.
        assertEquals(View.GONE, row(list, "等差数列的前n项和公式怎么推导？").findViewById(R.id.topic_answer_fragment_item_state).getVisibility());

        // Answered on the server, the refreshed list marks it.
        server.questions.answer(asked.id, "2001", "王老师", "倒序相加。");
        // The title bar's right control reloads the list, so the answer just put on the server can
        // show.
        list.findViewById(R.id.basic_btn_title_right_layout).performClick();
        assertTrue(waitFor(() -> {
            try {
                return row(list, "等差数列").findViewById(R.id.topic_answer_fragment_item_state).getVisibility() == View.VISIBLE;
            } catch (InterruptedException e) {
                return false;
            }
        }));

        ListView rows = (ListView) list.findViewById(R.id.topic_answer_frag_listview);
        // Only the start of the question is matched, which the full text contains.
        rows.performItemClick(row(list, "等差数列"), rows.getHeaderViewsCount(), 0);
        Intent detail = nextScreen(list);
        assertEquals(TopicAnswerFreeInfoFragmentAty.class.getName(), detail.getComponent().getClassName());
        // The detail intent must carry the server's question id under "id".
        assertEquals(asked.id, detail.getStringExtra("id"));
    }
}
