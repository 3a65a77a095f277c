/*
 * Drives the login screen against the service stub that ServiceTest provides. Each test types a
 * name and a password and clicks login, then reads back the next screen, the toast, the message
 * view and the stored settings. The first test also builds a fresh activity and expects the stored
 * user to be logged in again with nothing typed. The other two expect a wrong password or an empty
 * field to store no user ID.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** J2, log in: the service checks name and password; the licence check decides what follows. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServiceTest {

    /**
     * Builds a new activity, fills both fields and clicks login. The activity is returned so
     * callers can read the screen it started and its views.
     */
    private LoginActivity logIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, name);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void aUserOfTheServiceIsStoredAndTheExpiredTrialSendsToActivationEachTime() throws Exception {
        LoginActivity login = logIn("student1", "123456");
        // The loop runs two passes. The first follows a typed login. The second follows a fresh
        // activity that must reach the same activation screen by itself, so the stored values are
        // checked after each pass.
        for (int attempt = 0; attempt < 2; attempt++) {
            assertEquals(ActiveGuideAty.class.getName(), nextScreen(login).getComponent().getClassName());
            assertEquals("您的账号试用已到期，请激活后在使用~", ShadowToast.getTextOfLatestToast());
            assertEquals("", login.passwordView.getText().toString());
            // After the screen read above, no further screen is queued, so each pass starts
            // exactly one screen.
            assertNull(Shadows.shadowOf(login).getNextStartedActivity());
            assertEquals("1001", SettingsStore.getString("UserID"));
            assertEquals("13800138000", SettingsStore.getString("mobile"));
            assertEquals(3, SettingsStore.getInt("activationState"));
            // Again on the same phone: the login screen logs the stored user in by itself.
            ShadowToast.reset();
            login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        }
    }

    @Test
    public void aWrongPasswordShowsTheServicesAnswer() throws Exception {
        LoginActivity login = logIn("student1", "654321");
        // The service's answer arrives in the background, so the test waits until the message view
        // has text before comparing it.
        assertTrue(waitFor(() -> login.messageView.getText().length() > 0));
        assertEquals("用户名或密码错误", login.messageView.getText().toString());
        assertEquals("", SettingsStore.getString("UserID"));
    }

    @Test
    public void anEmptyFieldIsToldWithoutARequest() throws Exception {
        logIn("student1", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        logIn("", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // Neither empty field reaches the service, so no user ID is ever stored.
        assertEquals("", SettingsStore.getString("UserID"));
    }
}
