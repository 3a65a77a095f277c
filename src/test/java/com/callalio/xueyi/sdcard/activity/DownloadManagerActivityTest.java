/*
 * Downloads the mathematics bank through DownloadManagerActivity: it waits for nine subjects and
 * clicks row 1, then answers the mobile-data prompt. questions polls the downloaded database for
 * grade-6 rows in ShuXue. The test waits for 201 of them, then checks that the row offers practice
 * and that the stored file matches the bytes the stub served.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J16, a subject's question bank downloaded from the service into the local database, then offered for practice. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest extends ServiceTest {

    /** The maths bank's questions of grade 6 stored on the phone, or -1 while its table is still being made. */
    static int questions() {
        // Opens the database read-only on every call, and try-with-resources closes both the
        // cursor and the database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(org.robolectric.RuntimeEnvironment.getApplication().getDatabasePath("xueyi_assets.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY); Cursor rows = db.rawQuery("select QuesID from ShuXue where LearnGradeId = 6", null)) {
            return rows.getCount();
        } catch (android.database.sqlite.SQLiteException notYet) {
            // A missing database or table throws SQLiteException, turned into -1 so a wait keeps
            // polling instead of failing.
            return -1;
        }
    }

    /** The mathematics bank downloaded from the manager's subject list, on mobile data. */
    static ListView downloadMathematicsBank() throws InterruptedException {
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        ListView subjects = manager.findViewById(R.id.subject_item);
        // The subject list gets its adapter later, so this waits until there is an adapter with
        // nine subjects.
        assertTrue(waitFor(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 9));
        // Row 1 is the mathematics subject; the click goes to a freshly built row view.
        subjects.getAdapter().getView(1, null, subjects).performClick();
        // Robolectric's network is mobile data, so the download asks first.
        continueOnMobileData();
        return subjects;
    }

    @Test
    public void theMathematicsBankFillsItsTable() throws Exception {
        install("subjec_id", 11, "province_id", 10, "grade_id", 6);
        ListView subjects = downloadMathematicsBank();
        // The table must reach 201 grade-6 questions before the row is checked.
        assertTrue(waitFor(() -> questions() == 201));
        // Lets the remaining work finish so the row shows its final state.
        settle();
        // Stored whole and current, its row offers practice.
        String row = textsIn(subjects.getAdapter().getView(1, null, subjects));
        // The row's texts must include both 已下载 and 练习; the full text is the failure message.
        assertTrue(row, row.contains("|已下载|") && row.contains("|练习|"));
        // The saved file, under questionDir, then grade 6 and subject 11, must be as long as the
        // bytes the stub served for this bank.
        assertEquals(server.files.get("/banks/11.xy").length, new java.io.File(DownloadManagerActivity.questionDir + "6/11.xy").length());
    }
}
