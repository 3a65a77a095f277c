/*
 * Checks the good-question book from marking to removal: a question marked in an open paper detail
 * is listed in the book under its paper and its knowledge point. Its paper row reopens that
 * paper's good questions, and marking it again asks for confirmation, then deletes it from the
 * asset database. The detail from HandPagerPresentAtyTest.openPaperDetail stays open across all
 * steps, so the second mark acts on the same question.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J24: a question marked good in the paper detail, in the good-question book, and removed. */
@RunWith(RobolectricTestRunner.class)
public class HaoTiListActivityTest extends ServiceTest {

    @Test
    public void aQuestionMarkedGoodIsInTheBookUntilRemoved() throws Exception {
        PaperDetailFragmentAty detail = HandPagerPresentAtyTest.openPaperDetail(this);
        detail.findViewById(R.id.base_activity_top_add_goodbook_layout).performClick();
        assertEquals("成功添加到好题本", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Waits for the app threads the click started, so the book built next reads what they
        // stored.
        settle();

        // The book lists it under its paper and under its knowledge point.
        HaoTiListActivity book = Robolectric.buildActivity(HaoTiListActivity.class).setup().get();
        // The book's lists sit in a view pager; the wait holds until both the paper row and the
        // knowledge point row "函数||1道||" are rendered.
        assertTrue(waitFor(() -> textsIn(book.viewPager).contains("|2016年山东省高考数学试题（理科）第1题||已学习0次|")
                && descendants(book.viewPager).stream().anyMatch(row -> textsIn(row).equals("函数||1道||"))));

        // Its paper's row opens the paper's good questions in the detail.
        android.widget.ListView papers = null;
        // The last ListView with an item click listener is taken as the paper list; if none has
        // one, papers stays null and the click below throws.
        for (View v : descendants(book.viewPager)) {
            if (v instanceof android.widget.ListView && ((android.widget.ListView) v).getOnItemClickListener() != null) papers = (android.widget.ListView) v;
        }
        allowNextClick();
        // performItemClick needs a row view, so one is made from the adapter for position 0 and
        // passed with id 0.
        papers.performItemClick(papers.getAdapter().getView(0, null, papers), 0, 0);
        Intent good = nextScreen(book);
        assertEquals(13, good.getIntExtra("where", 0));
        Robolectric.buildActivity(PaperDetailFragmentAty.class, good).setup();
        // One entry in SessionCache.provinceList, holding the marked question's id, shows the
        // detail loaded exactly that paper's good questions.
        assertTrue(waitFor(() -> com.callalio.xueyi.sdcard.state.SessionCache.provinceList.size() == 1
                && "4695801".equals(com.callalio.xueyi.sdcard.state.SessionCache.provinceList.get(0).getQuesId())));

        // Marked again, it is removed from the book on confirming.
        detail.findViewById(R.id.base_activity_top_add_goodbook_layout).performClick();
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("是否从好题本删除", String.valueOf(org.robolectric.Shadows.shadowOf(ask).getMessage()));
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the dialog hands the click on through the main looper
        assertTrue(!com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper.getInstance(app).questionExists("4695801", "QuesGood"));
    }
}
