/*
 * Follows one suggestion from start to end. It is added from the list's add screen and posted to
 * the feedback stub, then listed under the awaiting tab. Once replied on the stub, it shows under
 * replied and in its detail, and finally it is deleted through the list's context menu. Each
 * activity is built by hand from the intent the previous screen started, and the add screen's
 * result is handed back with receiveResult. The item first read from server.feedback.items is
 * reused for the reply and for the delete check, so the steps must stay in this order.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.callalio.stubs.server.Feedback;
import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** J30: a suggestion typed on screen, listed awaiting, then replied with its reply shown; deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyAdviceListAtyTest extends ServiceTest {

    /** The rows' titles of a tab's list, once it shows the given count. */
    private static String titles(MyAdviceListAty list, int listId, int count) throws InterruptedException {
        ListView rows = (ListView) list.findViewById(listId);
        // The count excludes header and footer rows, so a list showing one row plus a footer
        // matches a count of 1. Waiting covers lists that fill in the background.
        assertTrue(waitFor(() -> rows.getAdapter() != null
                && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == count));
        StringBuilder titles = new StringBuilder();
        // Each of the first count rows is built fresh from the adapter and its texts are appended.
        // A count of 0 gives an empty string.
        for (int i = 0; i < count; i++) titles.append(textsIn(rows.getAdapter().getView(i, null, rows)));
        return titles.toString();
    }

    @Test
    public void aSuggestionIsListedAwaitingThenRepliedAndDeleted() throws Exception {
        install("UserID", "1001", "Username", "student1", "is_login", true);
        ActivityController<MyAdviceListAty> screen = Robolectric.buildActivity(MyAdviceListAty.class).setup();
        MyAdviceListAty list = screen.get();
        list.findViewById(R.id.basic_btn_title_right_layout).performClick();
        Intent add = Shadows.shadowOf(list).getNextStartedActivity();
        MyAdviceAddAty adding = Robolectric.buildActivity(MyAdviceAddAty.class, add).setup().get();
        type(adding, R.id.editAddAdviceTitle, "希望增加夜间模式");
        EditText body = (EditText) adding.findViewById(R.id.editAddAdviceBody);
        body.setText("晚上做题屏幕太亮了");
        Shadows.shadowOf(adding).setCurrentFocus(body); // typing focuses the box
        adding.findViewById(R.id.btnAddAdvicePost).performClick();
        // The add screen finishes once its post is done, so the stub's first item is read only
        // after that.
        assertTrue(waitFor(adding::isFinishing));
        Feedback.Item suggestion = server.feedback.items.get(0);
        // The sort, title and question are joined so that all three are checked in one assert. A
        // sort of 1 is the value recorded for this post.
        assertEquals("1|希望增加夜间模式|晚上做题屏幕太亮了", suggestion.sort + "|" + suggestion.title + "|" + suggestion.question);

        // Back on the list, the new suggestion waits for its reply.
        Shadows.shadowOf(list).receiveResult(add, 1, Shadows.shadowOf(adding).getResultIntent());
        ((android.widget.RadioButton) list.findViewById(R.id.radbtnReplying)).setChecked(true);
        // The new item shows under the awaiting tab once the result has been delivered and that
        // tab is checked.
        assertTrue(titles(list, R.id.listReplying, 1).contains("希望增加夜间模式"));

        // Replied on the server, it shows under replied, and its detail shows the reply.
        server.feedback.reply(suggestion.id, "客服小李", "下个版本会加上夜间模式。");
        // A new list activity is built so that it fetches again after the reply.
        MyAdviceListAty again = Robolectric.buildActivity(MyAdviceListAty.class).setup().get();
        assertTrue(titles(again, R.id.listReplyed, 1).contains("希望增加夜间模式"));
        ((android.widget.RadioButton) again.findViewById(R.id.radbtnReplyAll)).setChecked(true);
        ListView all = (ListView) again.findViewById(R.id.listReplyAll);
        assertTrue(titles(again, R.id.listReplyAll, 1).contains("希望增加夜间模式"));
        // Clicking the row starts the detail screen, which is built from the intent that click
        // started.
        all.performItemClick(all.getAdapter().getView(0, null, all), 0, 0);
        MyAdviceInfoAty info = Robolectric.buildActivity(MyAdviceInfoAty.class, Shadows.shadowOf(again).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> textsIn(info.getWindow().getDecorView()).contains("下个版本会加上夜间模式。")));

        // Deleted from the list's menu, it is gone from the server and the list.
        again.onContextItemSelected(new RoboMenuItem(8) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                // The menu info points at the first visible row, at position 0, the way a long
                // press on that row would.
                return new AdapterView.AdapterContextMenuInfo(all.getChildAt(0), 0, 0);
            }
        });
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        // The neutral button of the confirm dialog sends the delete. The stub marks the item
        // deleted, and after that the list must be empty.
        assertTrue(waitFor(() -> suggestion.deleted));
        assertEquals("", titles(again, R.id.listReplyAll, 0));
    }
}
