/*
 * The start command's host: Robolectric stands in for Android. It starts the service replacement,
 * lets Robolectric create the manifest's Application, launches the launcher activity (or the one
 * named by -Dstart.activity, with string extras from -Dstart.extras=key=value,key=value, after
 * storing the string preferences of -Dstart.prefs=file/key=value,file/key=value), runs the main
 * looper for -Dstart.seconds (default 3) of clock and real time, clicks the view whose id is named
 * by -Dstart.click, follows each activity started on the way, as Android would, prints the texts
 * the window shows and writes a PNG of it to target/start.png.
 */
package com.callalio.stubs.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callalio.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            linkDataDir();
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's card is in
            for (String pref : System.getProperty("start.prefs", "").split(",")) {
                int slash = pref.indexOf('/'), eq = pref.indexOf('=');
                if (slash > 0 && eq > slash) RuntimeEnvironment.getApplication().getSharedPreferences(pref.substring(0, slash), 0)
                        .edit().putString(pref.substring(slash + 1, eq), pref.substring(eq + 1)).commit();
            }
            Activity activity = launch(launchIntent());
            String click = System.getProperty("start.click", "");
            if (!click.isEmpty()) {
                activity.findViewById(activity.getResources().getIdentifier(click, "id", activity.getPackageName()))
                        .performClick();
                activity = follow(activity);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getName());
            printTexts(root);
            writePng(root, "target/start.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Android keeps the app's data at /data/data/<package>, a path the app's code names; under
     * Robolectric it is a temporary folder, so that path is made a link to it.
     */
    public static void linkDataDir() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        Path link = Paths.get("/data/data", app.getPackageName());
        Files.createDirectories(link.getParent());
        if (Files.isDirectory(link, LinkOption.NOFOLLOW_LINKS)) {
            try (Stream<Path> files = Files.walk(link)) {
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, Files.createDirectories(app.getDataDir().toPath()));
    }

    private static Activity launch(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        return follow(activity);
    }

    /** Runs the looper, then follows the app's activity it started last, if any. */
    private static Activity follow(Activity activity) throws Exception {
        // The clock and real time go on together, so the app's threads and requests finish too.
        for (long ms = 0; ms < Long.getLong("start.seconds", 3) * 1000; ms += 100) {
            // Unlike a device, where time runs on continuously, the clock moves in 100 ms steps,
            // so a task due partway through a step runs only at the step's end; 3 seconds gives 30
            // steps.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        Intent next = null;
        // Every started intent is drained, but only the last one naming a component is launched;
        // the earlier ones are dropped and never created.
        for (Intent i; (i = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) next = i; // system screens (the permission request) aren't the app's
        }
        return next == null ? activity : launch(next);
    }

    private static Intent launchIntent() {
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return intent;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static void writePng(View root, String path) throws Exception {
        // A root that was never laid out reports a size of 0, and createBitmap rejects a zero
        // width or height, so the image falls back to 1 by 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + path);
    }
}
