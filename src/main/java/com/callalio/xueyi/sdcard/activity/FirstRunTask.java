/*
 * On the first run only, as tracked by the is_first_run preference (which defaults to true),
 * clears that flag with commit() and calls a(true) on the activity's slidingMenu.
 */
package com.callalio.xueyi.sdcard.activity;

class FirstRunTask implements Runnable {

    private final MainActivity activity;

    FirstRunTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MainActivity.settings.getBoolean("is_first_run", true)) {
            MainActivity.settings.edit().putBoolean("is_first_run", false).commit();
            activity.slidingMenu.a(true);
        }
    }
}
