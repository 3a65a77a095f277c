/*
 * Hands in a question marked wrong through HandPagerPresentAtyTest and ScoreResultAty, then opens
 * the wrong-question book. Fragment 0 is the latest tab and fragment 1 the history tab. Once
 * markQuestionDeleted clears the question in QuesAnswerWrong, the latest tab drops it and the
 * history keeps it. The first test does this on CuoTiListActivityNew, where a pause and resume
 * reloads and folds the history to its top points. The second does it on CuoTiListActivity,
 * reading the tabs from the support fragment manager.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertTrue;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J23: a question marked wrong at hand-in, in the wrong-question book under its knowledge points, latest and history. */
@RunWith(RobolectricTestRunner.class)
public class CuoTiListActivityNewTest extends ServiceTest {

    @Test
    public void aWrongQuestionIsCountedUnderItsPointsAndLeavesTheLatestTabOnceCleared() throws Exception {
        // The score screen is set up with the hand-in intent before the book is built; the book
        // then expects the question to be there.
        Robolectric.buildActivity(ScoreResultAty.class, HandPagerPresentAtyTest.handInMarkedWrong(this)).setup();
        // The controller is kept so the book can be paused and resumed later.
        ActivityController<CuoTiListActivityNew> controller = Robolectric.buildActivity(CuoTiListActivityNew.class).setup();
        CuoTiListActivityNew book = controller.get();
        // Both tabs count it once under its point and that point's child.
        assertTrue(waitFor(() -> book.fragments.get(0).getView() != null && book.fragments.get(1).getView() != null
                && textsIn(book.fragments.get(0).getView()).contains("|解析几何||圆||1道||1道|")
                && textsIn(book.fragments.get(1).getView()).contains("|解析几何||圆||1道||1道|")));

        // Marked cleared (as a later right answer marks it), it stays in the history only.
        XueYiAssetsDbHelper.getInstance(app).markQuestionDeleted("4695802", "QuesAnswerWrong");
        // A pause and resume reloads both tabs from the database after the question was cleared.
        controller.pause().resume();
        // Reloaded, the history's tree is folded to its top points.
        assertTrue(waitFor(() -> !textsIn(book.fragments.get(0).getView()).contains("解析几何")
                && textsIn(book.fragments.get(1).getView()).contains("|解析几何||1道|")));
    }

    @Test
    public void theFirstBookScreensHistoryTabKeepsAClearedQuestion() throws Exception {
        Robolectric.buildActivity(ScoreResultAty.class, HandPagerPresentAtyTest.handInMarkedWrong(this)).setup();
        // Here the question is cleared before the book is built, so the first load already
        // reflects it.
        XueYiAssetsDbHelper.getInstance(app).markQuestionDeleted("4695802", "QuesAnswerWrong");
        CuoTiListActivity book = Robolectric.buildActivity(CuoTiListActivity.class).setup().get();
        // The latest tab shows nothing, the history tab its point.
        assertTrue(waitFor(() -> book.getSupportFragmentManager().getFragments().size() == 2
                && textsIn(book.getSupportFragmentManager().getFragments().get(1).getView()).contains("|解析几何||圆||1道||1道|")));
        assertTrue(!textsIn(book.getSupportFragmentManager().getFragments().get(0).getView()).contains("解析几何"));
    }
}
