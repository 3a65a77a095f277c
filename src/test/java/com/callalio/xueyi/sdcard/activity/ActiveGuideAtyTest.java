/*
 * Logs in through LoginActivity and expects the login to route to ActiveGuideAty. There, two
 * serial numbers, of 8 and 16 characters, are each refused with the same message. Afterwards no
 * activation code is stored and activationState reads 3.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J6, online activation: reached from the login's expired trial; the licence check refuses. */
@RunWith(RobolectricTestRunner.class)
public class ActiveGuideAtyTest extends ServiceTest {

    @Test
    public void aSerialNumberIsRefusedAndTheAppStaysUnactivated() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, "student1");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login starts the activation guide rather than the main screen for this account.
        Intent intent = nextScreen(login);
        assertEquals(ActiveGuideAty.class.getName(), intent.getComponent().getClassName());

        ActiveGuideAty guide = Robolectric.buildActivity(ActiveGuideAty.class, intent).setup().get();
        type(guide, R.id.editSerialNumber, "ABCD1234");
        guide.findViewById(R.id.btn_ActiveOnLine).performClick();
        waitFor(() -> guide.errorTextView.getText().length() > 0);
        // The refusal text, including its line break, is compared exactly.
        assertEquals("序列号输入有误，\n请确认信息无误后再尝试激活！", guide.errorTextView.getText().toString());

        // Clearing the error first means the wait below sees the second attempt's message, not the
        // one left from the first.
        guide.errorTextView.setText("");
        type(guide, R.id.editSerialNumber, "ABCD1234EFGH5678");
        guide.findViewById(R.id.btn_ActiveOnLine).performClick();
        waitFor(() -> guide.errorTextView.getText().length() > 0);
        assertEquals("序列号输入有误，\n请确认信息无误后再尝试激活！", guide.errorTextView.getText().toString());
        // No apk_active_code is written to the SETTINGInfos preferences; null is the lookup's
        // default.
        assertNull(app.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE).getString("apk_active_code", null));
        // activationState still reads 3 after both refusals.
        assertEquals(3, SettingsStore.getInt("activationState"));
    }
}
