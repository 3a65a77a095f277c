package com.callalio.xueyi.sdcard.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;

import com.callalio.xueyi.sdcard.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
