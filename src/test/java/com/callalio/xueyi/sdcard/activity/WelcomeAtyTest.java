/*
 * Runs the welcome screen through its start paths against the stub server. A first launch shows
 * the guide and copies the asset database; once start is pressed, it saves the guide version and
 * opens login. A later launch goes straight to the logo. One test registers this machine's code on
 * a stub user, so the screen fetches and stores that user. routeAfterLogo pre-sets the guide
 * version and login flag, so each route test varies only what else it changes, here the network.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;

/**
 * J1, the start: guide pages until the guide version is saved, then the logo; the asset database
 * copied; the user info fetched from the service; then the route by the stored state.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeAtyTest extends ServiceTest {

    @Test
    public void newInstallShowsGuideCopiesTheDatabaseAndStartOpensLogin() throws Exception {
        // No settings are stored yet, so the screen treats this as a new install and shows the
        // guide.
        WelcomeAty welcome = Robolectric.buildActivity(WelcomeAty.class).setup().get();
        assertTrue(welcome.isGuidePage);
        assertTrue(((LinearLayout) welcome.findViewById(R.id.point_group)).getChildCount() > 0);
        File db = app.getDatabasePath("xueyi_assets.db");
        // Waits both for the copied file and for the update dialog to be gone before the file is
        // opened read-only.
        waitFor(() -> db.exists() && welcome.updateDialog == null);
        try (SQLiteDatabase copy = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            // One row for QuesAnswerWrong in sqlite_master proves the copy holds that table;
            // try-with-resources closes the database.
            assertEquals(1, copy.rawQuery("select name from sqlite_master where name='QuesAnswerWrong'", null).getCount());
        }

        welcome.findViewById(R.id.btn_start).performClick();
        Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Start saved guide version 1.0 in SETTINGInfos, and the launch below reads it and skips
        // the guide.
        assertEquals("1.0", app.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE).getString("GuideWelcome", ""));
        waitFor(() -> !server.statistics.isEmpty());
        // The click is also reported to the server's statistics, with the first entry of kind
        // ClassButton.
        assertEquals("ClassButton", server.statistics.get(0).get("kind"));

        WelcomeAty again = Robolectric.buildActivity(WelcomeAty.class).setup().get();
        assertFalse(again.isGuidePage);
        assertNull(again.findViewById(R.id.btn_start));
        assertNotNull(again.findViewById(R.id.welcome_img_logo));
    }

    @Test
    public void userInfoForThisMachineComesFromTheServiceAndIsStored() throws Exception {
        // The machine code comes from the host's network interfaces, so student1 from
        // stubs/server/data/users.tsv is registered on this machine's code.
        server.users.get(0).put("machinecode", com.callalio.xueyi.sdcard.activation.SettingsStore.getApkMachineCode(app));
        Robolectric.buildActivity(WelcomeAty.class).setup();
        // The user info arrives later, so the test waits for UserID to hold 1001 before reading
        // the other stored values.
        waitFor(() -> "1001".equals(SettingsStore.getString("UserID")));
        assertEquals("1001", SettingsStore.getString("UserID"));
        assertEquals("student1", SettingsStore.getString("Username"));
        assertEquals(0, SettingsStore.getInt("ismodifypassword"));
    }

    private Intent routeAfterLogo() throws InterruptedException {
        // commit writes at once, so the screen built next already sees the guide as done and the
        // user as logged in.
        app.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE).edit()
                .putString("GuideWelcome", "1.0").putBoolean("is_login", true).commit();
        WelcomeAty welcome = Robolectric.buildActivity(WelcomeAty.class).setup().get();
        // nextScreen gives the screen started after the logo, and by then the welcome screen has
        // finished.
        Intent next = nextScreen(welcome);
        assertTrue(welcome.isFinishing());
        return next;
    }

    @Test
    public void afterTheLogoALoggedInUserWithoutProvinceChoosesOne() throws Exception {
        assertEquals(ChoiceProvinceAndGrade.class.getName(), routeAfterLogo().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheLogoGoesToLogin() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, even the logged-in user is sent to login.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(LoginActivity.class.getName(), routeAfterLogo().getComponent().getClassName());
    }
}
