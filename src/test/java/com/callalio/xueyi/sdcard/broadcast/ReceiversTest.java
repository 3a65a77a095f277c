/*
 * Feeds the app's broadcast receivers their broadcasts in one running app and checks each effect:
 * marks kept offline uploaded and cleared, toasts, an installer started and a check date stored.
 * The connectivity change goes through app.sendBroadcast; the rest go through broadcast, which
 * resolves the receiver from the manifest and calls it directly. Screens are built first so the
 * app runs as it would.
 */
package com.callalio.xueyi.sdcard.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.database.RecordGoodOrNoQuesDao;
import com.callalio.xueyi.sdcard.tools.DbInsertUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J35: the app's receivers, registered as the app registers them, each doing what its broadcast asks. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest extends ServiceTest {

    /** Delivers the broadcast, as Android does, to each receiver that the manifest registers for it. */
    private void broadcast(Intent intent) throws Exception {
        // setPackage limits the query to this app's receivers, and exactly one must answer each
        // intent, so each step exercises a single receiver.
        java.util.List<android.content.pm.ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent.setPackage(app.getPackageName()), 0);
        assertEquals(1, receivers.size());
        ((android.content.BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
        // onReceive runs on a fresh instance made through its no-argument constructor; idling the
        // main looper then runs what it posted, such as a toast, before the caller checks it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachReceiverActsOnItsBroadcast() throws Exception {
        install("UserID", "1001", "Username", "student1", "is_login", true);
        Robolectric.buildActivity(com.callalio.xueyi.sdcard.activity.SetUpAty.class).setup(); // a screen of the running app

        // Back online, the question marks kept while offline are uploaded and cleared.
        DbInsertUtil.insertPair(app, "4695801", "1");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The uploaded behaviours are looked up under the machine code stored in the app's
        // settings.
        String machine = app.getSharedPreferences("SETTINGInfos", 0).getString("apk_machine_code", "");
        assertTrue(waitFor(() -> server.records.behaviors.getOrDefault(machine, java.util.Collections.emptyList()).toString().contains("4695801")));
        assertTrue(!machine.isEmpty());
        RecordGoodOrNoQuesDao kept = new RecordGoodOrNoQuesDao(app);
        kept.openDatabase();
        // The table read through RecordGoodOrNoQuesDao must end empty once its marks are uploaded.
        assertTrue(waitFor(() -> kept.getAllRecords().isEmpty()));

        // The storage card put back.
        broadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        assertEquals("SdCard安装成功", ShadowToast.getTextOfLatestToast());

        // The updaters' messages, and the downloaded update package to install.
        broadcast(new Intent("android.intent.action.SdCardAboutContentAty").putExtra("index", 1).putExtra("msg", "题库已是最新"));
        assertEquals("题库已是最新", ShadowToast.getTextOfLatestToast());
        broadcast(new Intent("android.intent.action.MainAty").putExtra("index", 1).putExtra("msg", "现在使用的是最新版本"));
        assertEquals("现在使用的是最新版本", ShadowToast.getTextOfLatestToast());
        broadcast(new Intent("android.intent.action.MainAty").putExtra("index", 3).putExtra("filePath", "/sdcard/xueyiandroid1.1.apk"));
        Intent install = Shadows.shadowOf((android.app.Application) app).getNextStartedActivity();
        // Type and data are joined so one assert checks both; the plain path comes back as a file
        // URI.
        assertEquals("application/vnd.android.package-archive|file:///sdcard/xueyiandroid1.1.apk", install.getType() + "|" + install.getData());

        // The main screen's daily content check runs once a day.
        Robolectric.buildActivity(com.callalio.xueyi.sdcard.activity.MainActivity.class).setup();
        // Removing the stored date makes the daily check due; the receiver then stores characters
        // 4 to 7 of DeviceInfo.getCurrentTime(), which the assert compares.
        app.getSharedPreferences("SETTINGInfos", 0).edit().remove("UpdateContentTime").commit();
        broadcast(new Intent("android.intent.action.VersionContentAty"));
        assertEquals(com.callalio.xueyi.sdcard.tools.DeviceInfo.getCurrentTime().substring(4, 8),
                app.getSharedPreferences("SETTINGInfos", 0).getString("UpdateContentTime", ""));
    }
}
