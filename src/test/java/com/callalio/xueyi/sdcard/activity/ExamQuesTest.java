package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.global.ExamQuesHelper;
import com.callalio.xueyi.sdcard.exam.SpecificExamQuesAty;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.paperdownload.LocalPaperChecker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** J17, taking a paper downloaded from its list: its questions as pages, an answer chosen. */
@RunWith(RobolectricTestRunner.class)
public class ExamQuesTest extends ServiceTest {

    private final java.util.List<ActivityController<SpecificExamQuesAty>> taken = new java.util.ArrayList<>();

    private SpecificExamQuesAty take(Intent exam) {
        ActivityController<SpecificExamQuesAty> controller = Robolectric.buildActivity(SpecificExamQuesAty.class, exam).setup();
        taken.add(controller);
        return controller.get();
    }

    /** The exam screens' clocks count into one shared time, so each screen is left at the end. */
    @After
    public void leave() throws InterruptedException {
        for (ActivityController<SpecificExamQuesAty> controller : taken) {
            pagesLoaded(controller.get());
            controller.pause();
        }
    }

    /**
     * The web engine's word that each shown question's page has loaded, which ends the page's
     * loading (its progress thread runs until then).
     */
    public static void pagesLoaded(SpecificExamQuesAty taking) throws InterruptedException {
        // The pager makes its pages as it lays out, so each page is told once it is there.
        java.util.Set<View> told = new java.util.HashSet<>();
        waitFor(() -> {
            for (View v : descendants(taking.getWindow().getDecorView())) {
                if (v instanceof android.webkit.WebView && Shadows.shadowOf((android.webkit.WebView) v).getWebChromeClient() != null && told.add(v))
                    Shadows.shadowOf((android.webkit.WebView) v).getWebChromeClient().onProgressChanged((android.webkit.WebView) v, 100);
            }
            return !told.isEmpty() && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getSimpleName().equals("QuesLoadingThread"));
        });
        settle();
    }

    /** Taps a row of the exam screen's menu. */
    private void fromMenu(SpecificExamQuesAty taking, int row) {
        taking.findViewById(com.callalio.xueyi.IdResources.exe_base_activity_top_to_share).performClick();
        Shadows.shadowOf((android.app.Application) app).getLatestPopupWindow().getContentView().findViewById(row).performClick();
    }

    private static Object field(Object exam, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = ExamQuesAty.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(exam);
    }

    /** Downloads the first real exam from its list, which then opens it: the exam screen's intent. */
    private Intent download() throws Exception {
        install("subjec_id", 11, "subjec_name", "数学", "province_id", 10, "province_name", "山东", "grade_id", 6);
        return downloadFirstRealExam();
    }

    /** For a user of Shandong's maths, the first real exam downloaded from its list, and the exam screen it opens. */
    public static Intent downloadFirstRealExam() throws Exception {
        ZhenJuanListFtagmentAty list = Robolectric.buildActivity(ZhenJuanListFtagmentAty.class).setup().get();
        ListView papers = list.fragments.get(0).listView;
        papers.getAdapter().getView(0, null, papers).findViewById(R.id.enter_layout).performClick();
        assertTrue(waitFor(() -> LocalPaperChecker.isDownloaded(11, 46958)));
        Intent exam = nextScreen(list);
        assertEquals(SpecificExamQuesAty.class.getName(), exam.getComponent().getClassName());
        return exam;
    }

    @Test
    public void theDownloadedPaperOpensInTheExamScreenAndTakesAnAnswer() throws Exception {
        Intent exam = download();
        SpecificExamQuesAty taking = take(exam);
        // The paper's two questions, parsed from the stored file, are the exam's pages in order,
        // then the answer card's page.
        assertTrue(waitFor(() -> ExamQuesAty.viewPager != null && ExamQuesAty.viewPager.getAdapter() != null
                && ExamQuesAty.viewPager.getAdapter().getCount() == 3));
        assertEquals(2, ExamQuesHelper.quesList.size());
        assertTrue(ExamQuesHelper.quesList.get(0).getQuesBody().contains("单调递增区间"));
        assertTrue(ExamQuesHelper.quesList.get(1).getQuesBody().contains("弦长"));

        // Choosing C, then B instead, on the first question answers it, counted once.
        assertTrue(waitFor(() -> ExamQuesAty.viewPager.findViewById(com.callalio.xueyi.IdResources.choiceBtnB) != null));
        int answered = ExamQuesHelper.pendingCount;
        ExamQuesAty.viewPager.findViewById(com.callalio.xueyi.IdResources.choiceBtnC).performClick();
        assertTrue(waitFor(() -> "C".equals(ExamQuesHelper.quesList.get(0).getAnswerContent())));
        ExamQuesAty.viewPager.setCurrentItem(0); // a choice turns to the next question
        ExamQuesAty.viewPager.findViewById(com.callalio.xueyi.IdResources.choiceBtnB).performClick();
        assertTrue(waitFor(() -> "B".equals(ExamQuesHelper.quesList.get(0).getAnswerContent())));
        assertEquals(answered + 1, ExamQuesHelper.pendingCount);

        // Leaving asks to save; saved, the answer is there when the paper opens again.
        pagesLoaded(taking);
        taking.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您已经作出了答题操作,放弃或者保存本次操作?", String.valueOf(Shadows.shadowOf(save).getTitle()));
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(taking::isFinishing));
        settle();
        // The record holds the first question only, as one saved before the paper gained its
        // second: the paper opens with the first's answer.
        android.database.sqlite.SQLiteDatabase records = com.callalio.xueyi.db.ExamDbHelper.getInstance(app).getWritableDatabase();
        String saved = android.database.DatabaseUtils.stringForQuery(records, "select scantron from ExerciseRecord where isFinish=0", null);
        records.execSQL("update ExerciseRecord set scantron=? where isFinish=0", new Object[]{
                new org.json.JSONArray().put(new org.json.JSONArray(saved).get(0)).toString()});
        ExamQuesHelper.quesList.clear();
        SpecificExamQuesAty again = take(exam);
        assertTrue(waitFor(() -> ExamQuesHelper.quesList.size() == 2 && "B".equals(ExamQuesHelper.quesList.get(0).getAnswerContent())
                && ExamQuesAty.viewPager.getAdapter() != null && ExamQuesAty.viewPager.getAdapter().getCount() == 3));
        pagesLoaded(again);
    }

    @Test
    public void aSevenOfFiveWhoseOptionTableIsShortIsNumberedOnceAndTheNextQuestionAfterIt() {
        // A 七选五 is split by its table of seven options; with one only it stays whole.
        com.callalio.xueyi.parse.QuesParseUtils.position = 0;
        com.callalio.xueyi.beans.QuesInfo whole = com.callalio.xueyi.parse.QuesParseUtils.parseQuesInfo(0, 46958, 0, "七选五", 1, "七选五", "1", "",
                "阅读短文<table><tr><td width=\"50%\">A．It rains.</td></tr></table>", "", "A", 1, "2016/06/07", "A", 1, "");
        com.callalio.xueyi.beans.QuesInfo next = com.callalio.xueyi.parse.QuesParseUtils.parseQuesInfo(0, 46958, 0, "单选题", 1, "单选题", "1", "",
                "下列说法正确的是", "", "A", 2, "2016/06/07", "A", 1, "");
        com.callalio.xueyi.parse.QuesParseUtils.position = 0; // as each parser leaves it after a paper
        assertEquals(false, whole.isShouldSplit());
        assertEquals(0, whole.getPosition());
        assertEquals(1, next.getPosition());
    }

    @Test
    public void theMenuSetsBigTextAndNightModeAndTheRestStopsTheClock() throws Exception {
        SpecificExamQuesAty taking = take(download());
        assertTrue(waitFor(() -> ExamQuesHelper.quesList.size() == 2 && ExamQuesAty.viewPager.getAdapter() != null));
        fromMenu(taking, com.callalio.xueyi.IdResources.popupWindowBigSize);
        assertEquals("big", com.callalio.xueyi.app.ExamModule.getTextSize());
        fromMenu(taking, com.callalio.xueyi.IdResources.popupWindowNightLayout);
        assertEquals("night", com.callalio.xueyi.app.ExamModule.getDisplayMode());

        // The clock's button pauses: the clock stops until the rest ends.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        ((View) field(taking, "topAskText")).performClick();
        int paused = ExamQuesAty.usedTime;
        Thread.sleep(2500);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(paused, ExamQuesAty.usedTime);
        ((View) field(taking, "takeRestLayout")).performClick();
        assertTrue(waitFor(() -> ExamQuesAty.usedTime > paused));
    }

    @Test
    public void theAnswerCardJumpsToAQuestionAndHandsThePaperIn() throws Exception {
        SpecificExamQuesAty taking = take(download());
        assertTrue(waitFor(() -> ExamQuesAty.viewPager != null && ExamQuesAty.viewPager.getAdapter() != null
                && ExamQuesAty.viewPager.getAdapter().getCount() == 3));
        assertTrue(waitFor(() -> ExamQuesAty.viewPager.findViewById(com.callalio.xueyi.IdResources.choiceBtnB) != null));
        ExamQuesAty.viewPager.findViewById(com.callalio.xueyi.IdResources.choiceBtnB).performClick();
        pagesLoaded(taking);
        ExamQuesAty.viewPager.setCurrentItem(2);
        assertTrue(waitFor(() -> ExamQuesAty.viewPager.findViewById(com.callalio.xueyi.IdResources.topicsCardGridView) != null));
        GridView card = ExamQuesAty.viewPager.findViewById(com.callalio.xueyi.IdResources.topicsCardGridView);
        assertEquals(2, card.getAdapter().getCount());
        // The card shows the answered question pressed (white on its colour), the other not.
        assertEquals(android.graphics.Color.WHITE, ((android.widget.TextView) card.getAdapter().getView(0, null, card)
                .findViewById(com.callalio.xueyi.IdResources.topicsCardGVItemTV)).getCurrentTextColor());
        assertTrue(android.graphics.Color.WHITE != ((android.widget.TextView) card.getAdapter().getView(1, null, card)
                .findViewById(com.callalio.xueyi.IdResources.topicsCardGVItemTV)).getCurrentTextColor());
        card.getAdapter().getView(1, null, card).findViewById(com.callalio.xueyi.IdResources.topicsCardGVItemTV).performClick();
        assertTrue(waitFor(() -> ExamQuesAty.viewPager.getCurrentItem() == 1));

        handIn(taking);
    }

    /**
     * Takes the first real exam, chooses the given option on its first question and hands it in:
     * the intent of the results screen it opens.
     */
    public static Intent answerAndHandIn(int choice) throws Exception {
        return answerAndHandIn(downloadFirstRealExam(), choice);
    }

    /** Takes the exam the intent opens, chooses the option on its first question and hands it in: the results intent. */
    public static Intent answerAndHandIn(Intent taking, int choice) throws Exception {
        ActivityController<SpecificExamQuesAty> exam = Robolectric.buildActivity(SpecificExamQuesAty.class, taking).setup();
        assertTrue(waitFor(() -> ExamQuesAty.viewPager != null && ExamQuesAty.viewPager.findViewById(choice) != null));
        ExamQuesAty.viewPager.findViewById(choice).performClick();
        Intent results = handIn(exam.get());
        // Ended, so its pager is laid out no more once a later exam changes the questions.
        exam.pause().stop().destroy();
        settle();
        return results;
    }

    /** Runs, as Android would, the exam screen's started uploads of one type (1 paper record, 3 answer). */
    public static void runUploads(int type) {
        for (Intent sent; (sent = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (sent.getIntExtra("type", 0) == type) {
                Robolectric.buildIntentService(com.callalio.xueyi.service.NetInterActiveService.class, sent).create().startCommand(0, 1);
            }
        }
    }

    /** Hands the paper in from the answer card: the intent of the results screen it opens. */
    public static Intent handIn(SpecificExamQuesAty taking) throws InterruptedException {
        pagesLoaded(taking);
        ExamQuesAty.viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        ExamQuesAty.viewPager.findViewById(com.callalio.xueyi.IdResources.topicsCardBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent handIn = nextScreen(taking);
        // The answer card hands the paper in and opens its results (the module's transcripts screen).
        assertEquals(com.callalio.xueyi.sdcard.exam.SpecificTranscriptsAty.class.getName(), handIn.getComponent().getClassName());
        return handIn;
    }

    /**
     * Waits until the first question is current: its page has loaded (told by the web engine) and
     * its cover has faded, which takes drawn frames.
     */
    public static void shown(SpecificExamQuesAty taking) throws InterruptedException {
        assertTrue(waitFor(() -> ExamQuesAty.viewPager != null && ExamQuesAty.viewPager.findViewById(com.callalio.xueyi.IdResources.choiceBtnB) != null));
        pagesLoaded(taking);
        assertTrue(waitFor(() -> {
            View decor = taking.getWindow().getDecorView();
            decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            try { return field(taking, "currentQues") != null; } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
        }));
    }

    @Test
    public void theMenuReportsAnErrorInTheShownQuestionAndAsksOnlyAfterHandIn() throws Exception {
        SpecificExamQuesAty taking = take(download());
        shown(taking);
        fromMenu(taking, com.callalio.xueyi.IdResources.openAskPage);
        assertEquals("交卷后才能答疑哦！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        fromMenu(taking, com.callalio.xueyi.IdResources.openFeedBackPage);
        Intent report = nextScreen(taking);
        assertEquals(TopicErrorAddAty.class.getName(), report.getComponent().getClassName());
        assertEquals("4695801", report.getStringExtra("quesid"));
    }

    @Test
    public void aDrawingOnTheDraftPaperIsSavedAndItsRecordsShowAndDeleteIt() throws Exception {
        SpecificExamQuesAty taking = take(download());
        shown(taking);
        fromMenu(taking, R.id.draft_canvas_container);
        assertEquals(View.VISIBLE, taking.draftContent.getVisibility());
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP}) {
            taking.draftCanvas.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 10 + action * 40, 10 + action * 40, 0));
        }
        taking.findViewById(R.id.draft_canvas_btn_save).performClick();
        assertEquals(View.INVISIBLE, taking.draftContent.getVisibility());
        java.io.File drafts = new java.io.File(com.callalio.xueyi.sdcard.constant.Paths.storageRoot, "/xueyi_tf_online/Pictures/46958/"
                + ExamQuesHelper.quesList.get(0).getQuesID());
        assertEquals(1, drafts.listFiles().length);

        // The records button shows the question's drafts as pages; deleting the only one leaves none.
        taking.findViewById(R.id.draft_canvas_btn_set).performClick();
        Intent records = nextScreen(taking);
        ActivityOpenDraft open = Robolectric.buildActivity(ActivityOpenDraft.class, records).setup().get();
        assertEquals(1, ((android.support.v4.view.ViewPager) open.findViewById(R.id.viewpager)).getAdapter().getCount());
        open.findViewById(R.id.iv_open_photo_delete).performClick();
        assertEquals(0, drafts.listFiles().length);
        ActivityOpenDraft again = Robolectric.buildActivity(ActivityOpenDraft.class, nextScreen(open)).setup().get();
        assertTrue(again.isFinishing());
    }
}
