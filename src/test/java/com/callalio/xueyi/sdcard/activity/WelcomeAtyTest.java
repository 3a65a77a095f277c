package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;

import com.callalio.stubs.server.StubServer;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * J1, the start: the launcher shows the guide pages until the guide version is saved, then the logo.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeAtyTest {

    @Test
    public void guidePagesOnNewInstallLogoOnceGuideVersionIsSaved() {
        WelcomeAty first = Robolectric.buildActivity(WelcomeAty.class).setup().get();
        assertTrue(first.isGuidePage);
        assertNotNull(first.findViewById(R.id.btn_start));
        assertTrue(((LinearLayout) first.findViewById(R.id.point_group)).getChildCount() > 0);

        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE).edit()
                .putString("GuideWelcome", "1.0").commit();
        WelcomeAty second = Robolectric.buildActivity(WelcomeAty.class).setup().get();
        assertFalse(second.isGuidePage);
        assertNull(second.findViewById(R.id.btn_start));
    }

    @Test
    public void userInfoForThisMachineComesFromTheServiceAndIsStored() throws Exception {
        StubServer server = StubServer.start();
        try {
            // The machine code comes from the host's network interfaces, so student1 from
            // stubs/server/data/users.tsv is registered on this machine's code.
            server.users.get(0).put("machinecode", com.callalio.xueyi.sdcard.activation.SettingsStore
                    .getApkMachineCode(RuntimeEnvironment.getApplication()));
            Robolectric.buildActivity(WelcomeAty.class).setup();
            long deadline = System.currentTimeMillis() + 10000;
            while (!"1001".equals(SettingsStore.getString("UserID")) && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertEquals("1001", SettingsStore.getString("UserID"));
            assertEquals("student1", SettingsStore.getString("Username"));
        } finally {
            server.stop();
        }
    }
}
