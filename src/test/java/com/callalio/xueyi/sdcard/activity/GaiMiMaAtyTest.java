/*
 * Tests password changes against the fake server's user records in server.users. One path goes
 * from the user centre to GaiMiMaAty, the other is the forced change on AlertActivity. Stored
 * passwords are compared with PasswordEncryptUtil.encrypt of the typed text, so the checks hold
 * whatever that encoding is.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.PasswordEncryptUtil;
import com.callalio.xueyi.sdcard.tools.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J4, change password: from the user centre, and the forced change of a reset password. */
@RunWith(RobolectricTestRunner.class)
public class GaiMiMaAtyTest extends ServiceTest {

    private GaiMiMaAty changeFromUserCentre(String current, String password, String confirm) throws Exception {
        // User 1001 is the server's first user, whose current password is 123456, as the mismatch
        // test's unchanged record shows.
        SettingsStore.saveString("UserID", "1001");
        UserCenter_SetUpAty centre = Robolectric.buildActivity(UserCenter_SetUpAty.class).setup().get();
        centre.findViewById(R.id.RL_user_center_GaiMiMa).performClick();
        // The change screen is built from the intent the centre started, so it gets whatever
        // extras the centre passes.
        Intent intent = nextScreen(centre);
        GaiMiMaAty change = Robolectric.buildActivity(GaiMiMaAty.class, intent).setup().get();
        type(change, R.id.alert_et_username, current);
        type(change, R.id.alert_et_password, password);
        type(change, R.id.alert_confirm_et_password, confirm);
        change.findViewById(R.id.alert_btn_psd).performClick();
        return change;
    }

    @Test
    public void theNewPasswordIsTheOneThatLogsIn() throws Exception {
        GaiMiMaAty change = changeFromUserCentre("123456", "abcdef1", "abcdef1");
        // A successful change finishes the screen and sends the user to login.
        assertTrue(waitFor(change::isFinishing));
        assertEquals(LoginActivity.class.getName(), nextScreen(change).getComponent().getClassName());
        assertEquals(PasswordEncryptUtil.encrypt("abcdef1"), server.users.get(0).get("password"));

        // UserID is cleared, so the check below can only pass by logging in again with the new
        // password.
        SettingsStore.saveString("UserID", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "student1");
        type(login, R.id.et_password, "abcdef1");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(() -> "1001".equals(SettingsStore.getString("UserID"))));
    }

    @Test
    public void aMismatchedConfirmationIsToldAndNothingChanges() throws Exception {
        // A mismatched confirmation stops before any request. The first user's stored password
        // stays the encoding of 123456.
        changeFromUserCentre("123456", "abcdef1", "abcdef2");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(PasswordEncryptUtil.encrypt("123456"), server.users.get(0).get("password"));
    }

    @Test
    public void aResetPasswordIsChangedOnTheAlertScreen() throws Exception {
        // User 1002, student2, is the server's second user. It is marked logged in, as for a reset
        // password that must be changed.
        SettingsStore.saveString("UserID", "1002");
        SettingsStore.saveString("Username", "student2");
        SettingsStore.saveBoolean("is_login", true);
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class).setup().get();
        type(alert, R.id.alert_et_username, "student2");
        type(alert, R.id.alert_et_password, "newpass2");
        type(alert, R.id.alert_confirm_et_password, "newpass2");
        alert.findViewById(R.id.alert_btn_psd).performClick();
        assertTrue(waitFor(() -> PasswordEncryptUtil.encrypt("newpass2").equals(server.users.get(1).get("password"))));
        // The server's flag for a required change is cleared to "0".
        assertEquals("0", server.users.get(1).get("ismodifypassword"));
        // Changed, the user logs in again with it.
        assertTrue(waitFor(alert::isFinishing));
        assertEquals(LoginActivity.class.getName(), nextScreen(alert).getComponent().getClassName());
        // The default passed is true, so false means is_login is stored as false: the user was
        // logged out.
        assertFalse(SettingsStore.getBoolean2("is_login", true));
    }
}
