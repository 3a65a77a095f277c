/*
 * Tests, under Robolectric, the paper-list screens for the subject, province and grade installed
 * before each test. These are the local real-exam, mock and special-topic lists, the tree of
 * unfinished papers, the lists served by the stub service, the offline saving of topic groups, and
 * paged online mock papers. Each test builds a screen and lets its loading run, either by idling
 * the main looper or by polling with waitFor. It then flattens every list row into plain texts
 * with rows and texts and asserts on those texts, on their order, or on the intent a tap starts.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** J11-J14, the local paper lists of the current subject, province and grade. */
@RunWith(RobolectricTestRunner.class)
public class PaperListsTest extends ServiceTest {

    /**
     * Runs before each test so every screen reads subject 11, province 10 and grade 5; the titles
     * the tests expect, and which province counts as the screen's own, follow from this choice.
     */
    @Before
    public void installAndChoose() throws Exception {
        install("subjec_id", 11, "subjec_name", "数学", "province_id", 10, "grade_id", 5);
    }

    /** The texts of every row of every list the screen shows. */
    private static List<String> rows(View root) {
        // Walks the tree depth-first; a ListView's rows come from its adapter rather than from its
        // laid-out children, so each row is built afresh with getView(i, null, list), including
        // rows the screen would not have drawn yet.
        List<String> texts = new ArrayList<>();
        if (root instanceof ListView) {
            ListView list = (ListView) root;
            // Checking the adapter in the loop condition makes a list with no adapter yet yield no
            // rows instead of throwing.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                texts.addAll(texts(list.getAdapter().getView(i, null, list)));
            }
        } else if (root instanceof ViewGroup) {
            // Other groups are descended into looking for lists; a TextView outside any list adds
            // nothing here, so screen titles and tabs never mix with row texts.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts.addAll(rows(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Collects the text of every TextView under view in depth-first order, the view itself first,
     * so for a row get(0) is its first label.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * After the full lifecycle, the main looper runs whatever is due within one second, so posted
     * list loads have finished before the rows are read.
     */
    private List<String> shown(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return rows(activity.getWindow().getDecorView());
    }

    @Test
    public void realExamsOfTheProvinceComeFirstAndOthersAfter() throws Exception {
        // Row order follows adapter order, so comparing the two indexes checks that the installed
        // province's real exam comes before another province's.
        List<String> rows = shown(ZhenJuanListFtagmentAty.class);
        assertTrue(rows.toString(), rows.contains("2016年山东省高考数学试题（理科）"));
        assertTrue(rows.toString(), rows.contains("2015年北京市高考数学试题（理科）"));
        assertTrue(rows.indexOf("2016年山东省高考数学试题（理科）") < rows.indexOf("2015年北京市高考数学试题（理科）"));
    }

    @Test
    public void mockExamsAreGroupedByTheirSchoolsOfTheGrade() {
        Activity mock = Robolectric.buildActivity(MoNiListFtagmentAty.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<String> rows = rows(mock.getWindow().getDecorView());
        assertTrue(rows.toString(), rows.contains("2017届山东省实验中学高三第一次模拟考试数学试题"));
        // A real exam must not leak into the mock list.
        assertTrue(rows.toString(), !rows.contains("2016年山东省高考数学试题（理科）"));
        // Tabs: this province's papers, one per famous school of it, then the other provinces'.
        List<String> tabs = texts(mock.findViewById(R.id.indicator));
        assertEquals(tabs.toString(), 3, tabs.size());
        assertEquals("山东实验", tabs.get(1));
    }

    @Test
    public void specialTopicsOfTheGradeAreListed() {
        List<String> rows = shown(ZhuanTiListFtagmentAty.class);
        // Counting texts that end in 试题 or 训练 picks the paper titles out of the rows' other
        // labels; exactly one title is expected for this grade.
        assertEquals(rows.toString(), 1, rows.stream().filter(t -> t.endsWith("试题") || t.endsWith("训练")).count());
        assertTrue(rows.contains("函数与导数专题训练"));
    }

    @Test
    public void unfinishedPapersAreGroupedByType() throws Exception {
        UnCompletePaperListAty unfinished = Robolectric.buildActivity(UnCompletePaperListAty.class).setup().get();
        View window = unfinished.getWindow().getDecorView();
        // The tree fills asynchronously, so waitFor polls until the 考试真题 group header appears
        // before the other headers are checked.
        assertTrue(waitFor(() -> rows(window).contains("考试真题")));
        assertTrue(rows(window).containsAll(java.util.Arrays.asList("专家推荐", "名校模拟")));
        ListView tree = (ListView) unfinished.progressView;
        int realExams = 0;
        while (!"考试真题".equals(texts(tree.getAdapter().getView(realExams, null, tree)).get(0))) realExams++;
        // Unfolding the header puts its papers right after it, which is why position realExams + 1
        // is read as a paper row.
        tree.getAdapter().getView(realExams, null, tree).findViewById(R.id.unfold_btn).performClick();
        assertTrue(rows(window).toString(), rows(window).contains("2016年山东省高考数学试题（理科）"));
        View paper = tree.getAdapter().getView(realExams + 1, null, tree);
        paper.findViewById(R.id.answer_layout).performClick();
        // nextScreen returns the intent the tap on the row's answer area started, without
        // launching it.
        Intent detail = nextScreen(unfinished);
        assertEquals(PaperDetailFragmentAty.class.getName(), detail.getComponent().getClassName());
        String title = detail.getStringExtra("paperTitle");
        assertTrue(texts(paper).contains(title));
        // Either of two unfinished real exams may come first under the header, so the expected id
        // follows the title: 46958 for the 2016 paper, 46520 otherwise.
        assertEquals(title.startsWith("2016") ? "46958" : "46520", detail.getStringExtra("paperID"));
    }

    /** The rows the screen's lists show once its second subject (mathematics) has loaded. */
    private List<String> online(Class<? extends Activity> screenClass, Intent intent, String expected) throws Exception {
        // waitFor's result is ignored, so on timeout the rows loaded so far are returned and the
        // caller's assertions report what is missing.
        Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        View window = screen.getWindow().getDecorView();
        waitFor(() -> rows(window).contains(expected));
        return rows(window);
    }

    @Test
    public void specialTopicsBigExamsAndTheTwoSpecialListsComeFromTheService() throws Exception {
        List<String> topics = online(SpecialSubjectAty.class, new Intent(), "函数与导数专题训练");
        assertTrue(topics.toString(), topics.containsAll(java.util.Arrays.asList("函数与导数", "三角函数专题训练")));
        assertTrue(online(BigExamAty.class, new Intent(), "2016年高考数学大联考（一）").contains("2016年高考数学大联考（一）"));
        // atyType picks which special list the screen shows: 2 lists the high-frequency points and
        // 1 the error-prone questions. Asserting that the other list's title is absent shows that
        // the type filters the list.
        List<String> frequent = online(EWAndHFActivity.class, new Intent().putExtra("atyType", 2), "数学高频考点：导数的应用");
        assertTrue(frequent.toString(), frequent.contains("数学高频考点：导数的应用"));
        assertTrue(!frequent.contains("数学易错题：数列求和"));
        List<String> errorProne = online(EWAndHFActivity.class, new Intent().putExtra("atyType", 1), "数学易错题：数列求和");
        assertTrue(errorProne.toString(), errorProne.contains("数学易错题：数列求和"));
    }

    @Test
    public void aTopicListWithAPaperIdThatIsNoNumberIsSavedNotInPart() {
        // The special topics and the big exams keep the service's groups for the lists offline.
        com.callalio.xueyi.sdcard.bean.ExerciseBean good = new com.callalio.xueyi.sdcard.bean.ExerciseBean();
        com.callalio.xueyi.sdcard.bean.ExerciseBean bad = new com.callalio.xueyi.sdcard.bean.ExerciseBean();
        good.setPaperId("46958");
        good.setQuestion("46958");
        // A paper id and question that are no number, next to a numeric one in the same group.
        bad.setPaperId("x");
        bad.setQuestion("x");
        com.callalio.xueyi.sdcard.bean.SpecialSubjectBean group = new com.callalio.xueyi.sdcard.bean.SpecialSubjectBean();
        group.setPaperClassName("函数与导数");
        group.setDetails(java.util.Arrays.asList(good, bad));
        com.callalio.xueyi.sdcard.database.ExamModuleDbHelper topics = com.callalio.xueyi.sdcard.database.ExamModuleDbHelper.getInstance(app);
        // Both stores are given bank 99. Zero rows for bankId=99 afterwards shows that the whole
        // group was dropped, not only its bad detail, and that the numeric one was not saved on
        // its own.
        topics.saveSubjects(java.util.Collections.singletonList(group), 99);
        com.callalio.xueyi.sdcard.database.ExamModuleDatabase bigExams = com.callalio.xueyi.sdcard.database.ExamModuleDatabase.getInstance(app);
        bigExams.savePaperGroups(java.util.Collections.singletonList(group), 99);
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(topics.getReadableDatabase(), "SpecialSubject", "bankId=99"));
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(bigExams.getReadableDatabase(), "BigExam", "bankId=99"));
    }

    @Test
    public void onlineMockPapersOfTheProvinceComeTenAPageThenTheNext() throws Exception {
        // The fragment's list is read through its static field, so it is the list of whichever
        // screen last created it; this test builds only one.
        Robolectric.buildActivity(DownloadPaperFragAty.class).setup();
        ListView list = com.callalio.xueyi.sdcard.topicanswer.ExamListFragment.resultList;
        assertTrue(waitFor(() -> rows(list).contains("2017届山东省济南市第9次模拟考试数学试题")));
        List<String> rows = rows(list);
        // The first page holds ten titles ending in 数学试题 plus the 加载更多 footer, and a paper of
        // another province's school is not among them.
        assertEquals(rows.toString(), 10, rows.stream().filter(t -> t.endsWith("数学试题")).count());
        assertTrue(rows.contains("加载更多"));
        assertTrue(!rows.contains("2017届北京四中高三模拟考试数学试题"));
        // The footer's button asks for the next page, which must bring the 11th Jinan mock paper.
        list.findViewById(R.id.listfoot_btn).performClick();
        assertTrue(waitFor(() -> rows(list).contains("2017届山东省济南市第11次模拟考试数学试题")));
    }
}
