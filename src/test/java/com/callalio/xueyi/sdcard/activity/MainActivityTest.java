/*
 * Exercises the main screen for a user whom the setup method stores before each test. The tests
 * cover the title, the sliding menu toggle, the screen each module button starts, the first paper
 * load from the service, and the version check against the service stub. Every test builds
 * MainActivity itself. Tests that depend on background work poll with waitFor until the paper
 * database, the broadcasts or the dialogs show the result.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** J9, the main screen of a logged-in user, behind the licence check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServiceTest {

    @Before
    public void logIn() throws Exception {
        // Stores a logged-in user with province 10, grade 5 and school 9004 before each test. The
        // first paper load is expected to bring the papers of this province and grade.
        install("UserID", "1001", "Username", "student1", "is_login", true, "province_id", 10, "province_name", "山东",
                "grade_id", 5, "schoolId", 9004, "schoolName", "济南第一中学");
    }

    /**
     * Returns the class name of the screen the button started, or null if the click started none.
     */
    private String opens(MainActivity main, int button) throws Exception {
        allowNextClick(); // one click a second, and the test clicks faster
        settle();
        main.findViewById(button).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachModuleOpensItsScreenAndTheMenuToggles() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("数学", ((TextView) main.findViewById(R.id.main_title_left_tv)).getText().toString());
        // Two clicks on the same title area must return the menu to the state it had before the
        // first click.
        main.findViewById(R.id.main_title_left_layout).performClick();
        assertTrue(main.slidingMenu.b());
        main.findViewById(R.id.main_title_left_layout).performClick();
        assertFalse(main.slidingMenu.b());
        assertEquals(SetUpAty.class.getName(), opens(main, R.id.setupBtnLayout));

        // Each module button is checked in turn through opens, which allows a fresh click each
        // time. ExerciseRecordAty and KnowledgeListAty come from the com.callalio.xueyi.activity
        // package, not from this one.
        assertEquals(MoNiListFtagmentAty.class.getName(), opens(main, R.id.main_fragment_moni_iv));
        assertEquals(ZhenJuanListFtagmentAty.class.getName(), opens(main, R.id.main_fragment_zhenti_iv));
        assertEquals(com.callalio.xueyi.activity.ExerciseRecordAty.class.getName(), opens(main, R.id.main_fragment_chengjibiao_iv));
        assertEquals(ZhiShiGongGuListAty.class.getName(), opens(main, R.id.main_fragment_zhishidian_iv));
        assertEquals(com.callalio.xueyi.activity.KnowledgeListAty.class.getName(), opens(main, R.id.main_fragment_cuoti_iv));
        assertEquals(DownloadPaperFragAty.class.getName(), opens(main, R.id.main_fragment_download_iv));
        assertEquals(HaoTiListActivity.class.getName(), opens(main, R.id.main_fragment_goodQues_iv));
        assertEquals(MyAdviceListAty.class.getName(), opens(main, R.id.main_fragment_user_feedback));
        assertEquals(ShiPinListFoldAty.class.getName(), opens(main, R.id.main_fragment_online_video));
        assertEquals(DailyAty.class.getName(), opens(main, R.id.main_fragment_daily_iv));
    }

    @Test
    public void theFirstPaperLoadReplacesThePapersWithTheServicesOfTheProvinceAndGrade() throws Exception {
        // Setting is_init_data before the screen starts asks for the first paper load from the
        // service.
        app.getSharedPreferences("SETTINGInfos", 0).edit().putBoolean("is_init_data", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The check uses set equality, not containment, so any paper left from before the
        // replacement breaks it.
        java.util.Set<String> expected = new java.util.HashSet<>(java.util.Arrays.asList("92236", "46928", "46929", "50101", "50201", "60001"));
        assertTrue(waitFor(() -> expected.equals(com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper.getInstance(app)
                .getAllPapers().stream().map(p -> p.getPaperId()).collect(java.util.stream.Collectors.toSet()))));
        // The read uses a default of true, so a removed key would fail the assert. Only an
        // explicit false passes.
        assertFalse(app.getSharedPreferences("SETTINGInfos", 0).getBoolean("is_init_data", true));
        // No failure dialog offering local data may have been shown during the load.
        assertTrue(ShadowAlertDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog
                && "初始化数据失败，您要使用本地数据吗?".equals(String.valueOf(Shadows.shadowOf((AlertDialog) d).getMessage()))));
    }

    @Test
    public void aNewerVersionOnTheServiceIsOfferedAndDownloaded() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The update offer is recognised by its title once the version check has answered.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发现新版本".equals(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString())));

        // Taken, the update package downloads whole (J37) and the welcome screen is told where it is.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // The package is expected at this fixed path under the storage root. The stub serves it
        // from /apk/xueyi_tf_online.apk, and the byte comparison below proves the whole file
        // arrived.
        java.io.File apk = new java.io.File(com.callalio.xueyi.sdcard.constant.Paths.storageRoot, "xueyi_tf_online/apk/xueyiandroid1.1.apk");
        // The broadcast with action android.intent.action.WELCOME and index 3 is taken as the sign
        // the download ended, so the file is read only after it.
        assertTrue(waitFor(() -> Shadows.shadowOf((android.app.Application) app).getBroadcastIntents().stream().anyMatch(
                i -> "android.intent.action.WELCOME".equals(i.getAction()) && i.getIntExtra("index", 0) == 3)));
        assertArrayEquals(server.files.get("/apk/xueyi_tf_online.apk"), java.nio.file.Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void theSameVersionIsNotOffered() throws Exception {
        // With the stub's versioncode set to 1.0, the screen is expected to find no newer version.
        server.version.put("versioncode", "1.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The up-to-date message arrives as the msg extra of a broadcast, not as a dialog.
        assertTrue(waitFor(() -> Shadows.shadowOf((android.app.Application) app).getBroadcastIntents().stream().anyMatch(
                i -> "现在使用的是最新版本".equals(i.getStringExtra("msg")))));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Some other dialog may exist, so only a dialog with the update-offer title fails the
        // test.
        assertTrue(dialog == null || !"发现新版本".equals(String.valueOf(Shadows.shadowOf(dialog).getTitle())));
    }
}
