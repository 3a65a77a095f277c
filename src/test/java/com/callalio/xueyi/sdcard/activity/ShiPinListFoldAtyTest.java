/*
 * Drives the video catalogue against the stub service: it installs maths settings, waits for the
 * folded groups, unfolds 解析几何 and climbs from the text 直线与圆的位置关系 to its row. One test downloads
 * that video and compares the stored file byte for byte with what the server holds. The other
 * plays it, checks the parts passed to ActivityVideoOnline, replays it from the stored file with
 * the server's files cleared, then lists it offline. playLineAndCircle, play and playedText are
 * not private, so other tests can open the player the same way.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J25: the service's video catalogue of the subject as a tree, and a video of it downloaded, stored and played. */
@RunWith(RobolectricTestRunner.class)
public class ShiPinListFoldAtyTest extends ServiceTest {

    /** The shown text view that says the text. */
    private static View shown(android.app.Activity activity, String text) {
        // Matches on text only, without checking visibility, and the first view in breadth-first
        // order wins. No match throws NoSuchElementException from get.
        return descendants(activity.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString()))
                .findFirst().get();
    }

    /** The file that the player the intent opens plays, once it plays one. */
    static String play(Intent player) throws InterruptedException {
        android.widget.VideoView view = Robolectric.buildActivity(com.callalio.xueyi.sdcard.video.ActivityVideoOnline.class, player)
                .setup().get().findViewById(R.id.videoview);
        // The VideoView's shadow records the URI it was given, so the wait ends once the player
        // sets one; an unset URI after thirty seconds fails the assertion.
        assertTrue(waitFor(() -> org.robolectric.Shadows.shadowOf(view).getVideoURIString() != null));
        return org.robolectric.Shadows.shadowOf(view).getVideoURIString();
    }

    /** The text of the played file (the service's placeholder, decrypted). */
    static String playedText(String played) throws java.io.IOException {
        // Only the URI's path is read, so the played URI must name a local file; its bytes are
        // decoded as UTF-8.
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(android.net.Uri.parse(played).getPath())), "UTF-8");
    }

    /**
     * Opens the maths catalogue, unfolds its geometry group and plays 直线与圆的位置关系 on mobile
     * data after the warning: the intent of the player that opens.
     */
    public static Intent playLineAndCircle(ServiceTest test) throws Exception {
        View video = lineAndCircle(test);
        // performClick skips the throttle reset that touch does, so this relies on the throttle
        // fields that startService cleared.
        video.findViewById(R.id.video_play).performClick();
        continueOnMobileData();
        // The row's context is the catalogue activity, which is the one that started the player.
        return nextScreen((ShiPinListFoldAty) video.getContext());
    }

    /** The maths catalogue's row of 直线与圆的位置关系, its geometry group unfolded. */
    private static View lineAndCircle(ServiceTest test) throws Exception {
        // Settings are committed before the catalogue is built below.
        test.install("subjec_id", 11, "subjec_name", "数学", "province_id", 10, "grade_id", 6);
        ShiPinListFoldAty videos = Robolectric.buildActivity(ShiPinListFoldAty.class).setup().get();
        // The subject's groups, folded; a group opens to its videos.
        assertTrue(waitFor(() -> textsIn(videos.getWindow().getDecorView()).endsWith("视频列表|返回|||点击重试|函数|解析几何|")));
        // The group's text view has no listener of its own, so the loop after it climbs to the
        // nearest parent that has one. Past the decor view, the cast to View would fail.
        View group = shown(videos, "解析几何");
        while (!group.hasOnClickListeners()) group = (View) group.getParent();
        group.performClick();
        // Likewise, the row is the nearest parent holding a video_play button, so the play and
        // download buttons found in it belong to this video.
        View video = shown(videos, "直线与圆的位置关系");
        while (video.findViewById(R.id.video_play) == null) video = (View) video.getParent();
        return video;
    }

    @Test
    public void aDownloadedVideoIsStoredWithItsParts() throws Exception {
        // Downloaded on mobile data after the warning, each part lands in the grade's video folder.
        View video = lineAndCircle(this);
        video.findViewById(R.id.video_download).performClick();
        continueOnMobileData();
        java.io.File stored = new java.io.File(com.callalio.xueyi.sdcard.constant.Paths.videoPath6Dir + "2002", "2002_3.mp4");
        // The toast appears when the download finishes, so the file is complete before it is
        // compared.
        assertTrue(waitFor(() -> "该视频已下载完，可直接播放 ^_^".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // The part is stored as the service serves it (encrypted), for the player to decrypt.
        org.junit.Assert.assertArrayEquals(server.files.get("/videos/2002_3.mp4"), java.nio.file.Files.readAllBytes(stored.toPath()));
    }

    @Test
    public void theCatalogueShowsItsGroupsAndAVideoOpensWithItsParts() throws Exception {
        // Played on mobile data after the warning, the video's parts come from the service and the
        // player opens with them.
        Intent player = playLineAndCircle(this);
        assertEquals(com.callalio.xueyi.sdcard.video.ActivityVideoOnline.class.getName(), player.getComponent().getClassName());
        java.util.List<com.callalio.xueyi.sdcard.bean.ShiPinBean> parts = player.getParcelableArrayListExtra("mShiPinBeans");
        // The first part is joined into one string: video id, count and first child URL. The host
        // video.example is reached through the proxy, so any host name works.
        assertEquals("2002|1|http://video.example/videos/2002_3.mp4", parts.get(0).getVideoId() + "|" + parts.get(0).getCount()
                + "|" + parts.get(0).getChildvideo().get(0).getUrl());

        // The player downloads the part, stores it, decrypts it and plays the plain copy.
        String played = play(player);
        assertEquals("video 2002_3", playedText(played));
        // The served file is kept under the intent's videoPath, alongside the plain copy that
        // plays.
        assertTrue(new java.io.File(player.getStringExtra("videoPath"), "2002_3.mp4").exists());

        // Played again with the service's file gone and the plain copy deleted, the stored file plays.
        server.files.clear();
        new java.io.File(android.net.Uri.parse(played).getPath()).delete();
        assertEquals(played, play(player));
        assertEquals("video 2002_3", playedText(played));

        // Offline, the list holds the stored video.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With the active network set to null, Robolectric reports no connection; the catalogue
        // built now must list only the video stored above.
        ShiPinListFoldAty offline = Robolectric.buildActivity(ShiPinListFoldAty.class).setup().get();
        assertTrue(waitFor(() -> textsIn(offline.getWindow().getDecorView()).endsWith("视频列表|返回|||点击重试|直线与圆的位置关系|")));
    }
}
