/*
 * Checks paper downloads and the paper detail screen against the service stub, with subject 11,
 * province 10 and grade 6 stored before each test. open goes through the real-exam list as a user
 * would, and download waits until paper 46958 is stored. openStoredPaper builds the detail screen
 * with the extras the list would send and waits for its questions in SessionCache. The video test
 * hands in a paper through HandPagerPresentAtyTest, then reaches the player from the score screen.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.paperdownload.LocalPaperChecker;
import com.callalio.xueyi.sdcard.state.SessionCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J15-J16: a paper downloaded from the service, stored, and shown by the paper detail; a question's video explanation. */
@RunWith(RobolectricTestRunner.class)
public class PaperDetailFragmentAtyTest extends ServiceTest {

    @Before
    public void installAndChoose() throws Exception {
        // The keys are stored exactly as spelled. Subject 11 is the one LocalPaperChecker is asked
        // about below.
        install("subjec_id", 11, "subjec_name", "数学", "province_id", 10, "province_name", "山东", "grade_id", 6);
    }

    /** Opens the first paper of the real-exam list's tab, which downloads it. */
    private void open(int tab) throws Exception {
        ZhenJuanListFtagmentAty list = Robolectric.buildActivity(ZhenJuanListFtagmentAty.class).setup().get();
        ((android.support.v4.view.ViewPager) list.findViewById(R.id.moni_list_viewpager)).setCurrentItem(tab);
        // Switching tabs builds that tab's fragment. Idling the main looper lets its list fill
        // before the first row is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ListView papers = list.fragments.get(tab).listView;
        // Clicking the first row's enter area starts that paper's download.
        papers.getAdapter().getView(0, null, papers).findViewById(R.id.enter_layout).performClick();
    }

    private void download() throws Exception {
        open(0);
        // Paper 46958 is the first paper on tab 0. After it is stored, settle lets the remaining
        // download work finish.
        assertTrue(waitFor(() -> LocalPaperChecker.isDownloaded(11, 46958)));
        settle();
    }

    @Test
    public void aPaperTheServiceLacksIsToldAndNothingIsStored() throws Exception {
        open(1);
        // Tab 1's first paper is 46520, which the stub lacks. The dialog text is checked, and
        // nothing may be stored for that paper.
        assertTrue(dialogSaying("试卷不存在") != null);
        settle();
        assertTrue(!LocalPaperChecker.isDownloaded(11, 46520));
    }

    /** The stored paper 46958's detail, opened as its list opens it, once it holds its two questions. */
    static PaperDetailFragmentAty openStoredPaper() throws InterruptedException {
        // The extras match those the list passes, so the detail screen reads its paper the same
        // way as when a user opens it.
        Intent intent = new Intent().putExtra("paperID", "46958").putExtra("position", 2).putExtra("where", 1)
                .putExtra("paperTitle", "2016年山东省高考数学试题（理科）").putExtra("isPaper", "true");
        PaperDetailFragmentAty detail = Robolectric.buildActivity(PaperDetailFragmentAty.class, intent).setup().get();
        // Loaded questions land in the static SessionCache.provinceList. Two entries means both
        // questions of this paper are present.
        assertTrue(waitFor(() -> SessionCache.provinceList != null && SessionCache.provinceList.size() == 2));
        return detail;
    }

    @Test
    public void aDownloadedPaperIsStoredAndItsDetailShowsItsQuestions() throws Exception {
        download();
        PaperDetailFragmentAty detail = openStoredPaper();
        // As the contains check shows, the first entry's getLanguage value holds the question's
        // HTML.
        String body = SessionCache.provinceList.get(0).getLanguage();
        assertTrue(body.contains("单调递增区间"));
        // The question's image is unpacked from the paper file and shown from the paper's folder.
        String image = body.substring(body.indexOf("src=\"") + 5, body.indexOf("graph.png") + 9);
        // The path runs from just after src=" (indexOf + 5) to the end of graph.png (indexOf + 9
        // covers its nine characters). The file at that path must exist on disk.
        assertTrue(image, new java.io.File(image).exists());

        // A question marked good keeps its mark, both buttons off, when its page is built again.
        assertTrue(waitFor(() -> PaperDetailFragmentAty.viewPager.findViewById(R.id.layout_good_btn) != null));
        // Marking the question good and then setting the adapter again rebuilds the page from
        // scratch. That way, the disabled buttons must come from the kept mark and not from the
        // old view.
        PaperDetailFragmentAty.viewPager.findViewById(R.id.layout_good_btn).performClick();
        PaperDetailFragmentAty.viewPager.setAdapter(detail.pagerAdapter);
        assertTrue(waitFor(() -> PaperDetailFragmentAty.viewPager.findViewById(R.id.layout_good_btn) != null));
        assertTrue(!PaperDetailFragmentAty.viewPager.findViewById(R.id.layout_good_btn).isEnabled()
                && !PaperDetailFragmentAty.viewPager.findViewById(R.id.layout_bad_btn).isEnabled());
    }

    @Test
    public void aQuestionsVideoExplanationPlays() throws Exception {
        // Opening the paper fetches the list of the questions that have a video explanation.
        Intent score = HandPagerPresentAtyTest.handInMarkedWrong(this);
        // Handing in opens the paper, which fetches the video list. The test waits for
        // PaperFlash.xy in the video folder.
        assertTrue(waitFor(() -> new java.io.File(com.callalio.xueyi.sdcard.constant.Paths.videoDir, "PaperFlash.xy").exists()));
        settle();

        // Handed in, all the questions' explanations open; the first one's video button plays the
        // explanation the service names for it (after the mobile-data warning).
        ScoreResultAty result = Robolectric.buildActivity(ScoreResultAty.class, score).setup().get();
        // Clicks are rate-limited, so each click here is preceded by allowNextClick.
        allowNextClick();
        result.findViewById(R.id.btnAll_parser).performClick();
        PaperDetailFragmentAty detail = Robolectric.buildActivity(PaperDetailFragmentAty.class, nextScreen(result)).setup().get();
        android.view.View[] videoButton = new android.view.View[1];
        // The one-slot array lets the lambda keep the view it found. The first video_layout with a
        // click listener is the button wired for a question.
        assertTrue(waitFor(() -> (videoButton[0] = descendants(PaperDetailFragmentAty.viewPager).stream()
                .filter(v -> v.getId() == R.id.video_layout && v.hasOnClickListeners()).findFirst().orElse(null)) != null));
        allowNextClick();
        videoButton[0].performClick();
        // On mobile data the click first shows a warning. Its positive button goes on to start the
        // player.
        dialogSaying("您现在的网络环境为2G/3G/4G，播放视频会产生一定的流量费用，是否继续？")
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent player = nextScreen(detail);
        assertEquals(com.callalio.xueyi.sdcard.video.ActivityVideoOnlineYanQi.class.getName(), player.getComponent().getClassName());
        android.widget.VideoView view = Robolectric.buildActivity(com.callalio.xueyi.sdcard.video.ActivityVideoOnlineYanQi.class, player)
                .setup().get().findViewById(R.id.videoview);
        // The player is given its address from the service, so the test waits until the view holds
        // the expected URL.
        assertTrue(waitFor(() -> "http://video.example/videos/2001_1.mp4".equals(org.robolectric.Shadows.shadowOf(view).getVideoURIString())));
    }
}
