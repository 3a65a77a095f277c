/*
 * Drives registration end to end against the service: fillIn opens the register screen, asks for a
 * code for the phone, waits until the service holds that code and the screen is at step 2, then
 * types the name and password both tests share. The first test enters the service's own code and
 * hands the register screen's result back to the login screen, which then moves on to R2Activity;
 * it then logs in with the new account. The second test enters a code that cannot match and checks
 * that no user was added.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J3, register: a code the service sends to the phone, registration with it, then step 2. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends ServiceTest {

    private RegisterActivity fillIn(Intent intent, String phone) throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(register, R.id.et_phone, phone);
        register.findViewById(R.id.btn_getcode).performClick();
        // The test later reads the code from server.codes, so this wait must not end before the
        // service has stored it; step 2 is the state the name and password are typed in.
        assertTrue(waitFor(() -> server.codes.containsKey(phone) && register.step == 2));
        type(register, R.id.et_name, "newstudent");
        type(register, R.id.et_password, "secret1");
        return register;
    }

    @Test
    public void aCodeFromTheServiceRegistersTheUserWhoGoesToStepTwoAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        ShadowActivity.IntentForResult forRegister = Shadows.shadowOf(login).peekNextStartedActivityForResult();
        RegisterActivity register = fillIn(forRegister.intent, "13912345678");
        type(register, R.id.et_code, server.codes.get("13912345678"));
        register.findViewById(R.id.btn_register).performClick();
        assertTrue(waitFor(register::isFinishing));
        assertEquals("13912345678", server.users.get(server.users.size() - 1).get("mobile"));

        ShadowActivity shadowRegister = Shadows.shadowOf(register);
        // Robolectric does not pass results between activities by itself, so the register screen's
        // result code and intent are handed to the login screen here, keyed by the intent it
        // started for result.
        Shadows.shadowOf(login).receiveResult(forRegister.intent, shadowRegister.getResultCode(), shadowRegister.getResultIntent());
        assertTrue(waitFor(login::isFinishing));
        assertEquals(R2Activity.class.getName(), nextScreen(login).getComponent().getClassName());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.et_username, "newstudent");
        type(again, R.id.et_password, "secret1");
        again.findViewById(R.id.btn_login).performClick();
        // The newest user on the service is the one just registered, and logging in must store
        // that user's id under UserID.
        String id = server.users.get(server.users.size() - 1).get("userid");
        assertTrue(waitFor(() -> id.equals(SettingsStore.getString("UserID"))));
    }

    @Test
    public void aWrongCodeIsRefusedByTheService() throws Exception {
        RegisterActivity register = fillIn(new Intent(app, RegisterActivity.class), "13912345679");
        // Picks whichever of two fixed codes differs from the one the service issued, so the code
        // is wrong however it was generated: if the service sent 000000, the test types 111111.
        type(register, R.id.et_code, "000000".equals(server.codes.get("13912345679")) ? "111111" : "000000");
        register.findViewById(R.id.btn_register).performClick();
        assertTrue(waitFor(() -> "注册失败:验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(register).getResultCode());
        // The user count stays at 2, so the refused registration added no user.
        assertEquals(2, server.users.size());
    }
}
