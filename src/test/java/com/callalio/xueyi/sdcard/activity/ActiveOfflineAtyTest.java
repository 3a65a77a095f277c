/*
 * Builds the offline activation screen with a serial number extra, after first asking
 * SettingsStore for the machine code. A 5-character key gets the malformed-key message. A
 * 20-character key gets the failed-verification message, and no activation code is stored.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J6, offline activation: a key for this machine's code, which the licence check refuses. */
@RunWith(RobolectricTestRunner.class)
public class ActiveOfflineAtyTest extends ServiceTest {

    @Test
    public void aKeyIsRefusedAndAMalformedOneIsTold() throws Exception {
        // Computes the machine code before the screen is built; the returned value is not kept.
        com.callalio.xueyi.sdcard.activation.SettingsStore.getApkMachineCode(app);
        Intent intent = new Intent(app, ActiveOfflineAty.class).putExtra("serialNumber", "ABCD1234EFGH5678");
        ActiveOfflineAty offline = Robolectric.buildActivity(ActiveOfflineAty.class, intent).setup().get();
        TextView error = offline.findViewById(R.id.txtError);

        // Five characters are rejected as malformed before any verification.
        type(offline, R.id.editActiveCode, "abcde");
        offline.findViewById(R.id.btn_Active).performClick();
        assertEquals("激活码不合法，请联系客服重新获取激活码！", error.getText().toString());

        // Twenty characters pass the format check but fail verification, which shows as a
        // different message.
        type(offline, R.id.editActiveCode, "abcde12345abcde12345");
        offline.findViewById(R.id.btn_Active).performClick();
        assertEquals("激活验证失败！", error.getText().toString());
        assertNull(app.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE).getString("apk_active_code", null));
    }
}
