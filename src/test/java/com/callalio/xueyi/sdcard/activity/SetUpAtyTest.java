/*
 * Covers the settings screen, the about screen and two web pages. The helper opens settles pending
 * work, taps one row and returns the class name of the activity that tap started, so each settings
 * row is checked in turn on one screen. The about test checks the app update dialog and then
 * checks for paper updates twice: first it finds one paper and downloads and opens it, then it
 * finds nothing. The last test follows the agreement link from registration and the
 * forgotten-password link from login to the addresses they load.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** J10, settings, about, the agreement and the web page. */
@RunWith(RobolectricTestRunner.class)
public class SetUpAtyTest extends ServiceTest {

    private static String opens(Activity activity, int row) throws InterruptedException {
        // Settling first lets the previous row's work finish before the tap whose started activity
        // is read.
        settle();
        activity.findViewById(row).performClick();
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachRowOpensItsScreenAndLogOutForgetsTheLogin() throws Exception {
        // The login state is written straight into the SETTINGInfos preferences with commit, which
        // writes synchronously, so the screen sees a logged-in user as it is built.
        app.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE).edit()
                .putString("UserID", "1001").putString("Username", "student1").putBoolean("is_login", true).commit();
        SetUpAty setUp = Robolectric.buildActivity(SetUpAty.class).setup().get();
        assertEquals(UserCenter_SetUpAty.class.getName(), opens(setUp, R.id.RL_setup_GeRen));
        assertEquals(ChoiceGradeAty.class.getName(), opens(setUp, R.id.RL_setup_NianJi));
        assertEquals(ChoiceProvinceAty.class.getName(), opens(setUp, R.id.RL_setup_DiYu));
        assertEquals(SelectSchoolAty.class.getName(), opens(setUp, R.id.RL_Setup_School));
        assertEquals(AboutAty.class.getName(), opens(setUp, R.id.RL_setup_GuanYu));
        assertEquals(ActiveGuideAty.class.getName(), opens(setUp, R.id.RL_setup_JiHuo));
        assertEquals(LoginActivity.class.getName(), opens(setUp, R.id.btn_setup_login_out));
        // Logging out must clear is_login; the default true makes the assertion fail if the key is
        // missing rather than set to false.
        assertFalse(app.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE).getBoolean("is_login", true));
        // Each of the seven tapped rows is expected to reach the service as a statistic, so at
        // least seven must arrive.
        assertTrue(waitFor(() -> server.statistics.size() >= 7));
    }

    @Test
    public void aboutShowsTheVersionAndFindsTheNewerOneAndTheNewerPapers() throws Exception {
        // The arguments are key and value pairs; subject 11 is the one whose paper 46958 is
        // checked after the download.
        install("subjec_id", 11, "subjec_name", "数学", "province_id", 10, "province_name", "山东", "grade_id", 6);
        AboutAty about = Robolectric.buildActivity(AboutAty.class).setup().get();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.about_text_version_num)).getText().toString());
        about.findViewById(R.id.btn_about_versionupdate).performClick();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发现新版本".equals(String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));

        // The content check finds the one stored paper whose version the service has newer, and offers it.
        allowNextClick();
        about.findViewById(R.id.btn_about_contentupdate).performClick();
        assertTrue(waitFor(() -> "发现更新内容".equals(String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
        // The message must begin with the count of papers to update, one here.
        assertTrue(String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("更新试卷个数：1个"));

        // Confirmed ("是"), the paper downloads, is stored and opens with its questions.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(waitFor(() -> "下载完成!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // Settling after the toast lets storing finish before isDownloaded checks subject 11,
        // paper 46958.
        settle();
        assertTrue(com.callalio.xueyi.sdcard.paperdownload.LocalPaperChecker.isDownloaded(11, 46958));
        PaperDetailFragmentAtyTest.openStoredPaper();

        // The stored paper keeps its new version, so the next check finds nothing to update.
        allowNextClick();
        about.findViewById(R.id.btn_about_contentupdate).performClick();
        // With nothing to update, the outcome is read from a broadcast carrying the text in its
        // msg extra.
        assertTrue(waitFor(() -> Shadows.shadowOf((android.app.Application) app).getBroadcastIntents().stream()
                .anyMatch(i -> "没有要更新的内容".equals(i.getStringExtra("msg")))));
        // Exactly one update dialog was ever shown, the first check's, so the second check opened
        // none.
        assertEquals(1, org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof android.app.AlertDialog
                && "发现更新内容".equals(String.valueOf(Shadows.shadowOf((android.app.AlertDialog) d).getTitle()))).count());
    }

    @Test
    public void theAgreementAndTheWebPageLoadTheirAddresses() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_lookxy).performClick();
        Intent agreement = Shadows.shadowOf(register).getNextStartedActivity();
        // The started intent is fed to a new UserXyActivity so the address it loads can be read
        // from the WebView's shadow.
        UserXyActivity xy = Robolectric.buildActivity(UserXyActivity.class, agreement).setup().get();
        assertEquals("用户协议", ((TextView) xy.findViewById(R.id.tv_main_title)).getText().toString());
        assertEquals("http://tf.service.example/appzcxy/yhxy.html",
                Shadows.shadowOf((WebView) xy.findViewById(R.id.webView1)).getLastLoadedUrl());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_nopwd).performClick();
        WebAty web = Robolectric.buildActivity(WebAty.class, Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
        // Only the end of the address is checked, so the host of the forgotten-password page is
        // not fixed here.
        assertTrue(Shadows.shadowOf(web.webView).getLastLoadedUrl().endsWith("/GetBackPassword.aspx?type=1"));
    }
}
