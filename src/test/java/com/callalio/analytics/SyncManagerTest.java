/*
 * Exercises SyncManager's upload of stored statistics against the stub server; received scans the
 * records the server collected. The first test plays a video and pauses the player so its records
 * are stored and sent, then checks that the local tables empty. The second makes the control-event
 * endpoint refuse and checks that the sync ends while the record stays. Both first clear the
 * static syncing flags, which outlive earlier tests.
 */
package com.callalio.analytics;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.activity.ShiPinListFoldAtyTest;
import com.callalio.xueyi.sdcard.video.ActivityVideoOnline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** J33: the page and video records that the player makes are stored, then reach the service and are cleared. */
@RunWith(RobolectricTestRunner.class)
public class SyncManagerTest extends ServiceTest {

    private boolean received(String kind, String screen) {
        // Holds the list's lock while iterating, so records the server adds at the same time
        // cannot disturb the loop.
        synchronized (server.statistics) {
            for (Map<String, String> record : server.statistics) {
                // Matches the screen anywhere in the record's text form, so the key that holds the
                // class name need not be known.
                if (kind.equals(record.get("kind")) && String.valueOf(record).contains(screen)) return true;
            }
        }
        return false;
    }

    @Test
    public void aPlayedVideosPageAndVideoRecordsReachTheServiceAndAreCleared() throws Exception {
        // A new process's uploads are idle: an earlier test's upload, still retrying its records
        // after that test's service stopped, would otherwise hold the static flags set.
        SyncManager.pageSyncing = SyncManager.controlSyncing = SyncManager.videoSyncing = false;
        Intent player = ShiPinListFoldAtyTest.playLineAndCircle(this);
        ActivityController<ActivityVideoOnline> playing = Robolectric.buildActivity(ActivityVideoOnline.class, player).setup();
        playing.pause();
        assertTrue(waitFor(() -> received("Class", ActivityVideoOnline.class.getName())
                && received("ClassVideo", ActivityVideoOnline.class.getName())));
        // Sent, they are no longer kept on the phone.
        settle();
        assertTrue(new com.callalio.statistics.StatisticsDao(app).queryVideoLevel().getCount() == 0
                && new com.callalio.statistics.StatisticsDao(app).queryApplicationLevel().getCount() == 0);
    }

    @Test
    public void aRefusedUploadEndsTheSyncAndKeepsTheRecord() throws Exception {
        SyncManager.pageSyncing = SyncManager.controlSyncing = SyncManager.videoSyncing = false;
        // The stub answers issuccess false, which SyncManager takes as a refused upload.
        server.route("/product/ProClassButtonStatistics.aspx",
                params -> "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><issuccess>false</issuccess></result>");
        SyncManager.uploadControlEvent(app, "1001", "student1", "SetUpAty", "E1", "tap");
        // The pass that uploads nothing ends the sync; the record waits for the next one.
        assertTrue(waitFor(() -> !SyncManager.controlSyncing));
        assertTrue(new com.callalio.statistics.StatisticsDao(app).queryControlLevel().getCount() == 1);
    }
}
