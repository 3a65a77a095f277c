/*
 * Walks every way into the app from a first launch by sending real touch events to the centre of
 * each control on a 360 by 740 dp layout. On each screen it reaches, it asserts that every
 * clickable view and text field has a non-zero size and lies inside the window, unless a scrolling
 * parent holds it. The walk goes guide, login, register and agreement; then, after installing a
 * logged-in student's settings, the main screen's ten modules, one list row, one title-bar button,
 * the side menu and the six settings rows. Before each touch it waits for app threads, clears the
 * click throttles and drains activities already started, so the next started activity is the one
 * this touch opened. After the test, the app's cached screen sizes are cleared.
 */
package com.callalio.xueyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;

import com.callalio.xueyi.sdcard.activity.*;
import com.callalio.xueyi.sdcard.online.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ways in from the start, on a phone of 360 by 740 dp with real layout: each is taken by a
 * touch at the middle of its control, and on each screen reached every control that the code
 * listens to or reads from has room and lies on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends ServiceTest {

    @Test
    public void eachWayInFromTheStartIsTakenByTouch() throws Exception {
        // A new install: the guide's start button, the login screen, its register button and the agreement.
        Activity login = touch(shown(Robolectric.buildActivity(WelcomeAty.class).setup().get()), R.id.btn_start, LoginActivity.class);
        // The inner touch returns the register screen, and its agreement link is touched next. The
        // login screen stays live for the typing below, since touch builds the new screen as a
        // separate activity and leaves the old one in place.
        touch(touch(login, R.id.btn_register, RegisterActivity.class), R.id.tv_lookxy, UserXyActivity.class);
        type(login, R.id.et_username, "student1");
        type(login, R.id.et_password, "123456");
        // The fields are filled with setText rather than key events, and logging in with them must
        // start the activation guide.
        touch(login, R.id.btn_login, ActiveGuideAty.class); // the licence check

        // Behind it, the main screen's modules, then its menu and settings.
        install("UserID", "1001", "Username", "student1", "is_login", true, "province_id", 10, "province_name", "山东",
                "grade_id", 5, "grade_name", "高三", "schoolId", 9004, "schoolName", "济南第一中学");
        // Built only after install, so the stored login, province, grade and school are committed
        // before the main screen starts.
        Activity main = shown(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Pairs of control id and the screen it must open, read two at a time, whose order fixes
        // the indexes used below. For example, the daily module is the tenth pair, so module[9] is
        // DailyAty, and the feedback module is the eighth, so module[7] is MyAdviceListAty.
        Object[] modules = {R.id.main_fragment_moni_iv, MoNiListFtagmentAty.class, R.id.main_fragment_zhenti_iv, ZhenJuanListFtagmentAty.class,
                R.id.main_fragment_chengjibiao_iv, com.callalio.xueyi.activity.ExerciseRecordAty.class,
                R.id.main_fragment_zhishidian_iv, ZhiShiGongGuListAty.class, R.id.main_fragment_cuoti_iv, com.callalio.xueyi.activity.KnowledgeListAty.class,
                R.id.main_fragment_download_iv, DownloadPaperFragAty.class, R.id.main_fragment_goodQues_iv, HaoTiListActivity.class,
                R.id.main_fragment_user_feedback, MyAdviceListAty.class, R.id.main_fragment_online_video, ShiPinListFoldAty.class,
                R.id.main_fragment_daily_iv, DailyAty.class};
        // The 20 entries give 10 screens, each built fresh from its own intent; main is touched
        // again each time, since touch leaves it in place.
        Activity[] module = new Activity[modules.length / 2];
        for (int i = 0; i < modules.length; i += 2) module[i / 2] = touch(main, (Integer) modules[i], (Class<?>) modules[i + 1]);
        // A row of a list, and a title bar's button.
        android.widget.ListView daily = module[9].findViewById(R.id.daily_list);
        // The daily list fills on the app's threads, so this waits, up to thirty seconds, for more
        // than one child before touching the first.
        assertTrue(waitFor(() -> daily.getChildCount() > 1));
        // The overload taking a View is used because the row is found by its position in the list,
        // not looked up by id.
        touch(module[9], daily.getChildAt(0), DailyInfoAty.class);
        touch(module[7], module[7].findViewById(R.id.basic_btn_title_right_layout), MyAdviceAddAty.class);
        // Opens the side menu, with null meaning no screen is expected, so main comes back and the
        // settings button inside the now-shown menu can pass the isShown check.
        touch(main, R.id.main_title_left_layout, null);
        Activity settings = touch(main, R.id.setupBtnLayout, SetUpAty.class);
        Object[] rows = {R.id.RL_setup_GeRen, UserCenter_SetUpAty.class, R.id.RL_setup_NianJi, ChoiceGradeAty.class,
                R.id.RL_setup_DiYu, ChoiceProvinceAty.class, R.id.RL_Setup_School, SelectSchoolAty.class,
                R.id.RL_setup_GuanYu, AboutAty.class, R.id.RL_setup_JiHuo, ActiveGuideAty.class};
        // Every settings row is touched on the same settings screen; the activation row must lead
        // to ActiveGuideAty, as the login did.
        for (int i = 0; i < rows.length; i += 2) touch(settings, (Integer) rows[i], (Class<?>) rows[i + 1]);
    }

    @After
    public void forgetTheScreen() throws Exception {
        // The app reads the screen's size once, as a phone's never changes; later tests have Robolectric's own.
        java.lang.reflect.Field width = com.callalio.xueyi.sdcard.tools.ScreenUtil.class.getDeclaredField("screenWidth");
        java.lang.reflect.Field metrics = com.callalio.xueyi.sdcard.tools.ScreenUtils.class.getDeclaredField("displayMetrics");
        // Both fields are private statics, so access is opened and they are written with a null
        // target.
        width.setAccessible(true);
        metrics.setAccessible(true);
        width.setInt(null, -1);
        metrics.set(null, null);
    }

    /** Touches the middle of the control, then checks the screen that it opens, if one is named. */
    private Activity touch(Activity activity, int id, Class<?> opens) throws Exception {
        // An id missing from the current layout gives null here, which fails in the first check
        // with a NullPointerException rather than an assertion message.
        return touch(activity, activity.findViewById(id), opens);
    }

    /**
     * Dispatches a down and an up through the decor view, so the tap passes every parent's touch
     * handling as a finger's would, instead of calling performClick.
     */
    private Activity touch(Activity activity, View control, Class<?> opens) throws Exception {
        // Checked before the tap, so a control outside the window or with no size fails here with
        // its screen and id named, instead of the tap landing on another view.
        assertOnScreen(activity, control);
        settle();
        // Without the reset, a tap within a second of the previous one would be dropped as a
        // double tap and open nothing. The loop that follows drains every activity started so far,
        // so nextScreen sees only what this tap starts.
        allowNextClick();
        while (org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity() != null) ; // the system's permission screens
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // For example, a control at (40, 600) in the window, 280 by 48 px, is hit at (180, 624).
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down in event time, well short of Android's long-press
        // timeout, so it counts as a click.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click, which Android views post to the main looper from ACTION_UP rather than
        // calling at once.
        ShadowLooper.idleMainLooper();
        if (opens == null) return activity;
        Intent next = nextScreen(activity);
        assertNotNull(name(control) + " opens no screen", next);
        assertEquals(opens.getName(), next.getComponent().getClassName());
        // The next screen is built from the exact intent that was started, so its extras reach it,
        // and it is then checked like the first screen.
        return shown(Robolectric.buildActivity(opens.asSubclass(Activity.class), next).setup().get());
    }

    /**
     * Waits for app threads and the main looper, then checks every shown view that has a click
     * listener or is a text field, these being what the code listens to or reads.
     */
    private static Activity shown(Activity activity) throws InterruptedException {
        settle(); // its loads have run
        ShadowLooper.idleMainLooper();
        for (View view : descendants(activity.getWindow().getDecorView())) {
            if (view.isShown() && (view.hasOnClickListeners() || view instanceof EditText)) assertOnScreen(activity, view);
        }
        return activity;
    }

    /**
     * A view inside a ScrollView, list or view pager only needs to be shown and sized, because
     * those parents move children outside the window by design. Any other view must also fit
     * within the decor view's bounds in window coordinates.
     */
    private static void assertOnScreen(Activity activity, View view) {
        View window = activity.getWindow().getDecorView();
        String where = activity.getClass().getSimpleName() + ": " + name(view);
        assertTrue(where + " is not shown", view.isShown());
        assertTrue(where + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof ScrollView || parent instanceof AbsListView || parent.getClass().getName().contains("ViewPager")) return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For example, in a 1080 px wide window, a view at x 1000 that is 100 px wide ends at 1100
        // and fails.
        assertTrue(where + " is off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
    }

    private static String name(View view) {
        // Views without an id are named by toString, because getResourceEntryName throws for an id
        // that is not a resource.
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }
}
