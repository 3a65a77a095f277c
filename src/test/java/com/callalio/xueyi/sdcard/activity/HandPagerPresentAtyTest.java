package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.state.SessionCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J19: a paper answered in the paper detail, handed in, its subjective question self-marked, and scored. */
@RunWith(RobolectricTestRunner.class)
public class HandPagerPresentAtyTest extends ServiceTest {

    /** Downloads the first real exam and opens it from its row in my papers' real-exam tab. */
    static PaperDetailFragmentAty openPaperDetail(ServiceTest test) throws Exception {
        test.install("subjec_id", 11, "subjec_name", "数学", "province_id", 10, "province_name", "山东", "grade_id", 6);
        ExamQuesTest.downloadFirstRealExam();
        settle();
        DownloadPaperFragAty mine = Robolectric.buildActivity(DownloadPaperFragAty.class).setup().get();
        // The screen's three tabs each have a paper list under one id: the one in this screen whose
        // first row is the downloaded paper (the fragment's static list may be another screen's).
        ListView[] rows = new ListView[1];
        assertTrue(waitFor(() -> (rows[0] = descendants(mine.getWindow().getDecorView()).stream()
                .filter(v -> v.getId() == R.id.listExamListResult && ((ListView) v).getCount() > 0 && textsIn(((ListView) v)
                        .getAdapter().getView(0, null, (ListView) v)).contains("2016年山东省高考数学试题"))
                .map(v -> (ListView) v).findFirst().orElse(null)) != null));
        settle(); // the list's loading threads share the database that the row asks whether the paper is stored
        allowNextClick(); // a second tap within one second is taken as a double tap
        rows[0].getAdapter().getView(0, null, rows[0]).performClick();
        Intent intent = nextScreen(mine);
        assertEquals(PaperDetailFragmentAty.class.getName(), intent.getComponent().getClassName());
        PaperDetailFragmentAty detail = Robolectric.buildActivity(PaperDetailFragmentAty.class, intent).setup().get();
        assertTrue(waitFor(() -> SessionCache.provinceList != null && SessionCache.provinceList.size() == 2
                && PaperDetailFragmentAty.viewPager.findViewById(R.id.ques_option_single_layoutB) != null));
        return detail;
    }

    /** The first real exam answered B and done, handed in, its worked question marked wrong: the score's intent. */
    static Intent handInMarkedWrong(ServiceTest test) throws Exception {
        Intent score = handInMarked(test, "N");
        assertEquals(1, score.getIntExtra("Count", -1));
        return score;
    }

    /** The first real exam answered B and done, handed in, its worked question marked so (Y right, N wrong): the score's intent. */
    static Intent handInMarked(ServiceTest test, String mark) throws Exception {
        PaperDetailFragmentAty detail = openPaperDetail(test);

        // B, the right answer, on the choice question; the subjective one answered as done.
        PaperDetailFragmentAty.viewPager.findViewById(R.id.ques_option_single_layoutB).performClick();
        PaperDetailFragmentAty.viewPager.setCurrentItem(1);
        assertTrue(waitFor(() -> PaperDetailFragmentAty.viewPager.findViewById(R.id.subjective_layout_yes) != null));
        PaperDetailFragmentAty.viewPager.findViewById(R.id.subjective_layout_yes).performClick();
        assertEquals("B", SessionCache.provinceList.get(0).getUserAnswer());

        // From the last question the answer sheet is the hand-in page; handed in, the subjective
        // question shows with its answer.
        detail.findViewById(R.id.base_activity_top_answer_sheet_layout).performClick();
        assertTrue(waitFor(() -> PaperDetailFragmentAty.viewPager.findViewById(R.id.hand_paper) != null));
        allowNextClick(); // a second tap within one second is taken as a double tap
        PaperDetailFragmentAty.viewPager.findViewById(R.id.hand_paper).performClick();
        Intent handIn = nextScreen(detail);
        assertEquals(HandPagerPresentAty.class.getName(), handIn.getComponent().getClassName());
        HandPagerPresentAty present = Robolectric.buildActivity(HandPagerPresentAty.class, handIn).setup().get();
        WebView page = (WebView) present.findViewById(R.id.hand_paper_present_webview);
        String html = Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("弦长") && html.contains("√14") && !html.contains("单调递增区间"));

        // Marked on screen.
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "xueyi-app:" + mark + ",2");
        allowNextClick(); // a second tap within one second is taken as a double tap
        present.findViewById(R.id.hand_paper_present).performClick();
        Intent score = nextScreen(present);
        assertEquals(ScoreResultAty.class.getName(), score.getComponent().getClassName());
        return score;
    }

    @Test
    public void theMarkTakenOnTheHandInScreenSetsTheScore() throws Exception {
        Intent score = handInMarkedWrong(this);

        // The result screen shows it; the score, 50, is stored with the paper's scores and each
        // question's result is uploaded.
        ScoreResultAty result = Robolectric.buildActivity(ScoreResultAty.class, score).setup().get();
        assertEquals("1", ((android.widget.TextView) result.findViewById(R.id.txtThisScore)).getText().toString());
        java.util.List<com.callalio.xueyi.sdcard.bean.ExerciseBean> scores =
                com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper.getInstance(app).getPaperScores("46958");
        assertEquals(50, scores.get(scores.size() - 1).getRank());
        assertTrue(waitFor(() -> server.records.behaviors.values().stream().anyMatch(b -> b.size() == 2
                && b.get(0).startsWith("4695801$2$") && b.get(1).startsWith("4695802$-2$"))));
    }

    @Test
    public void aRightMarkCountsTheWorkedQuestionRight() throws Exception {
        assertEquals(2, handInMarked(this, "Y").getIntExtra("Count", -1));
        java.util.List<com.callalio.xueyi.sdcard.bean.ExerciseBean> scores =
                com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper.getInstance(app).getPaperScores("46958");
        assertEquals(100, scores.get(scores.size() - 1).getRank());
    }

    @Test
    public void anAnswerWhoseAnalysisComesFirstIsShownWhole() {
        // The hand-in page keeps an answer up to its analysis; here there is none after it.
        assertEquals("试题分析：配方求值。试题答案：√14", HandPagerPresentAty.trimAnswerSection("试题分析：配方求值。试题答案：√14"));
    }
}
