/*
 * Requests a bind code for a phone number as user 1002. If the stub issues a code, typing it and
 * pressing bind stores the number both on the stub's user entry and in SettingsStore. A number
 * already bound to another account gets a toast naming that account, and no code is issued.
 */
package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J5, bind a phone number: a code from the service, then the bind, which the service stores. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneNumAtyTest extends ServiceTest {

    /**
     * Saves the user id before building the screen, then types the number and asks for a code; the
     * caller checks the outcome.
     */
    private BindPhoneNumAty requestCode(String phone) throws Exception {
        SettingsStore.saveString("UserID", "1002");
        BindPhoneNumAty bind = Robolectric.buildActivity(BindPhoneNumAty.class).setup().get();
        type(bind, R.id.et_phone, phone);
        bind.findViewById(R.id.btn_getcode).performClick();
        return bind;
    }

    @Test
    public void theCodeBindsTheNumberOnTheService() throws Exception {
        BindPhoneNumAty bind = requestCode("13700137000");
        // The stub's codes map is keyed by phone number, so the test reads the code it issued and
        // types it back.
        assertTrue(waitFor(() -> server.codes.containsKey("13700137000")));
        type(bind, R.id.et_code, server.codes.get("13700137000"));
        bind.findViewById(R.id.btn_bind).performClick();
        // The stub's second user entry must take the number as its mobile, and the setting below
        // must follow.
        assertTrue(waitFor(() -> "13700137000".equals(server.users.get(1).get("mobile"))));
        assertTrue(waitFor(() -> "13700137000".equals(SettingsStore.getString("mobile"))));
    }

    @Test
    public void aNumberBoundToAnotherAccountGetsNoCode() throws Exception {
        requestCode("13800138000");
        assertTrue(waitFor(() -> "该手机号已被[student1]绑定，请更换手机号或者使用该帐号登录".equals(ShadowToast.getTextOfLatestToast())));
        // The refused request leaves no code on the stub, and that user entry's mobile stays
        // empty.
        assertTrue(server.codes.isEmpty());
        assertEquals("", server.users.get(1).get("mobile"));
    }
}
