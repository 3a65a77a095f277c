/*
 * Base class for Robolectric tests that run the app's real code against StubServer. Before each
 * test it resets the app's static singletons and click throttles by reflection, starts the server,
 * links the data directory, empties the storage card and marks it mounted. After each test it
 * waits for the app's threads and stops the server. Its static helpers drive and read the app:
 * waitFor pumps the main looper in real time, settle waits for app threads, and install,
 * nextScreen, dialogSaying and textsIn write settings or find what the app started or showed.
 */
package com.callalio.xueyi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.callalio.stubs.server.StubServer;
import com.callalio.stubs.start.Start;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Tests that run the app against the service replacement, as the start command does. */
public abstract class ServiceTest {
    public StubServer server;
    /**
     * Robolectric's Application for the current test, taken when the test instance is created.
     */
    public final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startService() throws Exception {
        // The settings stores and the database helpers keep what the first Application gave them,
        // the exam module whether it bound the resend service, the points list whether it was shown
        // before, and the click throttles the time of the last test's click.
        String[][] singletons = {{"sdcard.tools.SettingsStore", "prefs"}, {"sdcard.activation.SettingsStore", "prefs"},
                {"sdcard.database.XueYiAssetsDbHelper", "instance"}, {"sdcard.database.MainDatabaseHelper", "instance"},
                {"sdcard.database.AreaDatabase", "instance"}, {"sdcard.database.RecordDatabaseHelper", "instance"},
                {"sdcard.database.RepairVideoGradeDatabaseHelper", "instance"}, {"sdcard.database.UpdateDbHelper", "instance"},
                {"db.ExamDbHelper", "sInstance"}, {"db.ExamDbHelper2", "examdbHelper"}, {"db.ExamDatabaseHelper", "instance"},
                {"db.ExamModuleDbHelper", "examModuleDbHelper"}, {"db.QuesCategoryDbHelper", "instance"}, {"db.RePostDbHelper", "instance"},
                {"app.ExamModule", "serviceBound"}, {"sdcard.tools.QuestionOptionViews", "videoIds"},
                {"sdcard.activity.ZhiShiGongGuListAty", "needRefresh"}};
        // A class or field missing from this list's names throws here, failing the test before
        // anything runs.
        reset(singletons);
        allowNextClick();
        // Starting the server also sets the JVM's http proxy properties, so the app's requests
        // reach it from here on.
        server = StubServer.start();
        Start.linkDataDir();
        // The storage card's folder is named once per run (a static path), so a new phone's card is
        // emptied of what earlier tests stored there.
        java.io.File card = new java.io.File(com.callalio.xueyi.sdcard.constant.Paths.storageRoot);
        if (card.isDirectory()) {
            try (java.util.stream.Stream<java.nio.file.Path> stored = java.nio.file.Files.walk(card.toPath())) {
                // Reverse path order puts every file before its folder, so each folder is already
                // empty when it is deleted; the card's root folder itself is kept.
                stored.sorted(java.util.Comparator.reverseOrder()).filter(f -> !f.equals(card.toPath())).forEach(f -> f.toFile().delete());
            }
        }
        // A phone's storage card is mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Lets the next tap through the app's click throttles, which take a tap within a second of
     * the last one as a double tap; they read the wall clock, so the tests reset them rather
     * than wait.
     */
    public static void allowNextClick() throws Exception {
        reset(new String[][] {{"sdcard.tools.ClickThrottle", "lastClickTime"}, {"sdcard.adapter.UnifiedExamListAdapter", "lastClickTime"}});
    }

    /**
     * Each entry names a class relative to com.callalio.xueyi and one of its static fields. The
     * value written is 0L for a long, false for a boolean and null otherwise, so a field of
     * another primitive type, such as int, makes Field.set throw IllegalArgumentException.
     */
    private static void reset(String[][] fields) throws Exception {
        for (String[] singleton : fields) {
            java.lang.reflect.Field field = Class.forName("com.callalio.xueyi." + singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, field.getType() == long.class ? (Object) 0L : field.getType() == boolean.class ? (Object) false : null);
        }
    }

    @After
    public void stopService() throws InterruptedException {
        // settle first, so no app thread is still waiting on the server when it stops.
        settle();
        server.stop();
    }

    /** Waits for the app's own threads (loads, uploads, saves) to finish, so none acts on later steps. */
    public static void settle() throws InterruptedException {
        // A thread counts as the app's while any frame on its stack is in a com.callalio class
        // outside the stubs package. The test thread is excluded because its own stack runs
        // through this class. Stub server threads and pool threads parked only in JDK frames do
        // not count.
        waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey() != Thread.currentThread()
                && java.util.Arrays.stream(t.getValue()).anyMatch(frame -> frame.getClassName().startsWith("com.callalio.")
                        && !frame.getClassName().startsWith("com.callalio.stubs."))));
    }

    /** Runs the main looper, in clock and real time, until done or thirty seconds have passed. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time. Each round advances Robolectric's main looper by 100 ms
        // of its clock, running messages due by then, and sleeps 50 ms so other threads progress.
        // On timeout it returns false rather than throwing, so callers either assert on the result
        // or go on with what they found.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            if (done.getAsBoolean()) return true;
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return false;
    }

    /** A new install's start, which copies the asset database, then string, int and boolean settings. */
    public void install(Object... settings) throws Exception {
        com.callalio.xueyi.sdcard.activity.WelcomeAty welcome =
                org.robolectric.Robolectric.buildActivity(com.callalio.xueyi.sdcard.activity.WelcomeAty.class).setup().get();
        org.junit.Assert.assertTrue(waitFor(() -> app.getDatabasePath("xueyi_assets.db").exists() && welcome.updateDialog == null));
        settle(); // the asset database is copied whole
        android.content.SharedPreferences.Editor editor = app.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE).edit();
        // Arguments alternate key and value. An Integer is stored with putInt, a Boolean with
        // putBoolean and anything else cast to String, so a Long value throws ClassCastException;
        // for example, ("grade_id", 6, "is_login", true) makes one putInt and one putBoolean.
        for (int i = 0; i < settings.length; i += 2) {
            String key = (String) settings[i];
            if (settings[i + 1] instanceof Integer) editor.putInt(key, (Integer) settings[i + 1]);
            else if (settings[i + 1] instanceof Boolean) editor.putBoolean(key, (Boolean) settings[i + 1]);
            else editor.putString(key, (String) settings[i + 1]);
        }
        // commit writes synchronously, so the values are stored before the caller builds the next
        // activity.
        editor.commit();
    }

    /** The next of the app's own screens that the activity started, waiting for it. */
    public static Intent nextScreen(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Started intents with no component are taken and dropped, so the wait ends only on an
        // explicit one. On timeout, the last value read is returned, which may be null.
        waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** The dialog that shows the message, waiting for it. */
    public static android.app.AlertDialog dialogSaying(String message) throws InterruptedException {
        android.app.AlertDialog[] found = new android.app.AlertDialog[1];
        waitFor(() -> {
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                // String.valueOf compares a CharSequence message as text. If several dialogs
                // match, the last one listed wins, and on timeout the result is null, so
                // continueOnMobileData then fails with a NullPointerException.
                if (dialog instanceof android.app.AlertDialog && message.equals(String.valueOf(
                        Shadows.shadowOf((android.app.AlertDialog) dialog).getMessage()))) found[0] = (android.app.AlertDialog) dialog;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Continues past the warning that downloading on mobile data costs (Robolectric's network is mobile data). */
    public static void continueOnMobileData() throws InterruptedException {
        dialogSaying("您现在的网络环境为2G/3G/4G，下载会产生一定的流量费用，是否继续？")
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The view and every view inside it, breadth first. */
    public static java.util.List<android.view.View> descendants(android.view.View root) {
        // The list is its own queue: the index walks it while children are appended at its end, so
        // each level follows the one before it.
        java.util.List<android.view.View> found = new java.util.ArrayList<>(java.util.Collections.singleton(root));
        for (int i = 0; i < found.size(); i++) {
            if (found.get(i) instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) found.get(i);
                for (int child = 0; child < group.getChildCount(); child++) found.add(group.getChildAt(child));
            }
        }
        return found;
    }

    /** The texts shown inside root, in that order, each followed by "|". */
    public static String textsIn(android.view.View root) {
        StringBuilder shown = new StringBuilder();
        for (android.view.View view : descendants(root)) {
            // TextView subclasses such as buttons and text fields are included, and an empty text
            // still adds a bar, which is why expected strings in the tests contain runs like "||".
            if (view instanceof android.widget.TextView) shown.append(((android.widget.TextView) view).getText()).append('|');
        }
        return shown.toString();
    }

    /**
     * A missing id gives a NullPointerException on setText; a view of another type gives a
     * ClassCastException.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
