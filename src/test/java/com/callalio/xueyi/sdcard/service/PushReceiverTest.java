/*
 * Drives the app's push receiver with broadcasts shaped like the push library's, and checks what
 * follows from them. The helper sends an intent carrying a notification id and a JSON extra with
 * q_id 101 and n_id 7, then runs the main looper so the receiver finishes. The first test checks
 * that a received push is passed on as quesID 101 and index 7. It also checks that a later push
 * stores its id and leaves a single notification, and that opening one starts the main screen and
 * my questions. The second test makes the sign endpoint fail and checks the request is sent
 * exactly twice.
 */
package com.callalio.xueyi.sdcard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.callalio.xueyi.ServiceTest;
import com.callalio.xueyi.sdcard.activity.MainActivity;
import com.callalio.xueyi.sdcard.askmodule.activity.QuestionsAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.jpush.android.api.JPushInterface;

/** J36: a push notification for an answered question is the only one kept, its question id is passed on, and its tap opens the app at my questions. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest extends ServiceTest {

    /** The push service's broadcast to the app (its stand-in delivers what a test sends). */
    private void push(String action, int notification) {
        // Category and package are both the app's own, so only this app's receivers get the
        // broadcast.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, notification)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"q_id\":101,\"n_id\":7,\"q_quesId\":0}"));
        // Broadcasts reach receivers through the main looper; idling it delivers this one before
        // the test asserts.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNotificationIsKeptAloneItsQuestionPassedOnAndItsTapOpensTheApp() throws Exception {
        install("UserID", "1001", "Username", "student1", "is_login", true);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted before the push, so the later count can show whether older notifications are
        // cleared.
        notifications.notify(5, new android.app.Notification());
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 5);
        // The extra's q_id must come out as quesID and n_id as index; a missing extra reads as 0
        // and fails.
        assertTrue(Shadows.shadowOf((android.app.Application) app).getBroadcastIntents().stream().anyMatch(i ->
                "android.intent.action.TopicAnswerFreeFragment".equals(i.getAction()) && i.getIntExtra("quesID", 0) == 101 && i.getIntExtra("index", 0) == 7));

        // The next notification replaces it.
        notifications.notify(6, new android.app.Notification());
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 6);
        // A default of -1 separates an id never stored from a stored one.
        assertEquals(6, app.getSharedPreferences("pushVariables", Context.MODE_PRIVATE).getInt("notification_id", -1));
        // Ids 5 and 6 were both posted, so a count of one shows the earlier one was cancelled.
        assertEquals(1, Shadows.shadowOf(notifications).size());

        // Tapped while the app does not run, it opens the main screen, then my questions.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, 6);
        org.robolectric.shadows.ShadowApplication shadow = Shadows.shadowOf((android.app.Application) app);
        // Started activities are read newest first, so this order means the main screen started
        // before my questions.
        assertEquals(QuestionsAty.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName()); // the latest
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnsignedAnswerToTheAliasSignIsAskedAgainOnceOnly() throws Exception {
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        // Every call is counted and gets an error response with code 500 and no signature.
        server.route("/Product/MessageSign.aspx", params -> {
            asked.incrementAndGet();
            return "{\"error_response\":{\"code\":\"500\",\"msg\":\"sign failed\"}}";
        });
        com.callalio.xueyi.sdcard.constant.XyApplication.requestSignedMessage("1001");
        // Waiting for two calls covers the first request and its one retry.
        assertTrue(waitFor(() -> asked.get() >= 2));
        // Running the looper for two seconds, sleeping, then running it again gives a delayed
        // third request time to arrive, so the count of 2 proves there is none.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Thread.sleep(1000);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(2, asked.get());
    }
}
